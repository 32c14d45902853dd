/*
 * Gson binding for a login answer: the top-level object carries an error flag, a message, an API
 * key, a theme and two site strings, and nests the user's profile under "user". Gson fills the
 * private fields by reflection through the @SerializedName keys, so the JSON key, not the Java
 * name, is what must match the answer. The outer fields have getters and setters; the nested user
 * has getters only, so its values come only from parsing.
 */
package com.draletor.group.gracademy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    /**
     * error is a boxed Boolean, so it is null rather than false when the key is missing, and
     * unboxing it in a condition then throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Like the other strings, apiKey stays null when the answer omits it; nothing here substitutes
     * a default.
     */
    @SerializedName("apiKey")
    @Expose
    private String apiKey;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("backupsite")
    @Expose
    private String backupsite;
    /**
     * Bound to the nested User type; a missing or null "user" key leaves this field null.
     */
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * Returns the boxed value as parsed, possibly null.
     */
    public Boolean getError() {
        return error;
    }

    /**
     * The setters let code build or alter a response by hand and do no checking.
     */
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

    /**
     * Returns null when the answer had no user object.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The logged-in user; keys as the login answer names them.
     */
    public static class User {
        /**
         * No setters exist in this class and no constructor is declared, so Gson creates it with
         * the implicit no-argument constructor and writes these private fields by reflection;
         * being static, it needs no enclosing LoginResponse instance for that.
         */
        @SerializedName("clientID")
        @Expose
        private String clientID;
        @SerializedName("userID")
        @Expose
        private String userID;
        /**
         * auth is kept as an opaque string; nothing here parses or checks it.
         */
        @SerializedName("auth")
        @Expose
        private String auth;
        @SerializedName("userImage")
        @Expose
        private String userImage;
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        @SerializedName("userType")
        @Expose
        private String userType;
        @SerializedName("layout")
        @Expose
        private String layout;
        @SerializedName("branchID")
        @Expose
        private String branchID;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("userRole")
        @Expose
        private String userRole;
        @SerializedName("institutename")
        @Expose
        private String institutename;
        @SerializedName("institutecode")
        @Expose
        private String institutecode;
        @SerializedName("institutebanner")
        @Expose
        private String institutebanner;
        @SerializedName("instituteshortname")
        @Expose
        private String instituteshortname;
        @SerializedName("instituteprofile")
        @Expose
        private String instituteprofile;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("sex")
        @Expose
        private String sex;
        /**
         * The answer uses snake_case here, so the key class_id binds to classId; renaming the
         * field is harmless, but changing the annotation breaks the binding.
         */
        @SerializedName("class_id")
        @Expose
        private String classId;
        @SerializedName("class_name")
        @Expose
        private String className;
        @SerializedName("birthday")
        @Expose
        private String birthday;
        /**
         * Same mapping as class_id: father_name and mother_name bind to camelCase fields.
         */
        @SerializedName("father_name")
        @Expose
        private String fatherName;
        @SerializedName("mother_name")
        @Expose
        private String motherName;

        public String getClientID() {
            return clientID;
        }

        public String getUserID() {
            return userID;
        }

        public String getAuth() {
            return auth;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getUserType() {
            return userType;
        }

        public String getLayout() {
            return layout;
        }

        public String getBranchID() {
            return branchID;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserRole() {
            return userRole;
        }

        public String getInstitutename() {
            return institutename;
        }

        public String getInstitutecode() {
            return institutecode;
        }

        public String getInstitutebanner() {
            return institutebanner;
        }

        public String getInstituteshortname() {
            return instituteshortname;
        }

        public String getInstituteprofile() {
            return instituteprofile;
        }

        public String getDesignation() {
            return designation;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        /**
         * Returns the class_id value exactly as parsed, or null if that key was absent.
         */
        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getFatherName() {
            return fatherName;
        }

        public String getMotherName() {
            return motherName;
        }
    }
}
