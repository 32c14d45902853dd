/*
 * Describes one quiz or test with thirteen string fields, including times, duration, amount and
 * question count kept as unparsed text. Two static lists keep quiz and test entries apart, though
 * both hold this same type.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class QuiztestModel {
    public static ArrayList<QuiztestModel> quizDataList = new ArrayList<>();
    public static ArrayList<QuiztestModel> testDataList = new ArrayList<>();

    public String title;
    public String login_code;
    public String image;
    public String start_time;
    public String end_time;
    public String institute_name;
    public String subject_name;
    public String testType;
    public String testID;
    public String duration;
    public String amount;
    public String classstr;
    public String totalquestion;

    /**
     * Parameter order matches field order; with thirteen Strings, a swapped argument compiles yet
     * lands in the wrong field, and number-like values such as duration must be parsed before any
     * arithmetic.
     */
    public QuiztestModel(String title, String login_code, String image, String start_time, String end_time, String institute_name, String subject_name, String testType, String testID, String duration, String amount, String classstr, String totalquestion) {
        this.title = title;
        this.login_code = login_code;
        this.image = image;
        this.start_time = start_time;
        this.end_time = end_time;
        this.institute_name = institute_name;
        this.subject_name = subject_name;
        this.testType = testType;
        this.testID = testID;
        this.duration = duration;
        this.amount = amount;
        this.classstr = classstr;
        this.totalquestion = totalquestion;
    }

}
