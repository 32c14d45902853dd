/*
 * Backs a ListView of search suggestions, each row showing a text and, when present, "in
 * <category>". The two lists are parallel: getCount uses dataList, so category needs at least as
 * many entries, indexed the same way.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletor.group.gracademy.R;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> dataList;
    ArrayList<String> category;

    public SearchAdapter(Context context, ArrayList<String> dataList, ArrayList<String> category) {
        this.context = context;
        this.dataList = dataList;
        this.category = category;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the suggestion text; callers read dataList for
        // the string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; the passed-in convertView is not reused.
        View view = inflater.inflate(R.layout.layout_search_items, null);

        TextView textView = view.findViewById(R.id.textView);
        TextView txtCategory = view.findViewById(R.id.txtCategory);

        textView.setText(dataList.get(position));
        // An empty category clears the label so no bare "in " appears; "Math" gives "in Math".
        if (category.get(position).isEmpty()) {
            txtCategory.setText("");
        } else {
            txtCategory.setText("in " + category.get(position));
        }
        return view;
    }
}
