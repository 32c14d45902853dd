/*
 * Holds one support contact's title, name and number; supportCellList is a single static list
 * shared by the whole process.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class Studentsuportcell {
    public String title, name, number;

    public static ArrayList<Studentsuportcell> supportCellList = new ArrayList<>();

    public Studentsuportcell(String title, String name, String number) {
        this.title = title;
        this.name = name;
        this.number = number;
    }
}
