/*
 * Holds one sibling's username, name, class, password and image as plain strings.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class SiblingModel {
    public String username,name,classname,password,image;

    /**
     * Because the list is static, every caller in the app process sees the same list for as long
     * as the class stays loaded.
     */
    public static ArrayList<SiblingModel> siblingList=new ArrayList<SiblingModel>();
    public SiblingModel(String username, String name, String classname, String password, String image) {
        this.username = username;
        this.name = name;
        this.classname = classname;
        this.password = password;
        this.image = image;
    }
}
