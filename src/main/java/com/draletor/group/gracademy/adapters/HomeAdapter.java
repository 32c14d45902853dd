/*
 * Builds shortcut tiles from parallel label and drawable-id arrays using the layout_shortcut_item
 * layout. Each icon is tinted with the primary color before its image is set.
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

public class HomeAdapter extends BaseAdapter {
    Context context;

    String[] namestr;
    int[] images;

    LayoutInflater layoutInflater;

    public HomeAdapter( Context ctx,  String[] nams, int[] imgs)
    {
        context=ctx;
        namestr=nams;
        images=imgs;

        layoutInflater=LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // The count comes from the label array, so images must have at least that many entries for
        // every position to get an icon.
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

        // A new row view is inflated on every call and the passed-in view is not reused, so each
        // row starts from the layout's defaults.
        view=layoutInflater.inflate(R.layout.layout_shortcut_item,null);

        ImageView imageView=view.findViewById(R.id.imageView);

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
