/*
 * One class serves as the row type for several selection lists, each shape made by its own
 * constructor and held in one of four static lists. Fields a constructor does not touch stay null,
 * or false for isChecked, so code reading an item must know which constructor built it.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class LessonplanModel {

    public static ArrayList<LessonplanModel> classList = new ArrayList<>();
    public static ArrayList<LessonplanModel> subjectList = new ArrayList<>();
    public static ArrayList<LessonplanModel> lessonList = new ArrayList<>();
    public static ArrayList<LessonplanModel> topicList = new ArrayList<>();

    public String classID;
    public String branchID;
    public String name_numeric;
    public String subjectID;
    public String name; //class, subject, curriculum, topic or teacher name, depending on the constructor
    public String subjectCode;
    public String curriculumID;
    public String userID;
    public String description;
    public String topicID;
    public boolean isChecked;
    public String topic;
    public String teacherID;

    /**
     * Teacher form: only teacherID and name are stored from the three arguments.
     */
    public LessonplanModel(String teacherID,String name,String type) {
        this.teacherID=teacherID;
        this.name=name;
    }

    public LessonplanModel(String classID, String branchID, String name, String name_numeric) {
        this.classID = classID;
        this.branchID = branchID;
        this.name = name;
        this.name_numeric = name_numeric;
    }

    /**
     * Subject form; classID, branchID and the other fields stay null.
     */
    public LessonplanModel(String subjectID, String name) {
        this.subjectID = subjectID;
        this.name = name;
    }

    public LessonplanModel(String curriculumID, String userID, String subjectID, String classID, String name, String description) {
        this.curriculumID = curriculumID;
        this.userID = userID;
        this.subjectID = subjectID;
        this.classID = classID;
        this.name = name;
        this.description = description;
    }

    /**
     * Differs from the teacher form only by the boolean third argument, which picks this overload
     * at compile time; isChecked is public and not final, so it can change after construction.
     */
    public LessonplanModel(String topicID, String name, boolean isChecked) {
        this.topicID = topicID;
        this.name = name;
        this.isChecked = isChecked;
    }

}
