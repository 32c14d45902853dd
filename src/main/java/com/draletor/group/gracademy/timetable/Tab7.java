/*
 * Displays the Sunday entries of the shared TimeTableModel.timetableList, where tabPosition 6 lets
 * only the first day test in the filter succeed. The views are bound in onViewCreated. onStart,
 * which follows it, registers one receiver for two actions and fills the list, and every broadcast
 * until onStop refills it. An empty result is reported by a snackbar when the page is shown while
 * resumed.
 */
package com.draletor.group.gracademy.timetable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.adapters.TimeTableAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.model.TimeTableModel;

import java.util.ArrayList;

/**
 * Timetable page for Sunday (tabPosition 6). It is filled at start and when the "viewTimeTableTab" or
 * "viewTimeTable" broadcast is received.
 */
public class Tab7 extends Fragment {
    /**
     * Used only as the view the empty-state snackbar attaches to.
     */
    LinearLayout rootLayout;
    RecyclerView recyclerView;
    /**
     * Built anew by each rebuild instead of being updated with changes.
     */
    TimeTableAdapter timeTableAdapter;
    /**
     * This page's filtered rows; each rebuild clears and refills it and passes it to the new
     * adapter, so rebuilding twice never doubles the rows.
     */
    ArrayList<TimeTableModel> timeTableList = new ArrayList<>();
    /**
     * Header text chosen from the user type in onViewCreated.
     */
    TextView txtClass;
    boolean isVisible;
    /**
     * Fixed at 6, so only the "sunday" test in setAdapterData can pass; a value outside 0 to 6
     * would leave the page empty.
     */
    int tabPosition = 6;

    public Tab7() {
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself; init
     * depends on this layout containing its three ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_view_timetable, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs to run before the lines below, which use the views it finds; onStart later relies
        // on recyclerView being set.
        init(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Compared without regard to case: "teacher" shows "Class", "student" shows "Teacher", and
        // other user types keep the layout's own header text.
        if (AppData.userType.equalsIgnoreCase("teacher")){
            txtClass.setText("Class");
        }
        else if (AppData.userType.equalsIgnoreCase("student")){
            txtClass.setText("Teacher");
        }
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        rootLayout = view.findViewById(R.id.rootLayout);
        txtClass = view.findViewById(R.id.txtClass);

    }

    /**
     * One receiver is registered for both actions; registered without a handler, it runs onReceive
     * on the main thread, so the RecyclerView may be changed there.
     */
    public BroadcastReceiver viewTimeTable = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setAdapterData();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop; a broadcast sent while stopped is lost,
        // which the rebuild below makes up for.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTableTab"));
        // Second action for the same receiver; one unregister call in onStop removes both.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTable"));
        // Rows are built at once from the data already loaded, which a broadcast sent while this
        // page was stopped or had no view left unshown.
        setAdapterData();
    }

    /**
     * Goes through the shared list in order, keeps entries whose day matches this page's day
     * case-insensitively, and shows them through a new adapter. For example, shared days "SUNDAY",
     * "Monday", "sunday" give two rows in that order, while an empty shared list gives zero.
     */
    private void setAdapterData(){
        // Clearing first makes each call rebuild everything, so repeated calls on unchanged data
        // give the same rows.
        timeTableList.clear();

        for (int i = 0; i<TimeTableModel.timetableList.size(); i++) {
            TimeTableModel timeTableModel = TimeTableModel.timetableList.get(i);

            // The branch that fires for this page, since tabPosition is 6. It adds a new
            // TimeTableModel from the entry's twelve field values, so this list keeps its own
            // objects; the other branches cannot match here.
            if (tabPosition == 6 && timeTableModel.day.equalsIgnoreCase("sunday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className, timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));
            }
            else if (tabPosition == 0 && timeTableModel.day.equalsIgnoreCase("monday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 1 && timeTableModel.day.equalsIgnoreCase("tuesday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 2 && timeTableModel.day.equalsIgnoreCase("wednesday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 3 && timeTableModel.day.equalsIgnoreCase("thursday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 4 && timeTableModel.day.equalsIgnoreCase("friday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 5 && timeTableModel.day.equalsIgnoreCase("saturday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
        }

        // Each rebuild sets a fresh adapter, so every row is bound again from scratch.
        timeTableAdapter = new TimeTableAdapter(getActivity(), timeTableList);
        recyclerView.setAdapter(timeTableAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the receiver for both actions registered in onStart in a single call.
        getActivity().unregisterReceiver(viewTimeTable);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // Acts only when the page becomes visible: if the fragment is resumed and the last rebuild
        // found no rows, a long snackbar says no data was found.
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // A resumed fragment already has its view and has run setAdapterData in onStart, so
            // rootLayout is set and the row count is current.
            if (isVisible && isResumed()) {
                if (timeTableList.size() == 0){
                    Snackbar.make(rootLayout, "No data found", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
