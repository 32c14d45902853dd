/*
 * Displays a list of Section_BranchModel rows in a one-text-view item layout. The type string
 * given to the constructor picks which field of each model is shown: document type, name or branch
 * name.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.model.Section_BranchModel;

import java.util.ArrayList;

public class BranchAdapter extends BaseAdapter {
    Context context;
    ArrayList<Section_BranchModel> dataList;

    LayoutInflater inflater;

    String type="";

    public BranchAdapter(Context ctx, ArrayList<Section_BranchModel> dList,String mType) {

        context = ctx;
        dataList = dList;
        type=mType;

        inflater = LayoutInflater.from(ctx);

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {


        view = inflater.inflate(R.layout.layout_adapter_item, null);
        TextView textView=view.findViewById(R.id.textView);


        // Only "type", "section" and "branch" set text. The checks are exact matches on distinct
        // strings, so at most one applies, and any other type leaves the layout's own text in
        // place.
        if (type.equals("type"))
        {
            textView.setText(dataList.get(i).docType);
        }
        if (type.equals("section"))
        {
            textView.setText(dataList.get(i).name);
        }

        if (type.equals("branch"))
        {
            textView.setText(dataList.get(i).branchname);
        }


        return view;
    }
}
