/*
 * Fills a spinner or list with one text row per LessonplanModel, showing its name. getItem returns
 * null and getItemId returns 0, so callers map the chosen position back to their own list.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.model.LessonplanModel;

import java.util.ArrayList;

/**
 * Spinner adapter that shows the name of each LessonplanModel (class, subject, lesson or teacher).
 */
public class ClassAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list is held by reference; changes made to it show once the adapter is
     * notified.
     */
    ArrayList<LessonplanModel> dataList;

    LayoutInflater inflater;

    public ClassAdapter(Context ctx, ArrayList<LessonplanModel> dList) {

        context = ctx;
        dataList = dList;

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
        // A fresh row is inflated on every call; the view passed in is not reused.
        view = inflater.inflate(R.layout.layout_adapter_item, null);
        TextView textView=view.findViewById(R.id.textView);

        textView.setText(dataList.get(i).name);

        return view;
    }
}
