/*
 * Carries one lesson-plan entry as strings: its plan ID, what was taught, teacher notes, class,
 * subject and chapter names, media links, topic, holiday count and session date.
 */
package com.draletor.group.gracademy.model;

public class LessonPlanData {
    public String amounttaught;
    public String teachernotes;
    public String cname;
    public String sbname;
    public String chaptername;
    public String videolink;
    public String image;
    public String topic;
    public String holidaysno;
    public String session_date;
    public String planID;

    /**
     * Argument order differs from field declaration order: planID and holidaysno come first,
     * session_date last. holidaysno is assigned twice with the same value.
     */
    public LessonPlanData(String planID, String holidaysno, String amounttaught, String teachernotes, String cname, String sbname, String chaptername, String videolink, String image, String topic, String session_date) {
        // Callers pass all eleven arguments by position, so swapping two of these strings still
        // compiles but stores values in the wrong fields.
        this.planID = planID;
        this.holidaysno = holidaysno;
        this.amounttaught = amounttaught;
        this.teachernotes = teachernotes;
        this.cname = cname;
        this.sbname = sbname;
        this.chaptername = chaptername;
        this.videolink = videolink;
        this.image = image;
        this.topic = topic;
        this.holidaysno = holidaysno;
        this.session_date = session_date;
    }

}
