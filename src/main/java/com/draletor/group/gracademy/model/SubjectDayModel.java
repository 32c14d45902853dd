/*
 * Pairs a numeric day id with a day name.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class SubjectDayModel {
    public int id;
    public String dayName;
    /**
     * Each instance gets its own empty list. The no-argument constructor leaves id at 0 and
     * dayName null.
     */
    public ArrayList<SubjectDayModel> subjectDayList = new ArrayList<>();

    public SubjectDayModel() {
    }

    public SubjectDayModel(int id,String dayName){
        this.id = id;
        this.dayName = dayName;
    }

}
