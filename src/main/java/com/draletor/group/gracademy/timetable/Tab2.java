/*
 * Shows the Tuesday rows of the timetable: tabPosition 1 selects matching rows from the shared
 * static TimeTableModel.timetableList and copies them into this page's own list for a
 * RecyclerView. While started, the page rebuilds that list on each "viewTimeTableTab" or
 * "viewTimeTable" broadcast. An empty page shows "No data found" only when it becomes the current
 * page while resumed. The header txtClass reads "Class" for teachers and "Teacher" for students,
 * based on AppData.userType.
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

public class Tab2 extends Fragment {

    TimeTableAdapter timeTableAdapter;
    ArrayList<TimeTableModel> timeTableList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Weekday this page filters on; in setAdapterData, 1 matches Tuesday, with 0 for Monday up to
     * 6 for Sunday.
     */
    int tabPosition = 1;
    boolean isVisible;
    TextView txtPeriod;
    TextView txtClass;
    LinearLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_view_timetable, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Any user type other than teacher or student keeps the header text from the layout.
        if (AppData.userType.equalsIgnoreCase("teacher")) {
            txtClass.setText("Class");
        } else if (AppData.userType.equalsIgnoreCase("student")) {
            txtClass.setText("Teacher");
        }
    }

    /**
     * Must run before setAdapterData, which sets the adapter on recyclerView, and before any
     * snackbar uses rootLayout.
     */
    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        rootLayout = view.findViewById(R.id.rootLayout);
        txtClass = view.findViewById(R.id.txtClass);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Like Tab1's, this page is loaded at start, so it also takes the data's "viewTimeTable".
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTableTab"));
        // This second registration reuses the same receiver object; the one unregisterReceiver
        // call in onStop drops both filters.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTable"));
        // Rows are built at once from the data already loaded, which a broadcast sent while this
        // page was stopped or had no view left unshown.
        setAdapterData();
    }

    /**
     * Every broadcast rebuilds the list.
     */
    public BroadcastReceiver viewTimeTable = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike Tab1's receiver, this one shows no empty message for any action; the snackbar
            // comes only from setMenuVisibility.
            setAdapterData();
        }
    };

    /**
     * Clears this page's list, then copies each shared row whose day equals "tuesday" ignoring
     * case into a new TimeTableModel. Given rows for Monday, Tuesday and TUESDAY, the page ends
     * with the second and third rows in that order. Clearing first means a repeated broadcast
     * gives the same rows, not duplicates.
     */
    private void setAdapterData() {
        timeTableList.clear();
        for (int i = 0; i < TimeTableModel.timetableList.size(); i++) {
            TimeTableModel model = TimeTableModel.timetableList.get(i);
            if (tabPosition == 6 && model.day.equalsIgnoreCase("sunday")) {
                timeTableList.add(new TimeTableModel(model.routineID, model.classID, model.subjectID, model.startTime, model.endTime, model.day, model.period, model.subjectName, model.className, model.teachername, model.ending_ampm, model.time));
            } else if (tabPosition == 0 && model.day.equalsIgnoreCase("monday")) {
                timeTableList.add(new TimeTableModel(model.routineID, model.classID, model.subjectID, model.startTime, model.endTime, model.day, model.period, model.subjectName, model.className, model.teachername, model.ending_ampm, model.time));
            } else if (tabPosition == 1 && model.day.equalsIgnoreCase("tuesday")) {
                timeTableList.add(new TimeTableModel(model.routineID, model.classID, model.subjectID, model.startTime, model.endTime, model.day, model.period, model.subjectName, model.className, model.teachername, model.ending_ampm, model.time));
            } else if (tabPosition == 2 && model.day.equalsIgnoreCase("wednesday")) {
                timeTableList.add(new TimeTableModel(model.routineID, model.classID, model.subjectID, model.startTime, model.endTime, model.day, model.period, model.subjectName, model.className, model.teachername, model.ending_ampm, model.time));
            } else if (tabPosition == 3 && model.day.equalsIgnoreCase("thursday")) {
                timeTableList.add(new TimeTableModel(model.routineID, model.classID, model.subjectID, model.startTime, model.endTime, model.day, model.period, model.subjectName, model.className, model.teachername, model.ending_ampm, model.time));
            } else if (tabPosition == 4 && model.day.equalsIgnoreCase("friday")) {
                timeTableList.add(new TimeTableModel(model.routineID, model.classID, model.subjectID, model.startTime, model.endTime, model.day, model.period, model.subjectName, model.className, model.teachername, model.ending_ampm, model.time));
            } else if (tabPosition == 5 && model.day.equalsIgnoreCase("saturday")) {
                timeTableList.add(new TimeTableModel(model.routineID, model.classID, model.subjectID, model.startTime, model.endTime, model.day, model.period, model.subjectName, model.className, model.teachername, model.ending_ampm, model.time));
            }
        }
        // Each rebuild creates a fresh adapter over the refilled list and replaces the old one.
        timeTableAdapter = new TimeTableAdapter(getActivity(), timeTableList);
        recyclerView.setAdapter(timeTableAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This must stay paired with the registrations in onStart, because unregisterReceiver
        // throws for a receiver that is not registered.
        getActivity().unregisterReceiver(viewTimeTable);
    }

    /**
     * Runs with true when this page becomes the current one. isResumed guards the snackbar until
     * the view and rootLayout exist, and the check sees the rows from the latest rebuild.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        if (visible) {
            isVisible = true;

            if (isVisible && isResumed()) {
                if (timeTableList.size() == 0) {
                    Snackbar.make(rootLayout, "No data found", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
