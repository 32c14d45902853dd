/*
 * Describes one app version record for a client: version, title, package name, splash and login
 * images, two colors, five banners, dates and a new-features text.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class UpdateAppModel {
    public int featureID;
    public String versionID, clientID, appversion, title, packageName, splashscreen, loginbackground, primarycolor, secondarycolor, banner1, banner2, banner3, banner4, banner5, insert_date, modified_date, newfeatures;

    /**
     * Static, so one list is shared by every caller rather than held per record.
     */
    public static ArrayList<UpdateAppModel> getdatalist = new ArrayList<>();

    /**
     * featureID is the only int and comes seventeenth, between modified_date and newfeatures, not
     * at the top as in the fields. Every other argument is a String in field order.
     */
    public UpdateAppModel(String versionID, String clientID, String appversion, String title, String packageName, String splashscreen, String loginbackground, String primarycolor, String secondarycolor, String banner1, String banner2, String banner3, String banner4, String banner5, String insert_date, String modified_date, int featureID, String newfeatures) {
        this.versionID = versionID;
        this.clientID = clientID;
        this.appversion = appversion;
        this.title = title;
        this.packageName = packageName;
        this.splashscreen = splashscreen;
        this.loginbackground = loginbackground;
        this.primarycolor = primarycolor;
        this.secondarycolor = secondarycolor;
        this.banner1 = banner1;
        this.banner2 = banner2;
        this.banner3 = banner3;
        this.banner4 = banner4;
        this.banner5 = banner5;
        this.insert_date = insert_date;
        this.modified_date = modified_date;
        this.featureID = featureID;
        this.newfeatures = newfeatures;
    }
}
