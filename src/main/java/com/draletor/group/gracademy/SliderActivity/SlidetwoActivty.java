package com.draletor.group.gracademy.SliderActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The second onboarding slide: slide one's screen showing banner2. The left arrow goes back to SlideOneActivty, the
 * right arrow and "Continue" open SlideThreeActivity, and "Skip" ends the slides as on slide one.
 */
public class SlidetwoActivty extends SlideOneActivty {

    Class<?> previousSlide = SlideOneActivty.class;

    public SlidetwoActivty() {
        bannerKey = "banner2";
        nextSlide = SlideThreeActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnLeftArrow.setVisibility(View.VISIBLE);
        btnLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), previousSlide);
                startActivity(intent);
            }
        });
    }
}
