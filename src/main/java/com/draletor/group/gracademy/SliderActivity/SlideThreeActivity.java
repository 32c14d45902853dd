package com.draletor.group.gracademy.SliderActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The third onboarding slide: slide one's screen showing banner3. The left arrow goes back to SlidetwoActivty, the
 * right arrow and "Continue" open SlideFourActivity, and "Skip" ends the slides as on slide one.
 */
public class SlideThreeActivity extends SlideOneActivty {

    public SlideThreeActivity() {
        bannerKey = "banner3";
        nextSlide = SlideFourActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnLeftArrow.setVisibility(View.VISIBLE);
        btnLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SlidetwoActivty.class);
                startActivity(intent);
            }
        });
    }
}
