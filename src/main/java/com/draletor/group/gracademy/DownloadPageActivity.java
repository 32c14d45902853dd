package com.draletor.group.gracademy;

import com.draletor.group.gracademy.control.AppData;

/**
 * The guest's download page, on the front-end website as FrontedPage's other pages are.
 */
public class DownloadPageActivity extends FruntedwebView {

    @Override
    protected String pageUrl() {
        return AppData.baseNewUrl + "frontpage/mobile/download/" + getPackageName();
    }
}
