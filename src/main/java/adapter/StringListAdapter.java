/*
 * Feeds a list widget one text row per string in items. It inflates item_string_list only when no
 * recycled row is offered, then writes the string into text_item. setData only swaps the array, so
 * the caller still has to call notifyDataSetChanged for the list to redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.ydmerge.R;

/**
 * One text row per string (the version notes of the update dialog). A null array shows no rows.
 */
public class StringListAdapter extends BaseAdapter {

    public Context context;
    public String[] items;

    public StringListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setData(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getView index the array directly, so they rely on a non-null array and a
        // position below getCount.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_string_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text_item)).setText(items[position]);
        return convertView;
    }
}
