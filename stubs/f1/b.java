// Stand-in for Android-PickerView (not served): OptionsPickerView, a bottom dialog with one list per level (linked levels follow the choice of the level above); "确定" hands the chosen indexes to the builder's listener.
package f1;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import b1.a;
import u1.PickerItem;

public class b {
    public a builder;
    public List<?> options1Items;
    public List<? extends List<?>> options2Items;
    public List<? extends List<? extends List<?>>> options3Items;
    public int option1, option2, option3;
    public Dialog dialog;
    public Column[] columns;

    public b(a builder) {
        this.builder = builder;
        option1 = builder.option1;
        option2 = builder.option2;
    }

    // setPicker
    public void a(List<?> options1) {
        b(options1, null, null);
    }

    // setPicker
    public void a(List<?> options1, List<? extends List<?>> options2) {
        b(options1, options2, null);
    }

    // setPicker (linked levels)
    public void b(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        options1Items = options1;
        options2Items = options2;
        options3Items = options3;
    }

    // setSelectOptions
    public void a(int option1, int option2) {
        // This only stores the indexes, which take effect at the next call of l(); the library
        // moves the wheels at once, but open lists here are not refreshed by this call.
        this.option1 = option1;
        this.option2 = option2;
    }

    // setSelectOptions
    public void a(int option1, int option2, int option3) {
        a(option1, option2);
        this.option3 = option3;
    }

    /**
     * The items of one level under the current choice of the levels above (null when there are none).
     */
    public List<?> items(int level) {
        if (level == 0) {
            return options1Items;
        }
        if (level == 1) {
            return options2Items == null || option1 >= options2Items.size() ? null : options2Items.get(option1);
        }
        if (options3Items == null || option1 >= options3Items.size()) {
            return null;
        }
        List<? extends List<?>> cityAreas = options3Items.get(option1);
        return cityAreas == null || option2 >= cityAreas.size() ? null : cityAreas.get(option2);
    }

    public int getOption(int level) {
        return level == 0 ? option1 : level == 1 ? option2 : option3;
    }

    private void choose(int level, int position) {
        if (level == 0) {
            option1 = position;
            option2 = 0;
            option3 = 0;
        } else if (level == 1) {
            option2 = position;
            option3 = 0;
        } else {
            option3 = position;
        }
        for (Column column : columns) {
            column.notifyDataSetChanged();
            if (column.level > level) {
                column.listView.setSelection(0);
            }
        }
    }

    // show
    public void l() {
        // The picker is built as a Dialog with one tappable ListView per level, unlike the
        // library, which draws rolling wheels and by default attaches the picker to the activity's
        // decor view instead of a dialog.
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = titleButton(context, "取消", builder.cancelColor, pad);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = titleButton(context, builder.titleText, builder.titleColor, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = titleButton(context, "确定", builder.submitColor, pad);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(option1, option2, option3, v);
        });
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout lists = new LinearLayout(context);
        int levels = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        columns = new Column[levels];
        for (int level = 0; level < levels; level++) {
            ListView listView = new ListView(context);
            listView.setDivider(new ColorDrawable(builder.dividerColor));
            listView.setDividerHeight(1);
            columns[level] = new Column(level);
            columns[level].listView = listView;
            listView.setAdapter(columns[level]);
            final int columnLevel = level;
            listView.setOnItemClickListener((parent, view, position, id) -> choose(columnLevel, position));
            listView.setSelection(getOption(level));
            lists.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * density)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the alpha of the builder's outside colour is used here, as the window dim amount,
        // whereas the library paints the area around the picker with the whole colour.
        window.setDimAmount(Color.alpha(builder.outSideColor) / 255f);
        dialog.show();
    }

    private TextView titleButton(Context context, String text, int color, int pad) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(16);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    /**
     * One level's list; the chosen row is drawn in the centre colour.
     */
    public class Column extends BaseAdapter {
        public int level;
        public ListView listView;

        public Column(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            List<?> items = items(level);
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(builder.contentTextSize);
                int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
                textView.setPadding(pad, pad, pad, pad);
            }
            Object item = getItem(position);
            textView.setText(item instanceof PickerItem ? ((PickerItem) item).getPickerViewText() : String.valueOf(item));
            textView.setTextColor(position == getOption(level) ? builder.textColorCenter : 0xFFA8A8A8);
            return textView;
        }
    }
}
