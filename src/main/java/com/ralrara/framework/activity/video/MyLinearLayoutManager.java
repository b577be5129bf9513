/*
 * A LinearLayoutManager whose onMeasure sizes the RecyclerView to its content. It measures each
 * item through the recycler and adds the sizes along the orientation axis, taking the other
 * dimension from the first item. A dimension the parent fixes with EXACTLY overrides the computed
 * value. measureCache is reused for every item.
 */
package com.ralrara.framework.activity.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {
	/**
	 * Index 0 holds the width and index 1 the height, margins included, of the child measured
	 * last; each call overwrites both.
	 */
	private int[] measureCache = new int[2];

	public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	// 测量viewHolder的宽高，并测量view
	private void measureChild(RecyclerView.Recycler recycler, int position,
								int widthSpec,int heightSpec,int[] dimensions) {
		// The view is bound to its position so its content is in place before measuring. It is
		// handed back to the recycler afterwards.
		View view = recycler.getViewForPosition(position);
		recycler.bindViewToPosition(view, position);
		if (view != null) {
			RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)view.getLayoutParams();
			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, 0 + getPaddingLeft() + getPaddingRight(), p.width);
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0 + getPaddingTop() + getPaddingBottom(), p.height);
			view.measure(childWidthSpec, childHeightSpec);
			// Margins are added to the measured size: a 100 px wide child with 8 px left and right
			// margins gives 116.
			dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
			dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
			recycler.recycleView(view);
		}
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int width = 0, height = 0;
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		// Every item is bound and measured on each pass, so the cost grows with the item count.
		for (int i = 0; i < getItemCount(); i++) {
			if (getOrientation() == HORIZONTAL) {
				// 不断测量viewHolder的宽度，并加起来
				MyLinearLayoutManager.this.measureChild(recycler,i,View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),heightSpec,measureCache);
				width += measureCache[0];
				if (i == 0)
					height = measureCache[1];
			} else {
				// 测量viewHolder的高度，并加起来
				MyLinearLayoutManager.this.measureChild(recycler,i,widthSpec,View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),measureCache);
				height += measureCache[1];
				if(i==0) width=measureCache[0];
			}
		}

		// Only EXACTLY replaces the sum. Under AT_MOST or UNSPECIFIED the summed size is kept; a
		// sum of 316 under EXACTLY 300 becomes 300.
		if(widthMode==View.MeasureSpec.EXACTLY) {
			//宽度已经测量好了，不能再次设定
			width=widthSize;
		}

		if(heightMode==View.MeasureSpec.EXACTLY) {
			//高度已经测量好了，不能再次设定
			height=heightSize;
		}
		setMeasuredDimension(width, height);
	}
}
