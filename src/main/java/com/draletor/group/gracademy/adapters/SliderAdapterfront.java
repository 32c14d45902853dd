/*
 * Same four-per-page shortcut paging as the main slider, but icons load from each item's imgUrl
 * unchanged and ordinary links open FruntedwebView. instantiateItem sets the shared index and end
 * fields for its position, builds one horizontal row of weighted item views for that slice and
 * adds it to the inflated slide page. It returns that page, which is the key isViewFromObject and
 * destroyItem use.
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
import com.draletor.group.gracademy.FruntedwebView;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.forms.AddStudyMaterial;
import com.draletor.group.gracademy.model.ShortCutModel;

import java.util.ArrayList;

public class SliderAdapterfront extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Slice bounds for the page being built, with end exclusive; each instantiateItem call sets
     * them before its loop reads them.
     */
    int index = 0, end = 4;
    ArrayList<ShortCutModel> itemList;

    public SliderAdapterfront(Context context, ArrayList<ShortCutModel> itemList) {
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
        // A partial group gets its own page: 7 items give 2 pages, items 0-3 and 4-6.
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
        // Bounded by both end and the list size: with 5 items, position 1 gives index 4 and end 8,
        // so only item 4 is drawn.
        for (int i = index; i < end && i < itemList.size(); i++) {
            final View v = LayoutInflater.from(context).inflate(R.layout.layout_shortcut_item, null);
            // Stores the list index in the view id so the listener can look up the tapped item
            // through v.getId().
            v.setId(i);
            // MATCH_PARENT width with weight 1 lets the item views split the row evenly.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            v.setLayoutParams(layoutParams);
            ImageView imageView = v.findViewById(R.id.imageView);
            TextView textView = v.findViewById(R.id.textView);

            // The item's imgUrl goes to Glide without any base URL; appicon shows until it loads.
            String imageURL = itemList.get(i).imgUrl;
            Glide.with(context)
                    .load(imageURL)
                    .placeholder(R.drawable.appicon)
                    .into(imageView);
            textView.setText(itemList.get(i).title);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A url containing "addstudymaterial/" starts AddStudyMaterial with type "Add
                    // Study Material"; any other url is passed to FruntedwebView in the "url"
                    // extra.
                    if (itemList.get(v.getId()).url.contains("addstudymaterial/")) {
                        Intent intent = new Intent(context, AddStudyMaterial.class);
                        intent.putExtra("type", "Add Study Material");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, FruntedwebView.class);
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
