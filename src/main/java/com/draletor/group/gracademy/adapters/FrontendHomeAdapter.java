/*
 * Builds shortcut tiles from two parallel arrays, a label and a drawable id for each position,
 * using the frontend shortcut layout. Each icon is tinted with the primary color.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletor.group.gracademy.R;

public class FrontendHomeAdapter extends BaseAdapter {
    Context context;

    String[] namestr;
    int[] images;

    LayoutInflater layoutInflater;

    public FrontendHomeAdapter(Context ctx, String[] nams, int[] imgs)
    {
        context=ctx;
        namestr=nams;
        images=imgs;

        layoutInflater=LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // The label array sets the count, so the images array needs at least as many entries, or
        // getView reads past its end.
        return namestr.length;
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
    public View getView(int position, View view, ViewGroup viewGroup)
    {

        view=layoutInflater.inflate(R.layout.layout_shortcut_itemfrontend,null);

        ImageView imageView=view.findViewById(R.id.imageView);

        // Context.getColor exists from API 23. This branch uses it only above API 23 and uses
        // ContextCompat otherwise, which resolves the same color.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.M){

            imageView.setColorFilter(context.getColor(R.color.colorPrimary));
        }else{
            imageView.setColorFilter( ContextCompat.getColor(context,R.color.colorPrimary));

        }

        TextView textView=view.findViewById(R.id.textView);
        textView.setText(namestr[position]);

        imageView.setImageResource(images[position]);

        return view;
    }
}
