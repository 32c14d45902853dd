/*
 * One attendance entry per object, with the date split into separate day, month and year strings
 * kept beside a completeDate string, all set by the single constructor.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class AttendanceModel {
    /**
     * Static list shared by every user of the class for the life of the process; nothing in this
     * class clears it.
     */
    public static ArrayList<AttendanceModel> attendanceList = new ArrayList<>();

    public String title;
    public String date;
    public String month;
    public String year;
    public String status;
    public String weekoff;
    public String type;

    public String completeDate;

    public AttendanceModel(String title, String date, String month, String year, String status, String weekoff, String type, String completeDate) {
        this.title = title;
        this.date= date;
        this.month = month;
        this.year = year;
        this.status = status;
        this.weekoff = weekoff;
        this.type= type;
        this.completeDate = completeDate;
    }

}
