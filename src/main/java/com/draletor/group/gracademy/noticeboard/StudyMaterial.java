/*
 * Shows the study-material list as a page of the notice-board pager. It loads through
 * UtilFunctions.getNoticeData with "studymaterial" as both keys. The adapter and the loader share
 * one noticeList. A "reloadnotices" broadcast with no "error" extra repeats the load, while an
 * error broadcast only reveals the "No Assignment Found !" text if the page is in front, resumed
 * and empty. setMenuVisibility makes that same empty check when the pager shows this page.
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

public class StudyMaterial extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView btnViewAll, nodata;
    /**
     * One list object is shared with the adapter and the loader, and its size drives the
     * empty-state checks.
     */
    ArrayList<NoticeModel> noticeList = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    ProgressDialog progressDialog;
    /**
     * Default false and only set to true in setMenuVisibility; the receiver's error branch reads
     * it.
     */
    boolean isVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_notice_board, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the load can't be cut short by the user; getNoticeData gets the
        // dialog instead of it being shown here.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter category "studymaterial" matches the first key of the load calls.
        noticeAdapter = new NoticeAdapter(getActivity(), noticeList, "studymaterial");
        recyclerView.setAdapter(noticeAdapter);

        // Both keys are "studymaterial"; the homework page shares the second key but passes
        // "homework" first.
        UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "studymaterial", "studymaterial");

        // Registered once per created view and removed in onDestroyView, keeping the receiver tied
        // to a live view.
        getActivity().registerReceiver(noticesReceiver, new IntentFilter("reloadnotices"));

    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        nodata = view.findViewById(R.id.nodata);
        nodata.setText("No Assignment Found !");
        btnViewAll.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnViewAll:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // All three roles get the same "studymaterial/assignment" path; a userType
                // matching none starts MainActivity with no "url" extra.
                if (AppData.userType.equalsIgnoreCase("admin"))
                    intent.putExtra("url", "studymaterial/assignment");
                if (AppData.userType.equalsIgnoreCase("teacher"))
                    intent.putExtra("url", "studymaterial/assignment");
                if (AppData.userType.equalsIgnoreCase("student"))
                    intent.putExtra("url", "studymaterial/assignment");
                startActivity(intent);
                break;
        }
    }

    private BroadcastReceiver noticesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload happens only when the broadcast has no "error" extra at all.
            String errorResult = intent.getStringExtra("error");
            if (errorResult == null) {
                UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "studymaterial", "studymaterial");
            } else {
                // View changes need the page visible and resumed with nothing loaded, so existing
                // entries stay on screen after an error.
                if (isVisible && isResumed()) {
                    if (noticeList.size() == 0) {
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
        // Paired with onViewCreated; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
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
            // isResumed() guards against the pager calling this before onViewCreated has assigned
            // nodata and btnViewAll. Example: resumed, in front, zero entries leads to the empty
            // text being shown and view-all hidden.
            if (isVisible && isResumed()) {
                if (noticeList.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                    btnViewAll.setVisibility(View.GONE);
                }

            }
        }
    }
}
