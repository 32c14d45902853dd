/*
 * Supplies list rows for an AddStudentModel list; each row is a layout_adapter_item whose single
 * TextView shows a field chosen by the type string given to the constructor. getView inflates a
 * fresh row on each call without reusing convertView.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.model.AddStudentModel;

import java.util.ArrayList;

public class StudentFormAdapter extends BaseAdapter {
    Context context;
    ArrayList<AddStudentModel> dataList;
    LayoutInflater inflater;
    /**
     * Selects the shown field, "session" or "special_cat"; any other value leaves the text view as
     * inflated.
     */
    String type;

    public StudentFormAdapter(Context context, ArrayList<AddStudentModel> dataList, String type) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_adapter_item, null);
        TextView textView = view.findViewById(R.id.textView);
        if (type.equals("session")) {
            // Joins the two years with a hyphen, start year first.
            textView.setText(dataList.get(position).start_year + "-" + dataList.get(position).end_year);
        }
        if(type.equals("special_cat"))
        {
            textView.setText(dataList.get(position).name);
        }
        return view;
    }
}
