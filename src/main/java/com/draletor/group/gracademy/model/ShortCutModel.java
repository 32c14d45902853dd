/*
 * Holds one shortcut's title, image address and route; shortCutItemList is one static list shared
 * across the process.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class ShortCutModel {
    public String title, imgUrl, url;

    public static ArrayList<ShortCutModel> shortCutItemList = new ArrayList<>();

    public ShortCutModel(String title, String imgUrl, String url) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
    }
}
