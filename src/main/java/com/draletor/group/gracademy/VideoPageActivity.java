package com.draletor.group.gracademy;

import com.draletor.group.gracademy.control.AppData;

/**
 * The guest's video page, on the front-end website as FrontedPage's other pages are.
 */
public class VideoPageActivity extends FruntedwebView {

    @Override
    protected String pageUrl() {
        return AppData.baseNewUrl + "frontpage/mobile/video/" + getPackageName();
    }
}
