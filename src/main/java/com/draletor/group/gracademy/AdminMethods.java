/*
 * Builds a tree of menu dialogs and turns each tap into either another dialog or a launch of
 * MainActivity carrying a route string in the "url" extra. Top-level menus such as examMgmt,
 * payRollMgmt, studentMgmt, teacherMgmt, classMgmt, adminAccountingMgmt and transportMgmt open
 * second-level dialogs by calling sibling methods. The remaining methods only start MainActivity.
 * Every method repeats one sequence: create a Dialog on the stored context, inflate its layout,
 * look rows up by id, attach click listeners, then show it. The state all methods share is the
 * context field set by the constructor, plus the date field read by the daily report row.
 */
package com.draletor.group.gracademy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draletor.group.gracademy.control.AppData;

/**
 * Nothing here overrides an activity lifecycle method, and every Dialog and startActivity call
 * goes through the context field instead of this instance. The menus are therefore driven by
 * creating the object with a context and calling its public methods. The AppCompatActivity base is
 * not what shows any of these dialogs.
 */
public class AdminMethods extends AppCompatActivity {

    /**
     * Owner of every dialog and sender of every intent. Dialog.show() needs a window token, so
     * this has to be an Activity that is still alive when a menu method runs or a row is tapped.
     * An application context makes show() throw WindowManager.BadTokenException. A startActivity
     * call from a non-Activity context also needs FLAG_ACTIVITY_NEW_TASK, which none of these
     * intents set.
     */
    Context context;
    /**
     * Package-private, so other code in the package can store it. It is read inside the daily
     * report row's click handler, not when reportMgmt builds its dialog. A value stored after that
     * dialog is shown therefore still reaches the route, where it is appended straight after
     * AppData.clientID with no separator.
     */
    String date;
    /**
     * Package-private, so instances come from code in this package. It only keeps the reference:
     * nothing is inflated or shown until a menu method is called. Every such call builds its own
     * new Dialog rather than reusing one.
     */
    AdminMethods(Context context){
        this.context=context;
    }


    //Department management
    public void departmentMgmt() {
        // A fresh Dialog per call means two calls stack two identical menus. The variable is final
        // because the Cancel listener, an anonymous class, captures it to dismiss exactly this
        // instance.
        final Dialog dialog = new Dialog(context);
        // The layout has to be set before any findViewById on the dialog, since lookups search
        // only this inflated content. Done the other way round, every lookup returns null and the
        // first setOnClickListener throws NullPointerException.
        dialog.setContentView(R.layout.layout_department_mgmt);
        // With cancelable set, the back key also closes the dialog, so it can disappear without
        // btnCancel's listener running. Nothing here depends on that listener running, since all
        // it does is dismiss.
        dialog.setCancelable(true);
        // Each id must exist in this layout and be a LinearLayout or a subclass. A missing id
        // gives null and a NullPointerException below, and a view of another type fails the
        // implicit cast with ClassCastException. The same precondition holds for every row lookup
        // in this class.
        LinearLayout lnrAddDepartments = dialog.findViewById(R.id.adddepartment);
        LinearLayout lnrViewDepartments = dialog.findViewById(R.id.viewdepartment);

        // btnCancel is the close-button id every menu layout here uses. Each dialog resolves it in
        // its own inflated content, so sharing the id across layouts never lets one dialog's
        // button close another.
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddDepartments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new explicit intent for MainActivity whose only extra is the
                // route under the key url. The dialog is not dismissed before launching, so it is
                // still showing behind the new screen. Pressing back from MainActivity returns to
                // this same menu while the host activity is alive.
                Intent iview = new Intent(context, MainActivity.class);
                // Routes follow an action/module shape, here add_department/department, and are
                // passed verbatim. This class joins no base address or client id onto any route
                // except the daily fee report in reportMgmt.
                iview.putExtra("url", "add_department/department");
                context.startActivity(iview);
            }
        });
        // Each listener is its own anonymous class, and they share only the captured context field
        // and the final dialog. Adding a row means one more lookup plus one more listener of this
        // same shape.
        lnrViewDepartments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iview = new Intent(context, MainActivity.class);
                iview.putExtra("url", "viewdepartment/department");
                context.startActivity(iview);
            }
        });
        // dismiss() closes the window. The Dialog is held only by this method's local variable and
        // its listeners, so once dismissed nothing else in the class can show it again; the next
        // call builds a new one.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // show() comes last so every listener is attached before the user can tap. The method
        // returns right away and does not wait for a choice.
        dialog.show();
    }

    //Payment Management
    public void paymentModeMgmt() {
        // Leaf menu: its two rows only launch MainActivity and neither opens another dialog.
        // Closing it through Cancel or back reveals whatever dialog or screen was under it.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_paymentmode_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrPayInvoices = dialog.findViewById(R.id.payinvoice);
        LinearLayout lnrPaymentHistories = dialog.findViewById(R.id.paymenthistory);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrPayInvoices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iview = new Intent(context, MainActivity.class);
                // The invoice row and the history row share the module payment but differ in
                // action. Changing a route string here changes only what MainActivity receives,
                // because no other code in this class parses these strings.
                iview.putExtra("url", "pay_with_instamojo/payment");
                context.startActivity(iview);
            }
        });
        lnrPaymentHistories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iview = new Intent(context, MainActivity.class);
                iview.putExtra("url", "payment_history/payment");
                context.startActivity(iview);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //visitor management
    public void visitorMgmt() {
        // Visitor menu with add and view rows, built exactly like departmentMgmt. Only the layout,
        // the two row ids and the module visitor differ.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_visitor_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrAddvisitors = dialog.findViewById(R.id.addvisitor);
        LinearLayout lnrViewVisitors = dialog.findViewById(R.id.viewvisitor);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddvisitors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewvisitor = new Intent(context, MainActivity.class);
                iviewvisitor.putExtra("url", "visitor_add/visitor");
                context.startActivity(iviewvisitor);
            }
        });
        lnrViewVisitors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewvisitor = new Intent(context, MainActivity.class);
                iviewvisitor.putExtra("url", "viewvisitor/visitor");
                context.startActivity(iviewvisitor);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //     Study Materials
    public void studymaterialOpt() {
        // Six-row menu in which no row opens a sub-dialog. Listeners are attached in a different
        // order from the lookups. That changes nothing, because no handler can fire before show()
        // at the end.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_teacher_studymaterial);
        dialog.setCancelable(true);
        LinearLayout lnrViewStudyMaterial = dialog.findViewById(R.id.viewstudymaterial);
        LinearLayout lnrAddStudyMaterial = dialog.findViewById(R.id.addstudymaterial);
        // The row with id dailynotes, held in lnrDailyNotes, launches dailynotes/assignment/. The
        // row with id homework, held in lnrHomeWork, launches homework/assignment.
        LinearLayout lnrDailyNotes = dialog.findViewById(R.id.dailynotes);
        LinearLayout lnrHomeWork = dialog.findViewById(R.id.homework);
        LinearLayout lnrVideoTutorial = dialog.findViewById(R.id.video);
        LinearLayout lnrClassWork = dialog.findViewById(R.id.classwork);


        Button btn = dialog.findViewById(R.id.btnCancel);

        // The video row sends videotutorial/subject. It is one of two routes in this menu using
        // the module subject; the other four use assignment.
        lnrVideoTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent views = new Intent(context, MainActivity.class);
                views.putExtra("url", "videotutorial/subject");
                context.startActivity(views);
            }
        });
        lnrViewStudyMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent views = new Intent(context, MainActivity.class);
                // This row sends viewsubject/subject, the same route subjectMgmt's view row sends,
                // so both menus land on one route.
                views.putExtra("url", "viewsubject/subject");
                context.startActivity(views);
            }
        });

        lnrAddStudyMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iview = new Intent(context, MainActivity.class);
                iview.putExtra("url", "addstudymaterial/assignment");
                context.startActivity(iview);
            }
        });

        lnrDailyNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iview = new Intent(context, MainActivity.class);
                // This is the only route in this menu that ends with a slash, and it is sent
                // exactly as written, trailing slash included.
                iview.putExtra("url", "dailynotes/assignment/");
                context.startActivity(iview);
            }
        });

        lnrHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iview = new Intent(context, MainActivity.class);
                iview.putExtra("url", "homework/assignment");
                context.startActivity(iview);
            }
        });
        lnrClassWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iview = new Intent(context, MainActivity.class);
                iview.putExtra("url", "classwork/assignment");
                context.startActivity(iview);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Demand Slip Management
    public void demandslipMgmt() {
        // Demand-slip menu, opened from adminAccountingMgmt's row and also public for direct
        // calls. Its three rows only launch MainActivity, and all use the module account.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_demand_slip);
        dialog.setCancelable(true);
        LinearLayout lnrAddDemandSlip = dialog.findViewById(R.id.adddemandslip);
        LinearLayout lnrviewDemandSlip = dialog.findViewById(R.id.viewdemandslip);
        LinearLayout lnrprintDemandSlip = dialog.findViewById(R.id.printdemand);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddDemandSlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewdemandslip = new Intent(context, MainActivity.class);
                // The row with id adddemandslip sends smart_fee_overdue/account. The route string
                // alone decides what MainActivity receives, whatever the row is called in the
                // layout.
                iviewdemandslip.putExtra("url", "smart_fee_overdue/account");
                context.startActivity(iviewdemandslip);
            }
        });
        lnrviewDemandSlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewdemandslip = new Intent(context, MainActivity.class);
                iviewdemandslip.putExtra("url", "demandslip/account");
                context.startActivity(iviewdemandslip);
            }
        });

        lnrprintDemandSlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewdemandslip = new Intent(context, MainActivity.class);
                // The print route carries a trailing # character and, like every other route, is
                // passed verbatim inside the single url extra.
                iviewdemandslip.putExtra("url", "generateslip/account#");
                context.startActivity(iviewdemandslip);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //Exam Management
    public void examMgmt() {
        // Parent menu whose two rows call examScheduleMgmt and markssheetMgmt instead of launching
        // screens. The child dialog opens on top while this one stays showing, so closing the
        // child returns to this menu. Tapping a row twice stacks two children.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_exammgmt);
        dialog.setCancelable(true);
        LinearLayout lnrExamSchedule = dialog.findViewById(R.id.examschedule);
        LinearLayout lnrMarkSheet = dialog.findViewById(R.id.marksheetmgmt);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrExamSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called from inside the click, so the child dialog is built on the same context
                // field and appears above this one.
                examScheduleMgmt();
            }
        });
        lnrMarkSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markssheetMgmt();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //ExamSchedule Management
    public void examScheduleMgmt() {
        // Seven-row exam schedule menu reached from examMgmt's schedule row. Every row launches
        // MainActivity with a route in the module exam.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_examschedulemgmt);
        dialog.setCancelable(true);
        LinearLayout lnrAddexamSchedule = dialog.findViewById(R.id.addexamschedule);
        LinearLayout lnrviewexamSchedule = dialog.findViewById(R.id.viewexamschedule);
        LinearLayout lnrAddexamCategory = dialog.findViewById(R.id.examcategory);
        LinearLayout lnrViewexamGrade = dialog.findViewById(R.id.examGrade);
        LinearLayout lnrAddCoExamSchedule = dialog.findViewById(R.id.addCo_Scholastic_Exam_Schedule);
        LinearLayout lnrViewCoExamSchedule = dialog.findViewById(R.id.viewCo_Scholastic_Exam_Schedule);
        LinearLayout lnrAddexamGroup = dialog.findViewById(R.id.examgroup);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddexamSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "addexamschedule/exam");
                context.startActivity(intent);
            }
        });
        lnrviewexamSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewexamschedule/exam");
                context.startActivity(intent);
            }
        });
        lnrAddexamCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "examcategory/exam");
                context.startActivity(intent);
            }
        });
        lnrViewexamGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "examgrade/exam");
                context.startActivity(intent);
            }
        });
        lnrAddCoExamSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iexamschedule = new Intent(context, MainActivity.class);
                iexamschedule.putExtra("url", "addcoexamschedule/exam");
                context.startActivity(iexamschedule);
            }
        });
        lnrViewCoExamSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iexamschedule = new Intent(context, MainActivity.class);
                iexamschedule.putExtra("url", "viewcoexamschedule/exam");
                context.startActivity(iexamschedule);
            }
        });

        lnrAddexamGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "examgroup/exam");
                context.startActivity(intent);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Mark sheet Management
    public void markssheetMgmt() {
        // Marksheet menu reached from examMgmt. Its four rows launch entermarks, viewmarks,
        // entercomarks and finalmarksheet, all in the module exam.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_marksheet);
        dialog.setCancelable(true);
        LinearLayout lnrEnterMarks = dialog.findViewById(R.id.generatemarksheet);
        LinearLayout lnrViewMarks = dialog.findViewById(R.id.viewmarksheet);
        LinearLayout lnrEnterCoScholasticMarks = dialog.findViewById(R.id.generateCOEXAM_MARKSHEET);
        LinearLayout lnrViewFinalProgressReport = dialog.findViewById(R.id.viewFinalProgressReport);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrEnterMarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "entermarks/exam");
                context.startActivity(intent);
            }
        });
        lnrViewMarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewmarks/exam");
                context.startActivity(intent);
            }
        });
        lnrEnterCoScholasticMarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "entercomarks/exam");
                context.startActivity(intent);
            }
        });
        lnrViewFinalProgressReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "finalmarksheet/exam");
                context.startActivity(intent);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //class Routine
    public void classRoutineMgmt() {
        // Class routine menu opened from classMgmt's routine row. Its add and view routes both use
        // the module classes, like classInfo's routes.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_classroutine);
        dialog.setCancelable(true);
        LinearLayout lnraddclassroutine = dialog.findViewById(R.id.addclassRoutine);
        LinearLayout lnrviewclassroutine = dialog.findViewById(R.id.viewclassRoutine);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnraddclassroutine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewclassroutine = new Intent(context, MainActivity.class);
                iviewclassroutine.putExtra("url", "addclassroutine/classes");
                context.startActivity(iviewclassroutine);
            }
        });
        lnrviewclassroutine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewclassroutine = new Intent(context, MainActivity.class);
                iviewclassroutine.putExtra("url", "viewclassroutine/classes");
                context.startActivity(iviewclassroutine);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses layout_student_info, the layout studentInfo shows, but adapts it: the bulk-admit row
     * is hidden and the title is replaced. Its routes end in /registration where studentInfo's end
     * in /student.
     */
    public void studentRegistration() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_student_info);
        dialog.setCancelable(true);
        LinearLayout lnrAddStudent = dialog.findViewById(R.id.addstudent);
        LinearLayout lnrStudentList = dialog.findViewById(R.id.studentlist);
        LinearLayout lnrAdmitBulkStudent = dialog.findViewById(R.id.admitbulkstudent);
        // GONE removes the row from layout and touch handling, so no listener is needed on it
        // here. The change applies only to the copy this call inflates, so studentInfo's own fresh
        // copy is unaffected.
        lnrAdmitBulkStudent.setVisibility(View.GONE);
        TextView tv = dialog.findViewById(R.id.textView);

        // Setting the title in code affects only this dialog's inflated copy of the shared layout,
        // so studentInfo keeps the layout's own text.
        tv.setText("Student Registration");


        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudent_add = new Intent(context, MainActivity.class);
                istudent_add.putExtra("url", "student_add/registration");
                context.startActivity(istudent_add);
            }
        });

        lnrStudentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudentlist = new Intent(context, MainActivity.class);
                istudentlist.putExtra("url", "viewstudent/registration");
                context.startActivity(istudentlist);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //payroll management
    public void payRollMgmt() {
        // Payroll menu with four route rows and one sub-menu row. The row ids carry a btn prefix
        // but are looked up as LinearLayout, so the layout must declare them as LinearLayout or a
        // subclass.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_payrollmgmt);
        dialog.setCancelable(true);
        LinearLayout lnrManagesalary = dialog.findViewById(R.id.btnManageSalary);
        LinearLayout lnrEmployeeSalarySalary = dialog.findViewById(R.id.btnEmployeeSalary);
        LinearLayout lnrMakePayment = dialog.findViewById(R.id.btnMakePayment);
        LinearLayout lnrPrintSalarySlip = dialog.findViewById(R.id.btnPayslip);
        LinearLayout lnrReportMgmt = dialog.findViewById(R.id.reportMgmt);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrManagesalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "manage_salary_details/payroll");
                context.startActivity(intent);
            }
        });
        lnrEmployeeSalarySalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "employee_salary_list/payroll");
                context.startActivity(intent);
            }
        });
        lnrMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "make_payment/payroll");
                context.startActivity(intent);
            }
        });
        lnrPrintSalarySlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "generate_payslip/payroll");
                context.startActivity(intent);
            }
        });
        lnrReportMgmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report row opens payrollReportMgmt over this dialog rather than launching a
                // screen, and this dialog stays underneath.
                payrollReportMgmt();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    //payroll report management
    public void payrollReportMgmt() {
        // Payroll report sub-menu opened from payRollMgmt's report row. The bankReport and pfReort
        // rows send bank_report/payroll and pf_report/payroll, and the id pfReort must match the
        // layout's spelling exactly.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_report_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrbankReport = dialog.findViewById(R.id.bankReport);
        LinearLayout lnrpfReort = dialog.findViewById(R.id.pfReort);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrbankReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "bank_report/payroll");
                context.startActivity(intent);
            }
        });
        lnrpfReort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "pf_report/payroll");
                context.startActivity(intent);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //student management
    public void studentMgmt() {
        // Student parent menu: each of its four rows calls a sibling method that builds its own
        // dialog, so this method starts no activity itself. The registration row opens
        // studentRegistration, which shows the same layout as studentInfo with one row hidden.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_student_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrstudentInfo = dialog.findViewById(R.id.studentinfo);
        LinearLayout lnrstudentAttendance = dialog.findViewById(R.id.student_attendance);
        LinearLayout lnrstudentpermission = dialog.findViewById(R.id.student_permission);
        LinearLayout lnrstudentRegistration = dialog.findViewById(R.id.studentregistration);

        Button btn = dialog.findViewById(R.id.btnCancel);
        // These handlers only call siblings. The siblings read the same context field, so every
        // child dialog shares this dialog's owner Activity.
        lnrstudentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentInfo();
            }
        });
        lnrstudentAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentAttendance();
            }
        });
        lnrstudentpermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentPermission();
            }
        });
        lnrstudentRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentRegistration();
            }
        });

        // Cancel closes only this menu. A child dialog opened from here is modal and covers this
        // one, so by the time this button can be tapped the child has already been closed.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    //teacher management
    public void teacherMgmt() {
        // Teacher parent menu with three rows, each calling a sibling that builds its own dialog.
        // No route is launched from this level.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_teacher_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrteacherInfo = dialog.findViewById(R.id.teacherinfo);
        LinearLayout lnrteacherAttendance = dialog.findViewById(R.id.teacher_attendance);
        // The id salaryPermission here is looked up in layout_teacher_mgmt.
        // teacherSalaryPermission looks up the same id in its own layout, and there is no clash
        // because each lookup runs against a different dialog's content.
        LinearLayout lnrteacherSalaryPermission = dialog.findViewById(R.id.salaryPermission);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrteacherInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherInfo();

            }
        });
        lnrteacherAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherAttendance();
            }
        });
        lnrteacherSalaryPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherSalaryPermission();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    //class Management
    public void classMgmt() {
        // Class parent menu mixing both kinds of row. Three rows open sibling dialogs. The lesson
        // plan row launches lesson/subject directly rather than going through lessonPlanMgmt,
        // which sends that same route from both its rows.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_classmgmt);
        dialog.setCancelable(true);
        LinearLayout lnrclassInfo = dialog.findViewById(R.id.classInfo);
        LinearLayout lnrsubjectmgmt = dialog.findViewById(R.id.subjectmgmt);
        LinearLayout lnrclassRoutine = dialog.findViewById(R.id.classroutine);
        LinearLayout lnrlessonPlan = dialog.findViewById(R.id.lessonPlan);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrclassInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classInfo();

            }
        });
        lnrsubjectmgmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectMgmt();

            }
        });
        lnrclassRoutine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classRoutineMgmt();
            }
        });
        lnrlessonPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lesson = new Intent(context, MainActivity.class);
                lesson.putExtra("url", "lesson/subject");
                context.startActivity(lesson);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    //class information
    public void classInfo() {
        // Class information menu with add, view and promote rows. The promote row sends
        // upgradeclass/classes.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_class_info);
        dialog.setCancelable(true);
        LinearLayout lnraddclass = dialog.findViewById(R.id.addclass);
        LinearLayout lnrviewclass = dialog.findViewById(R.id.viewclass);
        LinearLayout lnrPromoteClass = dialog.findViewById(R.id.promoteClass);


        Button btn = dialog.findViewById(R.id.btnCancel);
        lnraddclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iaddclass = new Intent(context, MainActivity.class);
                iaddclass.putExtra("url", "classadd/classes");
                context.startActivity(iaddclass);

            }
        });
        lnrviewclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewclass = new Intent(context, MainActivity.class);
                iviewclass.putExtra("url", "viewclass/classes");
                context.startActivity(iviewclass);

            }
        });
        lnrPromoteClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewclass = new Intent(context, MainActivity.class);
                iviewclass.putExtra("url", "upgradeclass/classes");
                context.startActivity(iviewclass);

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    //admin accounting management
    public void adminAccountingMgmt() {
        // Accounting parent menu whose five rows all open sub-dialogs. Here the Cancel lookup
        // comes before the rows; lookup order has no effect, since nothing fires before show().
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_admin_accountingmgmt);
        dialog.setCancelable(true);
        Button btn = dialog.findViewById(R.id.btnCancel);
        LinearLayout lnrFeePayment = dialog.findViewById(R.id.studentfeepayment);
        // The row with id accountsetting is held in lnrAccountSettings and opens
        // accountSettings. The row with id institute opens instituteExpense.
        LinearLayout lnrAccountSettings = dialog.findViewById(R.id.accountsetting);
        LinearLayout lnrInstituteExpense = dialog.findViewById(R.id.institute);
        LinearLayout lnrDemanSlip = dialog.findViewById(R.id.demanslip);
        LinearLayout lnrReportMgmt = dialog.findViewById(R.id.reportmgmt);


        // The fee row opens studentFeePayment, whose rows launch the fee screens. This parent only
        // routes taps to sibling dialogs.
        lnrFeePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentFeePayment();

            }
        });
        lnrAccountSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountSettings();
            }
        });
        lnrInstituteExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A long toast with fixed text is shown just before instituteExpense's dialog opens,
                // so the message appears while the new dialog is already on screen.
                Toast.makeText(context, "donm", Toast.LENGTH_LONG).show();
                instituteExpense();
            }
        });
        lnrDemanSlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demandslipMgmt();
            }
        });
        lnrReportMgmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reportMgmt is also public, so the same report menu can be opened from this row
                // or called directly by other code.
                reportMgmt();

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //admin is able to view all report
    public void reportMgmt() {
        // Report menu with five route rows. Only the daily row builds its route at tap time from
        // shared values; the other four send fixed strings.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_reportmgmt);
        dialog.setCancelable(true);
        LinearLayout lnryearlyfeereport = dialog.findViewById(R.id.yearlyFeeReport);
        LinearLayout lnrmonthlyreoport = dialog.findViewById(R.id.monthlyReport);
        LinearLayout lnrDailyReport = dialog.findViewById(R.id.dailyReport);
        LinearLayout lnrOnlineReport = dialog.findViewById(R.id.online);
        LinearLayout lnrTransportReport = dialog.findViewById(R.id.transport);


        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrOnlineReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "onlinepayment/report");
                context.startActivity(intent);

            }
        });
        lnryearlyfeereport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent allfee = new Intent(context, MainActivity.class);
                allfee.putExtra("url", "feesreport/account");
                context.startActivity(allfee);

            }
        });
        lnrmonthlyreoport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent allfee = new Intent(context, MainActivity.class);
                allfee.putExtra("url", "monthlyreport/account");
                context.startActivity(allfee);

            }
        });
        lnrDailyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent allfee = new Intent(context, MainActivity.class);
                // Concatenation runs left to right starting from a String, so AppData.clientID and
                // date are each turned into text and joined with no separator. For example,
                // clientID 42 and date "x" give feelist/account/42x. Both are read when the row is
                // tapped, not when the dialog is built.
                allfee.putExtra("url", "feelist/account/"+ AppData.clientID+date);
                context.startActivity(allfee);

            }
        });
        lnrTransportReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "transportreport/transport");
                context.startActivity(intent);

            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //studentFee Payment UI
    public void studentFeePayment() {
        // Student fee menu with five route rows. The feereport row sends feescategory/account and
        // the feescategory row sends classfeescategory/account. These are the same two routes that
        // accountSettings' first two rows send.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_admin_studentfeemgmt);
        dialog.setCancelable(true);
        Button btn = dialog.findViewById(R.id.btnCancel);
        LinearLayout lnrTakeStudentFee = dialog.findViewById(R.id.takestudentfee);
        LinearLayout lnrPresentStudentFee = dialog.findViewById(R.id.studentfeelist);
        LinearLayout lnrFeeReport = dialog.findViewById(R.id.feereport);
        LinearLayout lnrFeeCategory = dialog.findViewById(R.id.feescategory);
        LinearLayout lnrFeeOverdue = dialog.findViewById(R.id.feeoverdue);

        lnrTakeStudentFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudentFee = new Intent(context, MainActivity.class);
                istudentFee.putExtra("url", "studentfee/account");
                context.startActivity(istudentFee);
            }
        });
        lnrPresentStudentFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudentFee = new Intent(context, MainActivity.class);
                // The fee list row sends feelist/account with nothing after it, while reportMgmt's
                // daily row sends the same action followed by the client id and date.
                istudentFee.putExtra("url", "feelist/account");
                context.startActivity(istudentFee);
            }
        });
        lnrFeeReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudentFee = new Intent(context, MainActivity.class);
                istudentFee.putExtra("url", "feescategory/account");
                context.startActivity(istudentFee);
            }
        });
        lnrFeeCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudentFee = new Intent(context, MainActivity.class);
                istudentFee.putExtra("url", "classfeescategory/account");
                context.startActivity(istudentFee);
            }
        });
        lnrFeeOverdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudentFee = new Intent(context, MainActivity.class);
                istudentFee.putExtra("url", "defaulterlist/account");
                context.startActivity(istudentFee);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //Account settings
    public void accountSettings() {
        // Inflates R.layout.settingaccount, while instituteExpense inflates
        // layout_admin_instituteexpense. Each method's rows are looked up in the layout it
        // inflates, so moving a row between methods means moving its id lookup too.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.settingaccount);
        dialog.setCancelable(true);
        LinearLayout lnrfeeheading = dialog.findViewById(R.id.feeheading);
        LinearLayout lnrclassfeesstr = dialog.findViewById(R.id.classfeesstr);
        LinearLayout lnrexpencecategry = dialog.findViewById(R.id.expensecategry);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrfeeheading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent feeheading = new Intent(context, MainActivity.class);
                feeheading.putExtra("url", "feescategory/account");
                context.startActivity(feeheading);

            }
        });
        lnrclassfeesstr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent classfeesstr = new Intent(context, MainActivity.class);
                classfeesstr.putExtra("url", "classfeescategory/account");
                context.startActivity(classfeesstr);

            }
        });
        lnrexpencecategry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent expencecategry = new Intent(context, MainActivity.class);
                expencecategry.putExtra("url", "expensecategory/account");
                context.startActivity(expencecategry);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }


    //importantdate
    public void importantdate() {
        // Notice and event menu with five rows, all leaf routes. Listeners are set in an order
        // unrelated to the lookups, with one visibility change between them; none of this matters
        // before show().
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.important_date);
        dialog.setCancelable(true);
        Button btn = dialog.findViewById(R.id.btnCancel);

        // The row with id viewprogram is held in clearview and sends programs/noticeboard.
        LinearLayout clearview = dialog.findViewById(R.id.viewprogram);
        LinearLayout gallery = dialog.findViewById(R.id.eventgallery);
        LinearLayout addprogrma = dialog.findViewById(R.id.addprogrma);
        LinearLayout monrepor = dialog.findViewById(R.id.monrepor);
        LinearLayout assignmentreport = dialog.findViewById(R.id.assignment);

        assignmentreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "assignmentreport/subject");
                context.startActivity(intent);

            }
        });


        // Forces the add-program row visible whatever its visibility in the layout XML, so it is
        // shown and tappable on every call.
        addprogrma.setVisibility(View.VISIBLE);

        clearview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent programs = new Intent(context, MainActivity.class);
                programs.putExtra("url", "programs/noticeboard");
                context.startActivity(programs);
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewgallery/gallery");
                context.startActivity(intent);
            }
        });

        addprogrma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shadowing as the gallery handler: addprogrma here is the new Intent, not
                // the row whose visibility was set above.
                Intent addprogrma = new Intent(context, MainActivity.class);
                addprogrma.putExtra("url", "addprograms/noticeboard");
                context.startActivity(addprogrma);

            }
        });

        monrepor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calendar = new Intent(context, MainActivity.class);
                calendar.putExtra("url", "monthlycalendar/holiday");
                context.startActivity(calendar);

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Institute expense
    public void instituteExpense() {
        // Account book menu reached from adminAccountingMgmt's institute row. The row with id
        // expense sends daybook/account and the row with id expensescategory sends
        // cashbook/account.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_admin_instituteexpense);
        dialog.setCancelable(true);
        LinearLayout lnrExpense = dialog.findViewById(R.id.expense);
        LinearLayout lnrCashBook = dialog.findViewById(R.id.expensescategory);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "daybook/account");
                context.startActivity(intent);

            }
        });
        lnrCashBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "cashbook/account");
                context.startActivity(intent);

            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //    libray management
    public void libraryMgmt() {
        // Library menu with five route rows, all in the module library.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_library_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrAddBook = dialog.findViewById(R.id.addbooks);
        LinearLayout lnrViewbook = dialog.findViewById(R.id.viewbooks);
        // The row with id issuereturnBook sends issuedreturn/library, the row with id
        // searchstaffbook sends issuedbook/library, and the row with id issueBook sends
        // issuebook/library.
        LinearLayout lnrIssuedReturned = dialog.findViewById(R.id.issuereturnBook);
        LinearLayout lnrIssuedBooks = dialog.findViewById(R.id.searchstaffbook);
        LinearLayout lnrstudentissuebook = dialog.findViewById(R.id.issueBook);


        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "addbook/library");
                context.startActivity(intent);

            }
        });

        lnrViewbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewbook/library");
                context.startActivity(intent);

            }
        });

        lnrIssuedReturned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "issuedreturn/library");
                context.startActivity(intent);

            }
        });

        lnrIssuedBooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "issuedbook/library");
                context.startActivity(intent);

            }
        });

        lnrstudentissuebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "issuebook/library");
                context.startActivity(intent);

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Transport parent menu whose three rows all call sibling methods, including the private
     * masterData.
     */
    public void transportMgmt() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_transport_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrtransportInfo = dialog.findViewById(R.id.transportinfo);
        LinearLayout lnrdriverInfo = dialog.findViewById(R.id.driverinfo);
        LinearLayout lnrMasterData = dialog.findViewById(R.id.masterdata);

        Button btn = dialog.findViewById(R.id.btnCancel);
        // transportInfo opens over this dialog with its own Cancel button, and closing it returns
        // here.
        lnrtransportInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transportInfo();

            }
        });
        lnrdriverInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driverInfo();

            }
        });
        lnrMasterData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                masterData();

            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    //masterData
    private void masterData() {
        // Private, so reachable only from inside this class, and its only caller here is
        // transportMgmt's master-data row. Its four rows send vehicle and vendor master routes;
        // the row with id vechlemaster sends vendor_master/transport.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.masterlayout);
        dialog.setCancelable(true);
        LinearLayout lnrvehclemodel = dialog.findViewById(R.id.vehclemodel);
        LinearLayout lnraddvechle = dialog.findViewById(R.id.addvechle);
        LinearLayout lnrviewvechle = dialog.findViewById(R.id.viewvechle);
        LinearLayout lnrvechlemaster = dialog.findViewById(R.id.vechlemaster);


        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrvehclemodel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vehicle_modal = new Intent(context, MainActivity.class);
                vehicle_modal.putExtra("url", "vehicle_modal/transport");
                context.startActivity(vehicle_modal);


            }
        });
        lnraddvechle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vehicle_master = new Intent(context, MainActivity.class);
                vehicle_master.putExtra("url", "vehicle_master/transport");
                context.startActivity(vehicle_master);


            }
        });
        lnrviewvechle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent view_vehicle_master = new Intent(context, MainActivity.class);
                view_vehicle_master.putExtra("url", "view_vehicle_master/transport");
                context.startActivity(view_vehicle_master);


            }
        });
        lnrvechlemaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vendor_master = new Intent(context, MainActivity.class);
                vendor_master.putExtra("url", "vendor_master/transport");
                context.startActivity(vendor_master);


            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * Two-row menu whose routes, viewtransport/transport and trackvehicle/transport, are also sent
     * by transportInfo's view and track rows, so either menu reaches the same routes.
     */
    public void oldTransport() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.oldtransport);
        dialog.setCancelable(true);
        LinearLayout lnrview = dialog.findViewById(R.id.viewtrans);
        LinearLayout lnrtrack = dialog.findViewById(R.id.trackvehicle);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewtransport = new Intent(context, MainActivity.class);
                viewtransport.putExtra("url", "viewtransport/transport");
                context.startActivity(viewtransport);


            }
        });

        lnrtrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent trackvehicle = new Intent(context, MainActivity.class);
                trackvehicle.putExtra("url", "trackvehicle/transport");
                context.startActivity(trackvehicle);


            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * Hostel menu with add and view rows in the module hostel, built like the other leaf menus.
     */
    public void hostelMgmt() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_hostel_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrAddhostel = dialog.findViewById(R.id.addhostel);
        LinearLayout lnrViewhostel = dialog.findViewById(R.id.viewhostel);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddhostel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent hosteladd = new Intent(context, MainActivity.class);
                hosteladd.putExtra("url", "hosteladd/hostel");
                context.startActivity(hosteladd);


            }
        });

        lnrViewhostel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent hostelview = new Intent(context, MainActivity.class);
                hostelview.putExtra("url", "viewhostel/hostel");
                context.startActivity(hostelview);


            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }


    /**
     * Notice board menu with eight rows, three of which are hidden right after lookup. The five
     * category rows all send viewnotice/noticeboard/1/ followed by a category word, and only that
     * last segment changes between them.
     */
    public void noticeBoardMgmt() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_noticeboard_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrlistofNotice = dialog.findViewById(R.id.listofnotice);
        LinearLayout lnrAddNotice = dialog.findViewById(R.id.addnotice);
        LinearLayout lnrDailyNotice = dialog.findViewById(R.id.dailynotice);
        LinearLayout lnrHomeWork = dialog.findViewById(R.id.homework);
        LinearLayout lnrClasswork = dialog.findViewById(R.id.classwork);
        LinearLayout lnrEvents = dialog.findViewById(R.id.events);
        LinearLayout lnrCircular = dialog.findViewById(R.id.circular);
        LinearLayout lnrPTM = dialog.findViewById(R.id.ptm);
        // GONE rows take no space and receive no taps, so the homework, classwork and daily notice
        // listeners set below do not fire while these rows stay hidden in this dialog.
        lnrHomeWork.setVisibility(View.GONE);
        lnrClasswork.setVisibility(View.GONE);
        lnrDailyNotice.setVisibility(View.GONE);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrlistofNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewnoticeboard/noticeboard");
                context.startActivity(intent);


            }
        });

        lnrAddNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "noticeadd/noticeboard");
                context.startActivity(intent);


            }
        });

        lnrDailyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewnotice/noticeboard/1/dailynotes");
                context.startActivity(intent);


            }
        });

        lnrHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewnotice/noticeboard/1/homework");
                context.startActivity(intent);


            }
        });

        lnrClasswork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewnotice/noticeboard/1/classwork");
                context.startActivity(intent);


            }
        });

        lnrEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewnotice/noticeboard/1/events");
                context.startActivity(intent);


            }
        });
        lnrCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewnotice/noticeboard/1/circular");
                context.startActivity(intent);


            }
        });

        lnrPTM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewnotice/noticeboard/1/ptm");
                context.startActivity(intent);


            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    //Student Info

    public void studentInfo() {
        // Full student info menu on layout_student_info. Unlike studentRegistration, every row
        // keeps its layout visibility, the bulk-admit and ID card rows are wired, and routes use
        // the module student.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_student_info);
        dialog.setCancelable(true);
        LinearLayout lnrAddStudent = dialog.findViewById(R.id.addstudent);
        LinearLayout lnrStudentList = dialog.findViewById(R.id.studentlist);
        LinearLayout lnrAdmitBulkStudent = dialog.findViewById(R.id.admitbulkstudent);
        LinearLayout lnrStudentIDCard = dialog.findViewById(R.id.studentIDcard);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudent_add = new Intent(context, MainActivity.class);
                istudent_add.putExtra("url", "student_add/student");
                context.startActivity(istudent_add);
            }
        });

        lnrStudentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent istudentlist = new Intent(context, MainActivity.class);
                istudentlist.putExtra("url", "viewstudent/student");
                context.startActivity(istudentlist);
            }
        });

        // The bulk-admit row is visible and wired here, while studentRegistration hides the same
        // row in its own copy of the layout.
        lnrAdmitBulkStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iadmitbulkadmit = new Intent(context, MainActivity.class);
                iadmitbulkadmit.putExtra("url", "studentbulkadd/student");
                context.startActivity(iadmitbulkadmit);

            }
        });
        lnrStudentIDCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent studentIDCard = new Intent(context, MainActivity.class);
                studentIDCard.putExtra("url", "icard/student");
                context.startActivity(studentIDCard);

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //studentAttendance
    public void studentAttendance() {
        // Attendance menu. The ids viewattendance and takeattendance also appear in
        // teacherAttendance's layout; this works because each dialog searches only its own
        // content.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_student_attendance);
        dialog.setCancelable(true);
        LinearLayout lnrViewAttendance = dialog.findViewById(R.id.viewattendance);
        LinearLayout lnrTakeAttendance = dialog.findViewById(R.id.takeattendance);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrViewAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewattendance = new Intent(context, MainActivity.class);
                iviewattendance.putExtra("url", "viewstudentattendance/attendance");
                context.startActivity(iviewattendance);
            }
        });
        lnrTakeAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewattendance = new Intent(context, MainActivity.class);
                iviewattendance.putExtra("url", "takestudentattendance/attendance");
                context.startActivity(iviewattendance);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //studentpermission
    public void studentPermission() {
        // Permission menu: the add row sends studentpermission/student and the view row sends
        // viewpermission/student.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_student_permission);
        dialog.setCancelable(true);
        LinearLayout lnrAddPermission = dialog.findViewById(R.id.addpermission);
        LinearLayout lnrViewPermission = dialog.findViewById(R.id.viewpermission);
        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "studentpermission/student");
                context.startActivity(intent);
            }
        });
        lnrViewPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewpermission = new Intent(context, MainActivity.class);
                iviewpermission.putExtra("url", "viewpermission/student");
                context.startActivity(iviewpermission);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    ///Teacher Information
    public void teacherInfo() {
        // Teacher info menu with add, view and staff rows, all in the module teacher.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_teacher_info);
        dialog.setCancelable(true);
        LinearLayout lnrAddTeacher = dialog.findViewById(R.id.addteacher);
        LinearLayout lnrViewTeacher = dialog.findViewById(R.id.viewteacher);
        LinearLayout lnrviewStaff = dialog.findViewById(R.id.viewStaff);
        Button btn = dialog.findViewById(R.id.btnCancel);


        lnrAddTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iaddteacher = new Intent(context, MainActivity.class);
                iaddteacher.putExtra("url", "teacher_add/teacher");
                context.startActivity(iaddteacher);
            }
        });
        lnrViewTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewteacher = new Intent(context, MainActivity.class);
                iviewteacher.putExtra("url", "viewteacher/teacher");
                context.startActivity(iviewteacher);
            }
        });
        lnrviewStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewteacher = new Intent(context, MainActivity.class);
                iviewteacher.putExtra("url", "viewstaff/teacher");
                context.startActivity(iviewteacher);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    //teacherAttendance
    public void teacherAttendance() {
        // Same shape and row ids as studentAttendance, but the routes name the teacher attendance
        // actions instead.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_teacher_attendance);
        dialog.setCancelable(true);
        LinearLayout lnrViewAttendance = dialog.findViewById(R.id.viewattendance);
        LinearLayout lnrTakeAttendance = dialog.findViewById(R.id.takeattendance);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrViewAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewattendance = new Intent(context, MainActivity.class);
                iviewattendance.putExtra("url", "viewteacherattendance/attendance");
                context.startActivity(iviewattendance);
            }
        });
        lnrTakeAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewattendance = new Intent(context, MainActivity.class);
                iviewattendance.putExtra("url", "taketeacherattendance/attendance");
                context.startActivity(iviewattendance);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Teacher Salary Permission UI
    public void teacherSalaryPermission() {
        // Reached from teacherMgmt's row that shares the id salaryPermission. Here that id names
        // the row sending salarypermission/teacher, and viewpermission sends
        // viewsalarypermission/teacher.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_teacher_salarypermission);
        dialog.setCancelable(true);
        LinearLayout lnrtakeSalaryPermission = dialog.findViewById(R.id.salaryPermission);
        LinearLayout lnrViewPermission = dialog.findViewById(R.id.viewpermission);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrtakeSalaryPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iSalarypermission = new Intent(context, MainActivity.class);
                iSalarypermission.putExtra("url", "salarypermission/teacher");
                context.startActivity(iSalarypermission);

            }
        });

        lnrViewPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iSalarypermission = new Intent(context, MainActivity.class);
                iSalarypermission.putExtra("url", "viewsalarypermission/teacher");
                context.startActivity(iSalarypermission);

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    //Transport Information
    public void transportInfo() {
        // Transport info menu opened from transportMgmt. Its track row sends
        // trackvehicle/transport, the same route as oldTransport's track row.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_transport_info);
        dialog.setCancelable(true);
        LinearLayout lnrAddtransport = dialog.findViewById(R.id.addtransport);
        LinearLayout lnrViewtransport = dialog.findViewById(R.id.viewtransport);
        LinearLayout lnrTrackTransport = dialog.findViewById(R.id.trackTransport);
        Button btn = dialog.findViewById(R.id.btnCancel);


        lnrAddtransport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "transportadd/transport");
                context.startActivity(intent);
            }
        });
        lnrViewtransport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewtransport/transport");
                context.startActivity(intent);
            }
        });
        lnrTrackTransport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent trackvehicle = new Intent(context, MainActivity.class);
                trackvehicle.putExtra("url", "trackvehicle/transport");
                context.startActivity(trackvehicle);

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //Drivers
    public void driverInfo() {
        // Driver menu with add and view rows in the module driver; the view action is the plural
        // viewdrivers.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_driver_info);
        dialog.setCancelable(true);
        LinearLayout lnrAdddriver = dialog.findViewById(R.id.adddriver);
        LinearLayout lnrViewdriver = dialog.findViewById(R.id.viewdriver);
        Button btn = dialog.findViewById(R.id.btnCancel);


        lnrAdddriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent idriver = new Intent(context, MainActivity.class);
                idriver.putExtra("url", "driveradd/driver");
                context.startActivity(idriver);
            }
        });
        lnrViewdriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent idriver = new Intent(context, MainActivity.class);
                idriver.putExtra("url", "viewdrivers/driver");
                context.startActivity(idriver);
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    //Subject
    public void subjectMgmt() {
        // Subject menu opened from classMgmt. Its view row shares viewsubject/subject with
        // studymaterialOpt's view row.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_subject);
        dialog.setCancelable(true);
        LinearLayout lnrAddSubject = dialog.findViewById(R.id.addsubject);
        LinearLayout lnrViewSubject = dialog.findViewById(R.id.viewsubject);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "subjectadd/subject");
                context.startActivity(intent);

            }
        });
        lnrViewSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewsubject = new Intent(context, MainActivity.class);
                iviewsubject.putExtra("url", "viewsubject/subject");
                context.startActivity(iviewsubject);

            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Message menu with six rows, two of them hidden after lookup. The row with id voicecall is
     * held in lnrVoiceMessage and sends voicemessage/message.
     */
    public void messageMgmt() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_message);
        dialog.setCancelable(true);
        Button btn = dialog.findViewById(R.id.btnCancel);
        LinearLayout lnrSendSms = dialog.findViewById(R.id.sendsms);
        LinearLayout lnrLiveChat = dialog.findViewById(R.id.livechat);
        LinearLayout lnrCompose = dialog.findViewById(R.id.compose);
        LinearLayout lnrInbox = dialog.findViewById(R.id.inbox);
        LinearLayout lnroutbox = dialog.findViewById(R.id.outbox);
        LinearLayout lnrVoiceMessage = dialog.findViewById(R.id.voicecall);
        // Hiding send-SMS and live chat with GONE means the listeners set below on those rows do
        // not fire while they stay hidden in this dialog.
        lnrLiveChat.setVisibility(View.GONE);
        lnrSendSms.setVisibility(View.GONE);


        lnrSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "sendsms/message");
                context.startActivity(intent);

            }
        });
        lnrLiveChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "livechat/message");
                context.startActivity(intent);

            }
        });
        lnrCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "compose/message");
                context.startActivity(intent);
            }
        });
        lnrInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent allmag = new Intent(context, MainActivity.class);
                allmag.putExtra("url", "inbox/message");
                context.startActivity(allmag);

            }
        });
        lnroutbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent allmag = new Intent(context, MainActivity.class);
                allmag.putExtra("url", "outbox/message");
                context.startActivity(allmag);

            }
        });
        lnrVoiceMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "voicemessage/message");
                context.startActivity(intent);

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Branch menu with add and view rows in the module branch.
     */
    public void branchMgmt() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_branchmgmt);
        dialog.setCancelable(true);
        LinearLayout lnrAddbarnch = dialog.findViewById(R.id.addbranch);
        LinearLayout lnrViewbarnch = dialog.findViewById(R.id.viewbranch);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddbarnch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "addbranch/branch");
                context.startActivity(intent);

            }
        });
        lnrViewbarnch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewbranch/branch");
                context.startActivity(intent);

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * User menu. Listeners are attached in the order add, activity report, view, which differs
     * from the lookup order and has no effect before show().
     */
    public void userMgmt() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_usermgmt);
        dialog.setCancelable(true);
        LinearLayout lnrAdduser = dialog.findViewById(R.id.adduser);
        LinearLayout lnrViewuser = dialog.findViewById(R.id.viewuser);
        LinearLayout lnractivityreport = dialog.findViewById(R.id.activityreport);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAdduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iuserview = new Intent(context, MainActivity.class);
                iuserview.putExtra("url", "addnewuser/users");
                context.startActivity(iuserview);
            }
        });
        lnractivityreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iuserview = new Intent(context, MainActivity.class);
                iuserview.putExtra("url", "activityreport/users");
                context.startActivity(iuserview);
            }
        });
        lnrViewuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iuserview = new Intent(context, MainActivity.class);
                iuserview.putExtra("url", "viewnewuser/users");
                context.startActivity(iuserview);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Lead menu in the module leadmgt. The row with id allLead sends adddata/leadmgt, an add
     * action rather than a view.
     */
    public void counsellorMgmt() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_counsellor);
        dialog.setCancelable(true);
        LinearLayout lnrAllLead = dialog.findViewById(R.id.allLead);
        LinearLayout lnrViewLead = dialog.findViewById(R.id.viewLead);
        LinearLayout lnrAdmitBulkLead = dialog.findViewById(R.id.admitBulkLead);
        LinearLayout lnrLeadType = dialog.findViewById(R.id.leadType);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAllLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewlead = new Intent(context, MainActivity.class);
                iviewlead.putExtra("url", "adddata/leadmgt");
                context.startActivity(iviewlead);
            }
        });
        lnrViewLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewlead = new Intent(context, MainActivity.class);
                iviewlead.putExtra("url", "viewdata/leadmgt");
                context.startActivity(iviewlead);
            }
        });
        lnrAdmitBulkLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewlead = new Intent(context, MainActivity.class);
                iviewlead.putExtra("url", "bulkadd/leadmgt");
                context.startActivity(iviewlead);
            }
        });
        lnrLeadType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iviewlead = new Intent(context, MainActivity.class);
                iviewlead.putExtra("url", "leadtype/leadmgt");
                context.startActivity(iviewlead);
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Test menu with create, view and result rows in the module test.
     */
    public void testMgmt() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_testmgmt);
        dialog.setCancelable(true);
        LinearLayout lnrAddtest = dialog.findViewById(R.id.addtest);
        LinearLayout lnrViewTest = dialog.findViewById(R.id.viewTest);
        LinearLayout lnrViewTestResult = dialog.findViewById(R.id.viewTestResult);

        Button btn = dialog.findViewById(R.id.btnCancel);
        lnrAddtest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "createtest/test");
                context.startActivity(intent);
            }
        });
        lnrViewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewtest/test");
                context.startActivity(intent);
            }
        });
        lnrViewTestResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "viewresult/test");
                context.startActivity(intent);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes a Context parameter that shadows the field, so the dialog and both intents use the
     * argument rather than the constructor's context. The same requirement that it be a live
     * Activity applies to the argument.
     */
    private void lessonPlanMgmt(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_lessonplan_mgmt);
        dialog.setCancelable(true);
        LinearLayout lnrAddlesson = dialog.findViewById(R.id.addlesson);
        LinearLayout lnrViewLesson = dialog.findViewById(R.id.viewlesson);
        Button btn = dialog.findViewById(R.id.btnCancel);

        lnrViewLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "lesson/subject");
                context.startActivity(intent);

            }
        });

        // The add row sends lesson/subject, the same route as the view row above and as
        // classMgmt's lesson row, so all three reach one route.
        lnrAddlesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", "lesson/subject");
                context.startActivity(intent);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
