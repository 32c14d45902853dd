package com.draletor.group.gracademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson maps JSON keys by the SerializedName values, so renaming a Java field is safe but changing
 * an annotation value breaks parsing.
 */
public class LoginResponse {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("apiKey")
    @Expose
    private String apiKey;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("website")
    @Expose
    private String website;
    /**
     * Stays null when the key is missing from the response.
     */
    @SerializedName("backupsite")
    @Expose
    private String backupsite;
    @SerializedName("user")
    @Expose
    private User user;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getBackupsite() {
        return backupsite;
    }

    public void setBackupsite(String backupsite) {
        this.backupsite = backupsite;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
