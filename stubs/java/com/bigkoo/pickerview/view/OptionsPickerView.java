// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView),
// which no registry serves; written from this app's callers.
package com.bigkoo.pickerview.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three linked columns: the second column lists options2Items[first choice], the third
 * options3Items[first choice][second choice]. Tapping a row chooses it and resets the columns after it.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private final ListView[] columns = new ListView[3];
    private final int[] selected = new int[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout content = new LinearLayout(options.context);
        int height = (int) (200 * options.context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            // Each column is a ListView whose rows are tapped to choose them, while
            // Android-PickerView uses scrolling wheels where the centred item is the choice.
            columns[i] = new ListView(options.context);
            columns[i].setDivider(new ColorDrawable(options.dividerColor));
            columns[i].setDividerHeight(1);
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected[column] = position;
                    for (int c = column + 1; c < selected.length; c++) {
                        selected[c] = 0;
                    }
                    refresh();
                }
            });
            content.addView(columns[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        initViews(content);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refresh();
    }

    /** Chooses these rows; an index outside its column falls back to the first row. */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    private void refresh() {
        List<?> list = options1Items;
        for (int c = 0; c < columns.length; c++) {
            if (list == null || list.isEmpty()) {
                selected[c] = 0;
                columns[c].setVisibility(c == 0 ? View.VISIBLE : View.GONE);
                columns[c].setAdapter(null);
                list = null;
                continue;
            }
            if (selected[c] < 0 || selected[c] >= list.size()) {
                selected[c] = 0;
            }
            columns[c].setVisibility(View.VISIBLE);
            columns[c].setAdapter(columnAdapter(list, selected[c]));
            columns[c].setSelection(selected[c]);
            if (c == 0) {
                list = options2Items == null || options2Items.size() <= selected[0] ? null : options2Items.get(selected[0]);
            } else if (c == 1) {
                list = options3Items == null || options3Items.size() <= selected[0]
                        || options3Items.get(selected[0]).size() <= selected[1] ? null : options3Items.get(selected[0]).get(selected[1]);
            }
        }
    }

    private ArrayAdapter<Object> columnAdapter(List<?> items, final int selectedRow) {
        return new ArrayAdapter<Object>(mPickerOptions.context, android.R.layout.simple_list_item_1, new ArrayList<Object>(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Object item = getItem(position);
                view.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
                view.setGravity(Gravity.CENTER);
                view.setTextSize(mPickerOptions.textSizeContent);
                view.setTextColor(position == selectedRow ? mPickerOptions.textColorCenter : TEXT_COLOR_OUT);
                return view;
            }
        };
    }

    @Override
    protected void returnData(View v) {
        mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
    }
}
