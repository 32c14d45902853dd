/*
 * Feeds a list or grid of shortcut tiles, each showing an image and a title from ShortCutModel.
 * getView inflates a new row on every call and ignores the recycled view. Image paths are resolved
 * against the school site unless they already point at S3 storage.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.model.ShortCutModel;

import java.util.ArrayList;

public class ShortCutItemAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<ShortCutModel> itemList;

    public ShortCutItemAdapter(Context context, ArrayList<ShortCutModel> itemList) {
        this.context = context;
        this.itemList = itemList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        //getting the view for each row
        View row = inflater.inflate(R.layout.layout_shortcut_item, null);

        ImageView imageView = row.findViewById(R.id.imageView);
        TextView textView = row.findViewById(R.id.textView);

        String url = itemList.get(i).imgUrl;
        // URLs containing "s3.amazonaws" load unchanged; anything else is treated as relative to
        // the admin folder, so "icons/fee.png" becomes baseUrl + "admin/icons/fee.png". The app
        // icon shows while the image loads.
        if (!url.contains("s3.amazonaws")) {
            url = AppData.baseUrl + "admin/" + url;
        }
        Glide.with(context).load(url).placeholder(R.drawable.appicon).into(imageView);
        textView.setText(itemList.get(i).title);
        //finally returning the row view

        return row;
    }
}
