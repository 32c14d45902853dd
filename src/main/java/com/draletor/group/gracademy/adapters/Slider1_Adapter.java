/*
 * Feeds a ViewPager with one page per image name; each page is inflated from slide1 and filled by
 * Glide from a URL built from the shared AppData base URL and image path. instantiateItem adds the
 * page to the container and returns that same view as the page key, so isViewFromObject compares
 * by equality and destroyItem removes it again.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;

public class Slider1_Adapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Image file names; the page count is their length, and each name is appended after a slash to
     * the image path.
     */
    private String[] images;

    public Slider1_Adapter(Context context, String[] images) {
        this.context = context;
        this.images = images;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.slide1, view, false);
        ImageView myImage = myImageLayout
                .findViewById(R.id.image);

        Glide.with(context)
                .load(AppData.baseUrl+AppData.imgpath+"/"+images[position])
                .into(myImage);
        view.addView(myImageLayout, 0);
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
