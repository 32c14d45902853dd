/*
 * Builds single-text rows for an AddTeacherModel list, picking which field to show from the type
 * string fixed at construction. Each getView call inflates a new layout_adapter_item row, and the
 * row count follows the list size.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.model.AddTeacherModel;

import java.util.ArrayList;

public class TeacherModelAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    ArrayList<AddTeacherModel> dataList;
    /**
     * One of "usertype", "department", "designation" or "staff"; matching is exact and
     * case-sensitive, and any other value leaves the row text as inflated.
     */
    String type;

    public TeacherModelAdapter(Context context, ArrayList<AddTeacherModel> dataList, String type) {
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
        // Only the first matching branch runs, so each row shows exactly one field of its item.
        if (type.equals("usertype")) {
            textView.setText(dataList.get(position).usertype);
        } else if (type.equals("department")) {
            textView.setText(dataList.get(position).departmentName);
        } else if (type.equals("designation")) {
            textView.setText(dataList.get(position).designationName);
        } else if (type.equals("staff")) {
            textView.setText(dataList.get(position).staffRole);
        }

        return view;
    }
}
