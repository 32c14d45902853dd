package com.draletor.group.gracademy.SliderActivity;

/**
 * The third onboarding slide: slide one's screen showing banner3. The left arrow goes back to slide two, the
 * right arrow and "Continue" open slide four, and "Skip" ends the slides as on slide one.
 */
public class SlideThreeActivity extends SlidetwoActivty {

    public SlideThreeActivity() {
        bannerKey = "banner3";
        nextSlide = SlideFourActivity.class;
        previousSlide = SlidetwoActivty.class;
    }
}
