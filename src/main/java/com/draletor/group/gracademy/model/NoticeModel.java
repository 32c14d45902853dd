/*
 * One notice per object with thirteen string fields, all set by position through a single
 * constructor; a static list holds notices for the whole process.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class NoticeModel {
    /**
     * Static and mutable, so entries stay until some code removes them.
     */
    public static ArrayList<NoticeModel> noticeList = new ArrayList<>();

    public String noticeID;
    public String title;
    public String notice;
    public String image;
    public String noticefor;
    public String noticeType;
    public String branchName;
    public String sendername;
    public String startdate;
    public String insert_date;
    public String download;
    public String videolink;
    public String submission;

    /**
     * Thirteen parameters of one type mean the compiler cannot catch swapped arguments; call sites
     * must follow this exact order, which matches the field declaration order.
     */
    public NoticeModel(String noticeID, String title, String notice, String image, String noticefor, String noticeType, String branchName, String sendername, String startdate, String insert_date, String download, String videolink, String submission) {
        this.noticeID = noticeID;
        this.title = title;
        this.notice = notice;
        this.image = image;
        this.noticefor = noticefor;
        this.noticeType = noticeType;
        this.branchName = branchName;
        this.sendername = sendername;
        this.startdate = startdate;
        this.insert_date = insert_date;
        this.download = download;
        this.videolink = videolink;
        this.submission = submission;
    }
}
