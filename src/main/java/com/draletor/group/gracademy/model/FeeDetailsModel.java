/*
 * Fee summary values, all held as strings and set once by the constructor.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

public class FeeDetailsModel {
    /**
     * Static, process-wide list of summaries; any arithmetic on the totals needs the strings
     * parsed first.
     */
    public static ArrayList<FeeDetailsModel> feedetaillist = new ArrayList<>();

    public String totalyearlyfee;
    public String totalpaid;
    public String totaldues;
    public String lastdues;
    public String lastpaymentdate;


    public FeeDetailsModel(String totalyearlyfee, String totalpaid, String totaldues, String lastdues, String lastpaymentdate) {
        this.totalyearlyfee = totalyearlyfee;
        this.totalpaid = totalpaid;
        this.totaldues = totaldues;
        this.lastdues = lastdues;
        this.lastpaymentdate = lastpaymentdate;
    }
}
