/*
 * Plain holder filled by one of four constructors, each setting its own group of public fields: a
 * user type pair, a department, a designation under a department, or a staff role.
 */
package com.draletor.group.gracademy.model;

public class AddTeacherModel {
    public String usertype;
    public String usertypevalue;
    public String departmentID;
    public String departmentName;
    public String type;
    public String designationID;
    public String designationName;
    public String staffRole;


    public AddTeacherModel(String usertype, String usertypevalue) {
        this.usertype = usertype;
        this.usertypevalue= usertypevalue;
    }

    public AddTeacherModel(String departmentID, String departmentName, String type ) {
        this.departmentID = departmentID;
        this.departmentName= departmentName;
        this.type = type;
    }

    /**
     * Shares departmentID and type with the three-argument form but sets the designation fields
     * instead, leaving departmentName null.
     */
    public AddTeacherModel(String departmentID,String designationID, String designationName, String type ) {
        this.departmentID = departmentID;
        this.designationID= designationID;
        this.designationName= designationName;
        this.type = type;
    }

    public AddTeacherModel(String staffRole) {
        this.staffRole= staffRole;
    }

}
