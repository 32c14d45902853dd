/*
 * Shows the Thursday entries of the shared timetable in a vertical list. tabPosition 3 picks the
 * branch of the day filter that keeps entries whose day is "thursday" in any letter case.
 * onViewCreated binds the views and the layout manager. onStart, which the fragment lifecycle runs
 * after it, registers one receiver for two actions and rebuilds the rows, and each broadcast
 * rebuilds them again until onStop removes the receiver. Rows are read from the static
 * TimeTableModel.timetableList, so that list must be filled before onStart or before a broadcast
 * is sent.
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
 * Timetable page for one weekday, chosen by tabPosition, with 0 for Monday through 6 for Sunday.
 * Its rows are filled at start and whenever a "viewTimeTableTab" or "viewTimeTable" broadcast arrives.
 */
public class Tab4 extends Fragment {
    /**
     * Root of the inflated layout, used only as the anchor view for the empty-list snackbar.
     */
    LinearLayout rootLayout;
    RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on every rebuild instead of being updated in place.
     */
    TimeTableAdapter timeTableAdapter;
    /**
     * This page's own filtered rows, handed to the adapter; each rebuild clears and refills it, so
     * repeated broadcasts do not add duplicates.
     */
    ArrayList<TimeTableModel> timeTableList = new ArrayList<>();
    /**
     * Header label whose text depends on the user type; see onViewCreated.
     */
    TextView txtClass;
    boolean isVisible;
    /**
     * Fixed at 3, so only the "thursday" test in setAdapterData can pass; a value outside 0 to 6
     * would match no branch and leave the page empty.
     */
    int tabPosition = 3;

    public Tab4() {
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself; the ids read in init must exist in this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_view_timetable, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first: the layout manager and label below use the fields it sets, and
        // setAdapterData later needs recyclerView.
        init(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Case-insensitive match on the shared user type: "teacher" gives the header "Class",
        // "student" gives "Teacher", and any other value keeps the text from the layout.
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
     * One receiver instance serves both actions registered in onStart; registered without a
     * handler, onReceive runs on the main thread, so it may update the RecyclerView directly.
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
        // Registration lives from onStart to onStop; a broadcast sent while the fragment is
        // stopped is made up for below. This call must stay paired with the unregister in onStop,
        // because unregistering a receiver that was never registered throws.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTableTab"));
        // Second registration of the same receiver under another action; the single
        // unregisterReceiver call in onStop removes both filters.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTable"));
        // Rows are built at once from the data already loaded, which a broadcast sent while this
        // page was stopped or had no view left unshown.
        setAdapterData();
    }

    /**
     * Rebuilds the rows by scanning the shared list in order and keeping each entry whose day
     * matches tabPosition. For example, shared days "Thursday", "Monday", "THURSDAY" give this
     * page two rows in that order, and an empty shared list gives zero rows, which
     * setMenuVisibility reports.
     */
    private void setAdapterData(){
        // Clearing first makes each call a full rebuild, so running it from both onStart and the
        // receiver gives the same rows for unchanged data.
        timeTableList.clear();

        for (int i = 0; i<TimeTableModel.timetableList.size(); i++) {
            TimeTableModel timeTableModel = TimeTableModel.timetableList.get(i);

            // Only one branch can ever be true because tabPosition is fixed; each adds a new
            // TimeTableModel built from the same twelve field values, so this list holds its own
            // entry objects, not the shared ones.
            if (tabPosition == 6 && timeTableModel.day.equalsIgnoreCase("sunday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));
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
                // The branch that fires for this page, since tabPosition is 3.
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 4 && timeTableModel.day.equalsIgnoreCase("friday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
            else if (tabPosition == 5 && timeTableModel.day.equalsIgnoreCase("saturday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));

            }
        }

        // A fresh adapter is set on each rebuild, so the RecyclerView binds every row again from
        // the start.
        timeTableAdapter = new TimeTableAdapter(getActivity(), timeTableList);
        recyclerView.setAdapter(timeTableAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // One call removes the receiver from both actions; broadcasts are then missed until
        // onStart registers it again and rebuilds.
        getActivity().unregisterReceiver(viewTimeTable);
    }

    /**
     * Shows the empty-state snackbar only when the page is being shown, the fragment is resumed
     * and the last rebuild produced no rows; hiding the page does nothing.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // isResumed means the view exists and onStart has already run setAdapterData, so
            // rootLayout is set and the size check reflects current data.
            if (isVisible && isResumed()) {
                if (timeTableList.size() == 0){
                    Snackbar.make(rootLayout, "No data found", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
