/*
 * Pairs a message string with a primitive error flag, both set at construction.
 */
package com.draletor.group.gracademy.model;

public class RetrofitResponse {

    public String msg;
    public boolean error;

    public RetrofitResponse(String msg, boolean error) {
        this.msg = msg;
        this.error = error;
    }

}
