/*
 * Presents the Saturday entries of the static TimeTableModel.timetableList, with tabPosition 5
 * letting only the "saturday" day test pass. onViewCreated sets up the views and the list layout.
 * onStart then registers one receiver under two actions and builds the rows, and each broadcast
 * received before onStop builds them again. When the page is shown while resumed and has no rows,
 * a snackbar says so.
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
 * Timetable page for Saturday (tabPosition 5). Rows come from the shared static list at start and
 * each time the "viewTimeTableTab" or "viewTimeTable" broadcast arrives.
 */
public class Tab6 extends Fragment {
    /**
     * Parent view given to Snackbar.make when the page has no rows.
     */
    LinearLayout rootLayout;
    RecyclerView recyclerView;
    /**
     * A new instance is created on each rebuild; the old one is simply replaced.
     */
    TimeTableAdapter timeTableAdapter;
    /**
     * Holds only this page's matched rows; each rebuild clears and refills it before giving it to
     * the new adapter, so no duplicates build up.
     */
    ArrayList<TimeTableModel> timeTableList = new ArrayList<>();
    /**
     * Header whose wording follows the user type; set in onViewCreated.
     */
    TextView txtClass;
    boolean isVisible;
    /**
     * Fixed at 5, selecting the "saturday" branch in setAdapterData; a value outside 0 to 6 would
     * match no branch and give an empty page.
     */
    int tabPosition = 5;

    public Tab6() {
    }

    /**
     * Inflated with attachToRoot false; the fragment manager adds the view to the container, and
     * init expects the ids it reads to be in this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_view_timetable, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the lines below because they use the fields it fills; setAdapterData, called
        // later from onStart, also needs recyclerView.
        init(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A user type of "teacher" in any case shows "Class", "student" shows "Teacher", and
        // anything else keeps the layout's own text.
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
     * One instance handles both registered actions; with no handler given, onReceive runs on the
     * main thread, so it can rebuild the list directly.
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
        // Pairs with the unregister in onStop. Broadcasts sent while the fragment is stopped are
        // not received; the rebuild below makes up for them.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTableTab"));
        // Same receiver under a second action; the one unregisterReceiver call in onStop removes
        // both filters.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTable"));
        // Rows are built at once from the data already loaded, which a broadcast sent while this
        // page was stopped or had no view left unshown.
        setAdapterData();
    }

    /**
     * Walks the shared list from first to last and keeps each entry whose day equals this page's
     * day, ignoring case, then shows the result through a new adapter. For example, shared days
     * "Saturday", "Friday", "saturday" leave two rows here in that order, and an empty shared list
     * leaves none.
     */
    private void setAdapterData(){
        // Clearing first turns each call into a full rebuild, so calling it from onStart and again
        // from the receiver with unchanged data gives the same rows.
        timeTableList.clear();

        for (int i = 0; i<TimeTableModel.timetableList.size(); i++) {
            TimeTableModel timeTableModel = TimeTableModel.timetableList.get(i);

            // tabPosition is fixed, so at most one branch can succeed. Each adds a new
            // TimeTableModel made from the same twelve field values, so this list holds its own
            // objects rather than the shared entries.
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
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName,  timeTableModel.className, timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 3 && timeTableModel.day.equalsIgnoreCase("thursday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 4 && timeTableModel.day.equalsIgnoreCase("friday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName,  timeTableModel.className, timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 5 && timeTableModel.day.equalsIgnoreCase("saturday")){
                // The branch that fires for this page, since tabPosition is 5.
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName,  timeTableModel.className,  timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
        }

        // Because a new adapter is set each time, the RecyclerView binds every row again from
        // scratch.
        timeTableAdapter = new TimeTableAdapter(getActivity(), timeTableList);
        recyclerView.setAdapter(timeTableAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the receiver for both actions at once; until onStart runs again, broadcasts are
        // not received.
        getActivity().unregisterReceiver(viewTimeTable);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // Only on becoming visible does anything happen: with the fragment resumed and no rows
        // from the last rebuild, a long snackbar says no data was found.
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // A resumed fragment has its view, and onStart has already run setAdapterData, so
            // rootLayout is non-null and the row count reflects current data.
            if (isVisible && isResumed()) {
                if (timeTableList.size() == 0){
                    Snackbar.make(rootLayout, "No data found", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
