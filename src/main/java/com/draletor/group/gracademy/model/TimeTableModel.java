/*
 * Holds one timetable period as twelve strings, including class, subject and teacher names and the
 * start and end times. The static timetableList collects such entries for the whole process.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class TimeTableModel {
    public String routineID,classID,subjectID,startTime,endTime,day,period,subjectName,className,teachername,ending_ampm,time;

    /**
     * The arguments follow field declaration order, and every one is a String, so period and time
     * are kept as text rather than numbers.
     */
    public TimeTableModel(String routineID, String classID, String subjectID, String startTime, String endTime, String day, String period, String subjectName, String className, String teachername, String ending_ampm, String time) {
        this.routineID = routineID;
        this.classID = classID;
        this.subjectID = subjectID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.day = day;
        this.period = period;
        this.subjectName = subjectName;
        this.className = className;
        this.teachername = teachername;
        this.ending_ampm = ending_ampm;
        this.time = time;
    }

    public static ArrayList<TimeTableModel> timetableList=new ArrayList<>();
}
