/*
 * Pairs a video title with its URL string; a static list collects these pairs for the whole
 * process.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class PageModuleVideoModel {
    public static ArrayList<PageModuleVideoModel> videoList = new ArrayList<>();

    public String title;
    public String url;


    public PageModuleVideoModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

}
