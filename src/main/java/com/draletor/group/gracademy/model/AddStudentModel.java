/*
 * Plain holder with two uses: a session span given by start and end years and months, or a fee
 * category with its name.
 */
package com.draletor.group.gracademy.model;

public class AddStudentModel {
    public String feeCatID;
    public String name;
    public String sessionID;
    public String start_year;
    public String end_year;
    public String start_month;
    public String end_month;


    public AddStudentModel(String sessionID, String start_year, String end_year, String start_month, String end_month) {
        this.sessionID = sessionID;
        this.start_year = start_year;
        this.end_year = end_year;
        this.start_month = start_month;
        this.end_month = end_month;
    }

    /**
     * Fee-category form; the session and date fields stay null here, so code reading an object
     * must know which constructor built it.
     */
    public AddStudentModel(String feeCatID, String name) {
        this.feeCatID = feeCatID;
        this.name = name;
    }

}
