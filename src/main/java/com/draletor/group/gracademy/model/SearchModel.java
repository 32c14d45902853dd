/*
 * Builds three fixed tables of menu labels and their relative page paths, one each for the admin,
 * teacher and student roles. Each SearchModel object is one row: up to three label levels (main
 * menu, menu, submenu) plus one path field per level, with empty strings where a level does not
 * exist. The three static blocks run in textual order when the class is first initialized and fill
 * the lists with rows made by the constructor, which only stores its six arguments. The lists are
 * public, static and mutable, so every caller shares the same list objects and sees any change
 * another caller makes to them.
 */
package com.draletor.group.gracademy.model;

import java.util.ArrayList;

/**
 * Instances are plain holders with public fields. Nothing in this class changes a row after the
 * constructor returns; rows are only created inside the static blocks and appended to one of the
 * three lists.
 */
public class SearchModel {
    /**
     * Top-level group label; every row built in this class fills it, and the three lists reuse
     * group names such as "Notice Board" independently of one another.
     */
    public String mainMenu;
    /**
     * Second-level label; left empty on single-level rows, which then carry their path in
     * mainmenuLink instead.
     */
    public String menu;
    /**
     * Third-level label; empty on rows that stop at one or two levels.
     */
    public String submenu;
    /**
     * Filled on exactly the rows whose menu label is empty, and empty on every other row in the
     * three tables.
     */
    public String mainmenuLink;
    /**
     * Holds the path for most two-level rows, but a few rows that also carry a submenu label keep
     * a path here too, so a non-empty menuLink does not imply an empty submenu.
     */
    public String menuLink;
    /**
     * Path for three-level rows; empty whenever the row stops at the menu level.
     */
    public String submenuLink;
    /**
     * Created at its declaration, which runs before the first static block, so that block can
     * append to it at once; the teacher and student lists are created inside their own blocks
     * instead.
     */
    public static ArrayList<SearchModel> adminMenusList = new ArrayList<SearchModel>();
    /**
     * Null until the second static block assigns it. Class initialization runs every static block
     * before code in another class can read the field, so outside readers see the filled list.
     */
    public static ArrayList<SearchModel> teachermenulist;
    /**
     * Assigned and filled by the third static block, the last initializer in the class.
     */
    public static ArrayList<SearchModel> studentmenulist;

    static {
        //Class Management
        adminMenusList.add(new SearchModel("Class Management","Subject Info","Add Subject","","","subjectadd/subject"));
        // Three-level rows such as this keep the path in submenuLink and leave mainmenuLink and
        // menuLink empty, so the filled path sits at the depth of the deepest label.
        adminMenusList.add(new SearchModel("Class Management","Subject Info","View Subject","","","viewsubject/subject"));
        adminMenusList.add(new SearchModel("Class Management","Class Info","Add Class","","","classadd/classes"));
        adminMenusList.add(new SearchModel("Class Management","Class Info","View Class","","","viewclass/classes"));
        adminMenusList.add(new SearchModel("Class Management","Class Info","Promote Class","","","upgradeclass/classes"));
        adminMenusList.add(new SearchModel("Class Management","Class Routine","Add Class Routine","","","addclassroutine/classes"));
        adminMenusList.add(new SearchModel("Class Management","Class Routine","View Class Routine","","","viewclassroutine/classes"));
        // A two-level row inside a group whose other rows have three levels: with no submenu label
        // the path moves up into menuLink and submenuLink stays empty.
        adminMenusList.add(new SearchModel("Class Management","Lesson Plan","","","lesson/subject",""));
        //Student Management
        adminMenusList.add(new SearchModel("Student Managment","Student Info","Add Student","","","student_add/student"));
        adminMenusList.add(new SearchModel("Student Managment","Student Info","View Students","","","viewstudent/student"));
        adminMenusList.add(new SearchModel("Student Managment","Student Info","Admit Bulk Student","","","studentbulkadd/student"));
        adminMenusList.add(new SearchModel("Student Managment","Student Info","Student Id Card","","","icard/student"));
        // Admin attendance rows use the instructor paths, the same strings the teacher list uses
        // for taking and viewing student attendance.
        adminMenusList.add(new SearchModel("Student Managment","Student Attendance","View Attendance","","","viewattendence/instructor"));
        adminMenusList.add(new SearchModel("Student Managment","Student Attendance","Take Attendance","","","takeattendence/instructor"));
        // "Add Student" also appears under "Student Info" with a different path, so a row has to
        // be told apart by its menu label as well as its submenu label.
        adminMenusList.add(new SearchModel("Student Managment","Student Registration","Add Student","","","student_add/registration"));
        adminMenusList.add(new SearchModel("Student Managment","Student Registration","View Student","","","viewstudent/registration"));
        adminMenusList.add(new SearchModel("Student Managment","Student Permission","Student Permission","","","studentpermission/student"));
        adminMenusList.add(new SearchModel("Student Managment","Student Permission","View Permission","","","viewpermission/student"));
        //Teacher/Staff Management
        adminMenusList.add(new SearchModel("Teacher/Staff Managment","Teacher/Staff Info","Add Teacher/Staff","","","teacher_add/teacher"));
        adminMenusList.add(new SearchModel("Teacher/Staff Managment","Teacher/Staff Info","View Teacher","","","viewteacher/teacher"));
        adminMenusList.add(new SearchModel("Teacher/Staff Managment","Teacher/Staff Info","View Staff","","","viewstaff/teacher"));
        adminMenusList.add(new SearchModel("Teacher/Staff Managment","Teacher/Staff Attendance","View Attendance","","","viewteacherattendence/teacher"));
        adminMenusList.add(new SearchModel("Teacher/Staff Managment","Teacher/Staff Attendance","Take Attendance","","","taketeacherattendence/teacher"));
        adminMenusList.add(new SearchModel("Teacher/Staff Managment","salary Permission","salary Permission","","","salarypermission/teacher"));
        adminMenusList.add(new SearchModel("Teacher/Staff Managment","salary Permission","View Permission","","","viewsalarypermission/teacher"));
        //Assignment Managment
        adminMenusList.add(new SearchModel("Assignment/Study Material","Add Study Material","","","addstudymaterial/assignment",""));
        adminMenusList.add(new SearchModel("Assignment/Study Material","View Study Material","","","studymaterial/assignment",""));
        // Some paths end in a slash and some do not; they are stored exactly as written, so an
        // exact string comparison against a path must include that trailing slash.
        adminMenusList.add(new SearchModel("Assignment/Study Material","Daily Notes","","","dailynotes/assignment/",""));
        adminMenusList.add(new SearchModel("Assignment/Study Material","Home Work","","","homework/assignment/",""));
        adminMenusList.add(new SearchModel("Assignment/Study Material","Class Work","","","classwork/assignment/",""));
        adminMenusList.add(new SearchModel("Assignment/Study Material","Diary","","","diary/assignment/",""));
        // This assignment row points into the subject module, so the first path segment does not
        // follow from the group label.
        adminMenusList.add(new SearchModel("Assignment/Study Material","Live Class","","","liveclasses/subject",""));
        //Exam Management
        adminMenusList.add(new SearchModel("Exam Managment","Exam Schedule","Add Exam Schedule","","","addexamschedule/exam"));
        adminMenusList.add(new SearchModel("Exam Managment","Exam Schedule","View Exam Schedule","","","viewexamschedule/exam"));
        adminMenusList.add(new SearchModel("Exam Managment","Exam Schedule","Exam Categry","","","examcategory/exam"));
        adminMenusList.add(new SearchModel("Exam Managment","Exam Schedule","Exam Grade","","","examgrade/exam"));
        // Path and label levels come from the same row; a three-level row like this one is reached
        // through its submenuLink only.
        adminMenusList.add(new SearchModel("Exam Managment","Marksheet","Genrate Marksheet","","","entermarks/exam"));
        adminMenusList.add(new SearchModel("Exam Managment","Marksheet","View Marksheet","","","viewmarks/exam"));
        adminMenusList.add(new SearchModel("Exam Managment","Marksheet","View Final Marksheet","","","finalmarksheet/exam"));
        //Test Managment
        adminMenusList.add(new SearchModel("Test Managment","Add Test","","","createtest/test",""));
        adminMenusList.add(new SearchModel("Test Managment","View Test","","","viewtest/test",""));
        adminMenusList.add(new SearchModel("Test Managment","View Test Result","","","viewresult/test",""));
        //Certificate Managment
        adminMenusList.add(new SearchModel("Certificate Managment","Transfer Certificate","","","transfercertificate/exam",""));
        //Account Managment
        adminMenusList.add(new SearchModel("Account Managment","Student Fee Payment","Enter Student Fees","","","studentfee/account"));
        adminMenusList.add(new SearchModel("Account Managment","Student Fee Payment","Student Fees List","","","feelist/account"));
        adminMenusList.add(new SearchModel("Account Managment","Student Fee Payment","Fees Categry","","","feescategory/account"));
        adminMenusList.add(new SearchModel("Account Managment","Student Fee Payment","Fee Overdue","","","defaulterlist/account"));
        // This row and the next fill both menuLink and submenuLink, unlike the rest of the table,
        // so a reader cannot assume at most one path field per row is non-empty.
        adminMenusList.add(new SearchModel("Account Managment","Fee Overdue","Fee Overdue","","smart_fee_overdue/account","demandslip/account"));
        adminMenusList.add(new SearchModel("Account Managment","Fee Overdue","Create Dimand Slip","","demandslip/account","generateslip/account"));
        adminMenusList.add(new SearchModel("Account Managment","Report Managment","Online Fees Report","","","onlinepayment/report"));
        adminMenusList.add(new SearchModel("Account Managment","Report Managment","Transport Report","","","transportreport/transport"));
        adminMenusList.add(new SearchModel("Account Managment","Report Managment","Yearly Fees Report","","","feesreport/account"));
        adminMenusList.add(new SearchModel("Account Managment","Report Managment","Monthly Fees Report","","","monthlyreport/account"));
        adminMenusList.add(new SearchModel("Account Managment","Report Managment","Daily Report","","","expense/account/"));
        // Points at the same path as the "Fees Categry" row under "Student Fee Payment", so two
        // label chains lead to one page.
        adminMenusList.add(new SearchModel("Account Managment","Account Setting","Fee Headings","","","feescategory/account"));
        adminMenusList.add(new SearchModel("Account Managment","Account Setting","Class Fee Structure","","","classfeescategory/account"));
        adminMenusList.add(new SearchModel("Account Managment","Account Setting","Expense Category","","","expensecategory/account"));
        adminMenusList.add(new SearchModel("Account Managment","Teacher salary Payment","","","teacherpayment/account",""));
        adminMenusList.add(new SearchModel("Account Managment","Institute Expense","Day Book","","","daybook/account"));
        // Shares its path with the "Expense Category" row under "Account Setting" above; the label
        // text differs, the path does not.
        adminMenusList.add(new SearchModel("Account Managment","Institute Expense","Expense Categry","","","expensecategory/account"));
        adminMenusList.add(new SearchModel("Account Managment","Institute Expense","Case Book ","","","cashbook/account"));
        // Sits apart from the other "Fee Overdue" rows, and its path equals the submenuLink of the
        // "Create Dimand Slip" row, so this page is reachable through two rows.
        adminMenusList.add(new SearchModel("Account Managment","Fee Overdue","Genrate Dimandslip","","","generateslip/account"));
        //Department Management
        adminMenusList.add(new SearchModel("Department Managment","Add Department","","","add_department/department",""));
        adminMenusList.add(new SearchModel("Department Managment","Department List","","","viewdepartment/department",""));
        //Payroll Management
        adminMenusList.add(new SearchModel("Payroll Managment","Manage Salary Details","","","manage_salary_details/payroll",""));
        adminMenusList.add(new SearchModel("Payroll Managment","Employee salary list","","","employee_salary_list/payroll",""));
        adminMenusList.add(new SearchModel("Payroll Managment","Make Payment","","","make_payment/payroll",""));
        adminMenusList.add(new SearchModel("Payroll Managment","Genrate pay Slip","","","generate_payslip/payroll",""));
        // "Report Managment" is also a menu label under "Account Managment"; a menu label must be
        // read together with its main menu label to tell the two groups apart.
        adminMenusList.add(new SearchModel("Payroll Managment","Report Managment","Bank Report","","","bank_report/payroll"));
        adminMenusList.add(new SearchModel("Payroll Managment","Report Managment","PF Report","","","pf_report/payroll"));
        //Library Management
        adminMenusList.add(new SearchModel("Library Managment","Add Book","","","addbook/library",""));
        adminMenusList.add(new SearchModel("Library Managment","View Book","","","viewbook/library",""));
        adminMenusList.add(new SearchModel("Library Managment","Issue Book","","","issuebook/library",""));
        adminMenusList.add(new SearchModel("Library Managment","Search Staff Issued Book","","","issuedbook/library",""));
        adminMenusList.add(new SearchModel("Library Managment","Issued / Return Book","","","issuedreturn/library",""));
        //Transport
        adminMenusList.add(new SearchModel("Transport Managment","Transport Info","Add Transport","","","transportadd/transport"));
        adminMenusList.add(new SearchModel("Transport Managment","Transport Info","View Transport","","","viewtransport/transport"));
        adminMenusList.add(new SearchModel("Transport Managment","Transport Info","Track Vehicle","","","trackvehicle/transport"));
        adminMenusList.add(new SearchModel("Transport Managment","Driver Info","Add Driver","","","driveradd/driver"));
        adminMenusList.add(new SearchModel("Transport Managment","Driver Info","View Driver","","","viewdrivers/driver"));
        //Hostel Management
        adminMenusList.add(new SearchModel("Hostel Managment","Add Hostel","","","hosteladd/hostel",""));
        adminMenusList.add(new SearchModel("Hostel Managment","View Hostel","","","viewhostel/hostel",""));
        //Payment Mode
        adminMenusList.add(new SearchModel("Payment Mode","Pay Invoice","","","pay_with_instamojo/payment",""));
        adminMenusList.add(new SearchModel("Payment Mode","Payment History","","","payment_history/payment",""));
        //Notice-board
        adminMenusList.add(new SearchModel("Notice Board","View Notices","","","viewnoticeboard/noticeboard",""));
        // Paths may carry extra segments after the module part, here a literal 1 segment followed
        // by a kind name, all kept in one string.
        adminMenusList.add(new SearchModel("Notice Board","Events","","","viewnotice/noticeboard/1/events",""));
        adminMenusList.add(new SearchModel("Notice Board","Circular","","","viewnotice/noticeboard/1/circular",""));
        adminMenusList.add(new SearchModel("Notice Board","Parrent Teacher Meeting","","","viewnotice/noticeboard/1/ptm",""));
        adminMenusList.add(new SearchModel("Notice Board","Add Notice","","","noticeadd/noticeboard",""));
        //Message
        adminMenusList.add(new SearchModel("Message Box","Send SMS","","","sendsms/message",""));
        adminMenusList.add(new SearchModel("Message Box","Send Voice Call","","","voicemessage/message",""));
        adminMenusList.add(new SearchModel("Message Box","Live Chat","","","livechat/message",""));
        adminMenusList.add(new SearchModel("Message Box","Compose","","","compose/message",""));
        adminMenusList.add(new SearchModel("Message Box","Inbox","","","inbox/message",""));
        adminMenusList.add(new SearchModel("Message Box","Outbox","","","outbox/message",""));
        //Counsellor Management
        adminMenusList.add(new SearchModel("Counsellor Managment","Add Lead","","","adddata/leadmgt",""));
        adminMenusList.add(new SearchModel("Counsellor Managment","View Leads","","","viewdata/leadmgt",""));
        adminMenusList.add(new SearchModel("Counsellor Managment","Admit Bulk Leads","","","bulkadd/leadmgt",""));
        // This path ends with the numeric segment and a trailing slash, stored as written.
        adminMenusList.add(new SearchModel("Counsellor Managment","Lead Type","","","leadtype/leadmgt/1/",""));
        //Branch Management
        adminMenusList.add(new SearchModel("Branch Managment","Add Branch","","","addbranch/branch",""));
        adminMenusList.add(new SearchModel("Branch Managment","View Branch","","","viewbranch/branch",""));
        //User Management
        adminMenusList.add(new SearchModel("User Managment","Add User","","","addnewuser/users",""));
        adminMenusList.add(new SearchModel("User Managment","View User","","","viewnewuser/users",""));
        adminMenusList.add(new SearchModel("User Managment","Activity Report","","","activityreport/users",""));
        //Visitor Management
        adminMenusList.add(new SearchModel("Visitor Managment","Add Visitor","","","visitor_add/visitor",""));
        adminMenusList.add(new SearchModel("Visitor Managment","View Visitor","","","viewvisitor/visitor",""));
        //Holiday Management
        adminMenusList.add(new SearchModel("Holiday Managment","","","viewholiday/holiday","",""));
        //Gallery Management
        adminMenusList.add(new SearchModel("Gallery Managment","","","addimagesdata/gallery","",""));
        //Settings
        adminMenusList.add(new SearchModel("Settings","Permission Settings","","","viewmodules/permission",""));
        adminMenusList.add(new SearchModel("Settings","SMS Settings","","","smssetting/setting",""));
        adminMenusList.add(new SearchModel("Settings","Profile Settings","","","profile/setting",""));
        adminMenusList.add(new SearchModel("Settings","System Settings","","","systemsetting/setting",""));
        adminMenusList.add(new SearchModel("Settings","Document Settings","","","documentsetting/setting",""));
        // The device row lives in the settings group but its path is in the session module.
        adminMenusList.add(new SearchModel("Settings","Device Setting","","","biodevices/session",""));
        //Certificate
        adminMenusList.add(new SearchModel("Certificate Managment","Transfer Certificate","","","transfercertificate/certificate",""));
        adminMenusList.add(new SearchModel("Certificate Managment","Certificate Category","","","certificatecategory/certificate",""));
        //Important Date
        adminMenusList.add(new SearchModel("Important Date","Add Program","","","addprograms/noticeboard",""));
        // The View Program, Event Gallery and Monthly Calendor rows recur in the teacher and
        // student lists with the same labels and paths.
        adminMenusList.add(new SearchModel("Important Date","View Program","","","programs/noticeboard",""));
        adminMenusList.add(new SearchModel("Important Date","Event Gallery","","","Viewgallery/gallery",""));
        adminMenusList.add(new SearchModel("Important Date","Monthly Calendor","","","monthlycalendar/holiday",""));
    }
    static {
        // Teacher tabs/main menu
        teachermenulist = new ArrayList<SearchModel>();
        // The teacher list opens with single-level rows whose path is in mainmenuLink, then mixes
        // in grouped rows; rows are not sorted by depth or label, and insertion order is the only
        // order the list has.
        teachermenulist.add(new SearchModel("View Attendance","","","teacherattendence/instructor","",""));
        teachermenulist.add(new SearchModel("View Salary","","","salarydetails/instructor","",""));
        // Teacher rows can reuse an admin path at a different depth: viewstudent/student is a
        // two-level menuLink here but a three-level submenuLink in the admin table.
        teachermenulist.add(new SearchModel("Student Managment","Student List","","","viewstudent/student",""));
        teachermenulist.add(new SearchModel("Student Managment","Take Attendance","","","takeattendence/instructor",""));
        teachermenulist.add(new SearchModel("Student Managment","View Attendance","","","viewattendence/instructor",""));
        teachermenulist.add(new SearchModel("View Subject","","","viewsubject/subject","",""));
        // Adding and viewing a lesson plan share one path, so the path alone does not say which
        // label was chosen.
        teachermenulist.add(new SearchModel("Lesson Plan","Add Lesson Plan","","","lesson/subject",""));
        teachermenulist.add(new SearchModel("Lesson Plan","View Lesson Plan","","","lesson/subject",""));
        teachermenulist.add(new SearchModel("Assignment/ study Materials","Add Study Material","","","addstudymaterial/assignment",""));
        // The study material page, as in the admin's table; "Daily Notes" below has its own.
        teachermenulist.add(new SearchModel("Assignment/ study Materials","View Study Material","","","studymaterial/assignment",""));
        teachermenulist.add(new SearchModel("Assignment/ study Materials","Daily Notes","","","dailynotes/assignment/",""));
        teachermenulist.add(new SearchModel("Assignment/ study Materials","Home Work","","","homework/assignment/",""));
        teachermenulist.add(new SearchModel("Assignment/ study Materials","Class Work","","","classwork/assignment/",""));
        teachermenulist.add(new SearchModel("Assignment/Study Materials","Live Class","","","liveclasses/subject",""));
        teachermenulist.add(new SearchModel("Teacher List","","","teacherlist/instructor","",""));
        teachermenulist.add(new SearchModel("Time Table","","","classroutine/instructor","",""));
        // Same labels as the admin exam schedule row but a different path, so it is the role's
        // list, not the labels, that fixes which page a row opens.
        teachermenulist.add(new SearchModel("Exam Managment","Exam Schedule","View Exam Schedule","","","viewexamschedule/instructor"));
        teachermenulist.add(new SearchModel("Exam Managment","Marksheet","Genrate Marksheet","","","entermarks/exam"));
        teachermenulist.add(new SearchModel("Exam Managment","Marksheet","View Marksheet","","","viewmarks/exam"));
        teachermenulist.add(new SearchModel("Test Managment","Add Test","","","createtest/test",""));
        teachermenulist.add(new SearchModel("Test Managment","View Test","","","viewtest/test",""));
        // Teacher library rows use instructor paths rather than the admin library paths.
        teachermenulist.add(new SearchModel("Library Managment","View Book","","","viewbook/instructor",""));
        teachermenulist.add(new SearchModel("Library Managment","Return Book","","","returnbook/instructor",""));
        // Single-level row, so its path is in mainmenuLink and both lower levels are empty.
        teachermenulist.add(new SearchModel("Transport Managment","","","transport/instructor","",""));
        // Teacher notice paths use the instructor module with the same numeric segment and kind
        // name layout seen in the admin rows.
        teachermenulist.add(new SearchModel("Notice Board","View Notices","","","noticeboard/instructor",""));
        teachermenulist.add(new SearchModel("Notice Board","Events","","","noticeboard/instructor/1/events",""));
        teachermenulist.add(new SearchModel("Notice Board","Circular","","","noticeboard/instructor/1/circular",""));
        teachermenulist.add(new SearchModel("Notice Board","Parrent Teacher Meeting","","","noticeboard/instructor/1/ptm",""));
        // Unlike the other notice rows in this list, adding a notice uses the same path as the
        // admin row.
        teachermenulist.add(new SearchModel("Notice Board","Add Notice","","","noticeadd/noticeboard",""));
        // The holiday row is single-level in all three lists and uses the same path in each.
        teachermenulist.add(new SearchModel("Holiday Managment","","","viewholiday/holiday","",""));
        // These closing rows match the admin and student rows label for label and path for path,
        // yet each list holds its own objects, so changing a field on one leaves the others
        // untouched.
        teachermenulist.add(new SearchModel("Important Date","View Program","","","programs/noticeboard",""));
        teachermenulist.add(new SearchModel("Important Date","Event Gallery","","","Viewgallery/gallery",""));
        teachermenulist.add(new SearchModel("Important Date","Monthly Calendor","","","monthlycalendar/holiday",""));
    }
    static {
        // Student tabs/main menu
        studentmenulist = new ArrayList<SearchModel>();
        // Student rows follow the same layout: single-level pages keep their path in mainmenuLink,
        // two-level pages in menuLink.
        studentmenulist.add(new SearchModel("View Attendance","","","viewattendence/student","",""));
        // Assignment paths, trailing slashes included, are the same strings used in the admin and
        // teacher lists, while most other student rows use student paths.
        studentmenulist.add(new SearchModel("View Assignment","Daily Notes","","","dailynotes/assignment/",""));
        studentmenulist.add(new SearchModel("View Assignment","Home Work","","","homework/assignment/",""));
        studentmenulist.add(new SearchModel("View Assignment","Class Work","","","classwork/assignment/",""));
        studentmenulist.add(new SearchModel("View Assignment","Study Material","","","studymaterial/assignment",""));
        studentmenulist.add(new SearchModel("View Subject","","","subject/student","",""));
        studentmenulist.add(new SearchModel("Live Class","","","liveclasses/subject","",""));
        studentmenulist.add(new SearchModel("Time Table","","","classroutine/student","",""));
        studentmenulist.add(new SearchModel("Exam Schedule","","","viewexamschedule/student","",""));
        studentmenulist.add(new SearchModel("View Marksheet","","","viewmarks/student","",""));
        // Rows under the same main menu label can point at different modules, here test paths next
        // to a student path for the results row.
        studentmenulist.add(new SearchModel("View Test","My Notes","","","mytest/test",""));
        studentmenulist.add(new SearchModel("View Test","Daily Quiz","","","dailyquiz/test",""));
        studentmenulist.add(new SearchModel("View Test","View Test Result","","","viewresult/student",""));
        // Two single-level payment rows with different paths sit next to each other; neither is
        // nested under the other.
        studentmenulist.add(new SearchModel("Fees Payment","","","payment/student","",""));
        studentmenulist.add(new SearchModel("Pay Fees","","","payfees/student","",""));
        studentmenulist.add(new SearchModel("View Book","","","viewbook/student","",""));
        studentmenulist.add(new SearchModel("Return Book","","","returnbook/student","",""));
        studentmenulist.add(new SearchModel("Notice Board","View Notices","","","noticeboard/student",""));
        studentmenulist.add(new SearchModel("Notice Board","Events","","","noticeboard/student/1/events",""));
        studentmenulist.add(new SearchModel("Notice Board","Circular","","","noticeboard/student/1/circular",""));
        studentmenulist.add(new SearchModel("Notice Board","Parrent Teacher Meeting","","","noticeboard/student/1/ptm",""));
        // Three labels are set here, yet the path sits in menuLink and submenuLink is empty, so in
        // these two rows the deepest filled label and the filled path field are at different
        // depths.
        studentmenulist.add(new SearchModel("Special Permission","Study Material","Add Study Material","","addstudymaterial/instructor",""));
        studentmenulist.add(new SearchModel("Special Permission","Study Material","View Study Material","","viewstudymaterial/instructor",""));
        // From here to the end the rows repeat the holiday and important-date entries shared with
        // the other two lists.
        studentmenulist.add(new SearchModel("Holiday Managment","","","viewholiday/holiday","",""));
        studentmenulist.add(new SearchModel("Important Date","View Program","","","programs/noticeboard",""));
        studentmenulist.add(new SearchModel("Important Date","Event Gallery","","","Viewgallery/gallery",""));
        studentmenulist.add(new SearchModel("Important Date","Monthly Calendor","","","monthlycalendar/holiday",""));
    }
    /**
     * Stores the six arguments in order, three labels then three paths, with no checks, so a null
     * argument stays null; the tables above pass empty strings rather than null for levels that do
     * not exist.
     */
    public SearchModel(String mainMenu, String menu, String submenu, String mainmenuLink, String menuLink, String submenuLink) {
        this.mainMenu = mainMenu;
        this.menu = menu;
        this.submenu = submenu;
        this.mainmenuLink = mainmenuLink;
        this.menuLink = menuLink;
        this.submenuLink = submenuLink;

    }



}
