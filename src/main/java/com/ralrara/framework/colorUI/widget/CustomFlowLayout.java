/*
 * Lays out children left to right in rows, wrapping to a new row whenever the next child plus its
 * horizontal margins would pass the width inside the padding, and aligns each row to the start,
 * center or end. onMeasure runs the same wrapping rule over freshly measured children to size the
 * view to its widest row and the sum of its row heights, unless a dimension is EXACTLY. onLayout
 * then rebuilds the rows from those measured sizes into the lines, lineHeights and lineWidths
 * lists, which it clears on every pass, and positions each child. GONE children take no space in
 * either pass. Child params are cast to MarginLayoutParams, which the three layout-params
 * overrides supply.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.hkcd.news.R;

public class CustomFlowLayout extends ViewGroup {

    // alignment modes
    private static final int ALIGN_START = -1;
    /**
     * Alignment values come from the TagFlowLayout styleable's tag_gravity; start is also the
     * default when unset.
     */
    private static final int ALIGN_CENTER = 0;
    private static final int ALIGN_END = 1;

    private static final String TAG = "FlowLayout";
    /**
     * Children of each row in placement order, rebuilt by every onLayout call; end-aligned rows
     * are left reversed, because onLayout reverses those lists in place.
     */
    protected List<List<View>> lines = new ArrayList<>();
    /**
     * Height of each row, taken as its tallest child plus that child's vertical margins,
     * index-matched to lines.
     */
    protected List<Integer> lineHeights = new ArrayList<>();
    /**
     * Summed width of each row's children including horizontal margins, index-matched to lines;
     * centered and end-aligned rows are offset by it.
     */
    protected List<Integer> lineWidths = new ArrayList<>();
    /**
     * Row being filled during onLayout; each wrap replaces it with a new list, so rows already
     * added to lines keep their children.
     */
    private List<View> currentLine = new ArrayList<>();
    /**
     * Set once in the constructor; onLayout's switch uses it to pick each row's starting x.
     */
    private int alignment;

    /**
     * Code-only constructor; attrs is null, so tag_gravity falls back to ALIGN_START before the
     * RTL check.
     */
    public CustomFlowLayout(Context mContext) {
        this(mContext, null);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        alignment = a.getInt(R.styleable.TagFlowLayout_tag_gravity, ALIGN_START);
        // 做一层RTL适配，-1左右
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL) {
            // Under an RTL locale start becomes end; any value other than start, including center,
            // becomes start.
            alignment = alignment == ALIGN_START ? ALIGN_END : ALIGN_START;
        }
        // Returns the TypedArray to its pool; it must not be read after this call.
        a.recycle();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML-inflated children get margin-aware params, so the casts in onMeasure and onLayout
        // hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // All row data is cleared first, so rows from an earlier pass never mix with this one.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        // Full width including padding; the wrap test subtracts both paddings, while the alignment
        // offsets start from this value.
        int width = getWidth();
        int lineHeight = 0;
        int lineWidth = 0;
        int cCount = getChildCount();

        View child;
        MarginLayoutParams lp;
        int cWidth;
        int cHeight;

        for (int i = 0; i < cCount; i++) {
            child = getChildAt(i);
            // GONE children go into no row and are not laid out, which matches how onMeasure skips
            // them.
            if (child.getVisibility() == View.GONE) continue;

            lp = (MarginLayoutParams) child.getLayoutParams();
            //得到child的宽和高
            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();
            //如果当前行放不下，则放到下一行
            if (lineWidth + cWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // The finished row is stored before the current child starts the next one.
                lineHeights.add(lineHeight);
                lines.add(currentLine);

                //保存换行时的宽度
                lineWidths.add(lineWidth);

                // Seeds the new row with this child's height; the max below leaves that value
                // unchanged.
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                //换行需要新建
                currentLine = new ArrayList<>();
            }

            // Runs for every visible child, wrapped or not, so a new row's width begins with the
            // child that forced the wrap.
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);

            currentLine.add(child);
        }
        //处理最后一行
        lineHeights.add(lineHeight);
        // The last row is always appended, so with no visible children lines still holds one empty
        // row of width 0 and height 0.
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        // left is reset for each row by the alignment switch; top grows by each row's height,
        // starting from the top padding.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = lines.size();

        for (int i = 0; i < lineNum; i++) {
            // The stored row list is reused here, so the end-alignment reverse below also changes
            // the list kept in lines.
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            switch (alignment) {
                case ALIGN_START:
                    left = getPaddingLeft();
                    break;
                case ALIGN_CENTER:
                    // Example: width 300, lineWidth 200 and paddingLeft 10 give left = 50 + 10 =
                    // 60.
                    left = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                case ALIGN_END:
                    // Example: width 300, lineWidth 200, paddings 10 and 10 gives left = 90, so
                    // the line ends at the right padding.
                    left = width - lineWidth - getPaddingRight();
                    // 为了后续添加View方向及位置的一样，将列表倒序
                    Collections.reverse(currentLine);
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) continue;

                lp = (MarginLayoutParams) child.getLayoutParams();

                // Each child sits inside its slot at its own left and top margins; rows are
                // top-aligned, so shorter children leave space below them.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                // Advances by the child's full slot, which matches the amount added to lineWidth
                // when the row was built.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their stored heights, and those heights already include vertical
            // margins.
            top += lineHeight;
        }
    }

    /**
     * Applies the same wrapping rule as onLayout to children measured here, tracks the widest row
     * and the total of all row heights, and then adds padding unless the spec is EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // With no children, width and height stay 0, so in a non-exact mode the result is only the
        // padding.
        int cCount = getChildCount();


        View child;
        MarginLayoutParams lp;

        int width = 0; //自己定义的宽
        int height = 0;//自己定义的高

        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0; i < cCount; i++) {
            child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A GONE last child still has to flush the pending row, because continue skips the
                // end-of-loop flush below.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }


            // measureChild takes this view's padding into account but not the child's margins,
            // which are added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            lp = (MarginLayoutParams) child.getLayoutParams();

            //子View占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //子View占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //换行
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //取最大的
                width = Math.max(width, lineWidth);
                // A row's height is added to the total only when a wrap happens or at the last
                // child.
                height += lineHeight;

                //重新开启新行
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                //叠加当前行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //处理最后一个子view
            if (i == cCount - 1) {
                // Example: two rows with widths 250 and 120 and heights 40 and 30 give width 250
                // and height 70 before padding.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // EXACTLY uses the given size; AT_MOST and UNSPECIFIED both use the content size plus
        // padding.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : width + getPaddingLeft() + getPaddingRight()), (modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                : height + getPaddingTop() + getPaddingBottom()));
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps params from another parent type so the MarginLayoutParams cast holds; the width
        // and height carry over.
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get WRAP_CONTENT in both directions and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
