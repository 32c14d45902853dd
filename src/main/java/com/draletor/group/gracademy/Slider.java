/*
 * Pages through an array of image sources, inflating one slide layout per position and loading
 * that position's image with Glide. A placeholder drawable shows until the image arrives. The
 * inflated view also serves as the page's key object: instantiateItem returns it, isViewFromObject
 * compares against it, and destroyItem removes it.
 */
package com.draletor.group.gracademy;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

class Slider extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private String[] images;

    public Slider(Context context, String[] images) {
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
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.slidada, container, false);

        ImageView imgSlider = view.findViewById(R.id.image);

        Glide.with(context)
                .load(images[position])
                .asBitmap()
                .placeholder(R.drawable.fbanner1)
                .into(imgSlider);

        // The view was inflated without being attached, so it is added here at index 0 before it
        // is returned as the page key.
        container.addView(view, 0);

        return view;
    }
}
