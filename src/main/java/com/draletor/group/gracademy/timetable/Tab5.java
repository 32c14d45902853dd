/*
 * Lists the Friday entries of the shared TimeTableModel.timetableList, using tabPosition 4 to
 * choose which day test in the filter can pass. After onViewCreated has bound the views, onStart
 * registers a single receiver under two actions and builds the rows at once. Every later broadcast
 * rebuilds them until onStop unregisters the receiver. The page only reads the static list, so its
 * contents depend on whatever filled that list before the rebuild ran.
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
 * Timetable page for Friday (tabPosition 4). It is filled from the shared
 * TimeTableModel.timetableList at start and whenever a "viewTimeTableTab" or "viewTimeTable" broadcast
 * is received.
 */
public class Tab5 extends Fragment {
    /**
     * Anchor view for the "No data found" snackbar; it is set in init and not otherwise used.
     */
    LinearLayout rootLayout;
    RecyclerView recyclerView;
    /**
     * Recreated by every call to setAdapterData rather than notified of changes.
     */
    TimeTableAdapter timeTableAdapter;
    /**
     * Rows for this page only; cleared and refilled on each rebuild and passed to the new adapter,
     * so broadcasts never stack duplicate rows.
     */
    ArrayList<TimeTableModel> timeTableList = new ArrayList<>();
    /**
     * Column header; its text is chosen from the user type in onViewCreated.
     */
    TextView txtClass;
    boolean isVisible;
    /**
     * Fixed at 4, so only the "friday" branch of setAdapterData can match; values other than 0 to
     * 6 would match nothing.
     */
    int tabPosition = 4;

    public Tab5() {
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_view_timetable, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the lines below, which use recyclerView and txtClass; onStart relies on
        // recyclerView being set too.
        init(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // "teacher" and "student" are compared without regard to case; any other user type leaves
        // the header text from the layout.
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
     * The same receiver object is registered under both actions, and without a handler its
     * onReceive runs on the main thread, where touching views is allowed.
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
        // Paired with the unregister in onStop. A broadcast sent while the fragment is stopped is
        // not received, so the rebuild below makes up for it.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTableTab"));
        // Second action for the same receiver; onStop needs only one unregister call to drop both.
        getActivity().registerReceiver(viewTimeTable, new IntentFilter("viewTimeTable"));
        // Rows are built at once from the data already loaded, which a broadcast sent while this
        // page was stopped or had no view left unshown.
        setAdapterData();
    }

    /**
     * Scans the shared list in order, keeps entries whose day matches tabPosition
     * case-insensitively, then hands the result to a new adapter. For example, shared days
     * "friday", "Sunday", "FRIDAY" give two rows here, in that order; an empty shared list gives
     * none.
     */
    private void setAdapterData(){
        // Starting from an empty list makes each rebuild complete, so repeated calls with the same
        // data show the same rows.
        timeTableList.clear();

        for (int i = 0; i<TimeTableModel.timetableList.size(); i++) {
            TimeTableModel timeTableModel = TimeTableModel.timetableList.get(i);

            // Because tabPosition never changes, at most one branch can match. The matching branch
            // adds a new TimeTableModel built from the entry's twelve field values, so this page's
            // list holds objects separate from the shared ones.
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
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));
            }
            else if (tabPosition == 4 && timeTableModel.day.equalsIgnoreCase("friday")){
                // The branch that fires for this page, since tabPosition is 4.
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));
            }
            else if (tabPosition == 5 && timeTableModel.day.equalsIgnoreCase("saturday")){
                timeTableList.add(new TimeTableModel(timeTableModel.routineID, timeTableModel.classID, timeTableModel.subjectID, timeTableModel.startTime, timeTableModel.endTime, timeTableModel.day, timeTableModel.period, timeTableModel.subjectName, timeTableModel.className , timeTableModel.teachername, timeTableModel.ending_ampm, timeTableModel.time));
            }
        }

        // Setting a new adapter on every rebuild makes the RecyclerView bind all rows again from
        // the start.
        timeTableAdapter = new TimeTableAdapter(getActivity(), timeTableList);
        recyclerView.setAdapter(timeTableAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A single unregisterReceiver call removes the receiver for both actions registered in
        // onStart.
        getActivity().unregisterReceiver(viewTimeTable);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // When the page is shown while resumed and the last rebuild left no rows, a long snackbar
        // reports that nothing was found; hiding the page changes nothing.
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // Being resumed guarantees the view exists and onStart has already rebuilt the rows,
            // so rootLayout is set and the count is current.
            if (isVisible && isResumed()) {
                if (timeTableList.size() == 0){
                    Snackbar.make(rootLayout, "No data found", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
