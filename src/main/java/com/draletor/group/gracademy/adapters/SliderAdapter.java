/*
 * Pages a list of shortcut items four at a time inside a ViewPager, each page holding one
 * horizontal row of equally weighted shortcut views. instantiateItem works out the slice for its
 * position in the shared index and end fields, inflates one view per item in that slice, loads its
 * icon with Glide and wires a click that opens a screen for the item's url. The page view it
 * returns is also the key that isViewFromObject and destroyItem work on.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.forms.AddStudyMaterial;
import com.draletor.group.gracademy.model.ShortCutModel;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Start (inclusive) and end (exclusive) of the slice for the page being built; each
     * instantiateItem call overwrites them, and its loop reads them right away.
     */
    int index = 0, end = 4;
    ArrayList<ShortCutModel> itemList;

    public SliderAdapter(Context context, ArrayList<ShortCutModel> itemList) {
        this.context = context;
        this.itemList = itemList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A trailing partial group gets its own page: 10 items give 3 pages, 1 to 4 items give 1.
        return (itemList.size() + 3) / 4;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.slide, view, false);
        LinearLayout rootLayout = myImageLayout.findViewById(R.id.rootLayout);
        view.addView(myImageLayout, 0);
        // Page n shows items 4n to 4n+3, the last page only those that the list has.
        if (position == 0) {
            index = 0;
            end = 4;
        } else if (position == 1) {
            index = 4;
            end = 8;
        } else if (position == 2) {
            index = 8;
            end = 12;
        } else {
            index = position * 4;
            end = index + 4;
        }
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The list-size bound stops the last page short: with 10 items, position 2 gives index 8
        // and end 12, so only items 8 and 9 are drawn.
        for (int i = index; i < end && i < itemList.size(); i++) {
            final View v = LayoutInflater.from(context).inflate(R.layout.layout_shortcut_item, null);
            // The view id holds the list index, which the click listener reads back to find its
            // item.
            v.setId(i);
            // Weight 1 on each item splits the row's width equally among the up to four items.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            v.setLayoutParams(layoutParams);
            ImageView imageView = v.findViewById(R.id.imageView);
            TextView textView = v.findViewById(R.id.textView);

            String imagepath="";
            // Image URLs that already contain the checked host string are used as they are; any
            // other is treated as relative and prefixed with the base URL and "admin/".
            if(!itemList.get(i).imgUrl.contains("s3.amazonaws")){
                imagepath=AppData.baseUrl+ "admin/" + itemList.get(i).imgUrl;
            }else {
                imagepath=itemList.get(i).imgUrl;
            }
            Glide.with(context)
                    .load(imagepath)
                    .placeholder(R.drawable.appicon)
                    .into(imageView);
            textView.setText(itemList.get(i).title);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Links containing "addstudymaterial/" open the AddStudyMaterial form with a
                    // fixed type extra; any other url is handed to MainActivity in the "url"
                    // extra.
                    if(itemList.get(v.getId()).url.contains("addstudymaterial/"))
                    {
                        Intent intent=new Intent(context , AddStudyMaterial.class);
                        intent.putExtra("type","Add Study Material" );
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("url", itemList.get(v.getId()).url);
                        context.startActivity(intent);
                    }
                }
            });
            rowLayout.addView(v);
        }
        rootLayout.addView(rowLayout);

        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
