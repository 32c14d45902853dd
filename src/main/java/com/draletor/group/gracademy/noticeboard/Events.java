/*
 * Shows the events list as one page of the notice-board pager. The view comes from the shared
 * notice-board layout, and a vertical RecyclerView is bound to a NoticeAdapter built on
 * noticeList. UtilFunctions.getNoticeData is then called with that same list, adapter and progress
 * dialog under the keys "events" and "notices". A receiver for the "reloadnotices" action either
 * repeats that load or, on an error broadcast, shows the empty-state text. setMenuVisibility runs
 * the same empty check when the pager brings this page to the front.
 */
package com.draletor.group.gracademy.noticeboard;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.adapters.NoticeAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.model.NoticeModel;

import java.util.ArrayList;

public class Events extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView btnViewAll, nodata;
    /**
     * One list object is given to both the adapter and getNoticeData, and its size is what every
     * empty-state check reads.
     */
    ArrayList<NoticeModel> noticeList = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    ProgressDialog progressDialog;
    /**
     * Only ever set to true, in setMenuVisibility; the receiver's error branch needs it before it
     * touches the empty-state views.
     */
    boolean isVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_notice_board,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

        // Not cancelable, so back presses and outside touches can't dismiss it; it is handed to
        // getNoticeData rather than shown here.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The third argument matches the category key passed first to getNoticeData below.
        noticeAdapter = new NoticeAdapter(getActivity(),noticeList,"events");
        recyclerView.setAdapter(noticeAdapter);

        UtilFunctions.getNoticeData(getActivity(),noticeAdapter,noticeList,progressDialog,"events","notices");

        // Paired with the unregisterReceiver in onDestroyView, so each created view registers
        // exactly once and a recreated view registers again after the old one was removed.
        getActivity().registerReceiver(noticesReceiver, new IntentFilter("reloadnotices"));

    }

    private void init(View view) {
        recyclerView =  view.findViewById(R.id.recyclerView);
        btnViewAll =  view.findViewById(R.id.btnViewAll);
        nodata =  view.findViewById(R.id.nodata);
        nodata.setText("No Event Found !");
        btnViewAll.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnViewAll:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // The three role checks are independent and case-insensitive; a userType matching
                // none leaves the intent without a "url" extra, and MainActivity is still started.
                if (AppData.userType.equalsIgnoreCase("admin"))
                    intent.putExtra("url", "viewnotice/noticeboard/1/events");
                if (AppData.userType.equalsIgnoreCase("teacher"))
                    intent.putExtra("url", "noticeboard/instructor/1/events");
                if (AppData.userType.equalsIgnoreCase("student"))
                    intent.putExtra("url", "noticeboard/student/1/events");
                startActivity(intent);
                break;
        }
    }

    private BroadcastReceiver noticesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without an "error" extra the receiver repeats the load from onViewCreated; with one
            // it only updates the empty state.
            String errorResult=intent.getStringExtra("error");
            if (errorResult==null) {
                UtilFunctions.getNoticeData(getActivity(),noticeAdapter,noticeList,progressDialog,"events","notices");
            }else{
                // Only the visible, resumed page changes its views, and only while the list is
                // still empty, so an error never hides entries already shown.
                if (isVisible && isResumed()) {
                    if (noticeList.size()==0) {
                        nodata.setVisibility(View.VISIBLE);
                        btnViewAll.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must stay paired with the registration in onViewCreated; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(noticesReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            isVisible = true;
            // isResumed() keeps this from reaching nodata and btnViewAll before onViewCreated has
            // assigned them, since the pager may call this earlier. Example: if the page is in
            // front and resumed with an empty list, it shows "No Event Found !" and hides
            // view-all.
            if (isVisible && isResumed()) {
                if (noticeList.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                    btnViewAll.setVisibility(View.GONE);
                }

            }
        }
    }
}
