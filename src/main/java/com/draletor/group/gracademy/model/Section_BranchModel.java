/*
 * Holds one record of a branch, a section, or a document type and value pair, depending on which
 * constructor runs. Fields that belong to the other kinds stay null.
 */
package com.draletor.group.gracademy.model;

public class Section_BranchModel {
    public String branchID,branchname,branchcode,branchphone,branchemail,alternateno,branchaddress,clientID;
    public String section_id,name,nick_name,class_id,teacher_id;

    public String docType,typevalue;
    public Section_BranchModel(String docType, String typevalue) {
     this.docType=docType;
     this.typevalue=typevalue;
    }

    /**
     * The arguments are not in field order: clientID comes second, right after branchID, so
     * callers must pass it there.
     */
    public Section_BranchModel(String branchID, String clientID, String branchname, String branchcode, String branchphone, String branchemail, String alternateno, String branchaddress) {
        this.branchID = branchID;
        this.clientID = clientID;
        this.branchname = branchname;
        this.branchcode = branchcode;
        this.branchphone = branchphone;
        this.branchemail = branchemail;
        this.alternateno = alternateno;
        this.branchaddress = branchaddress;
        this.branchID=branchID;
    }

    //section

    public Section_BranchModel(String section_id, String clientID, String name, String nick_name,String class_id, String teacher_id) {
        // Shares clientID with the branch form. Six arguments against eight keep the two overloads
        // apart.
        this.section_id = section_id;
        this.clientID = clientID;
        this.name = name;
        this.nick_name = nick_name;
        this.class_id = class_id;
        this.teacher_id = teacher_id;
    }
}
