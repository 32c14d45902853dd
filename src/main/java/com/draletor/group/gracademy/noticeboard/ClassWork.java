/*
 * Lists class work items taken from the "studymaterial" source under the "classwork" category, in
 * the shared notice layout. onViewCreated wires the views, loading dialog and adapter, starts the
 * load through UtilFunctions.getNoticeData, registers for "reloadnotices" broadcasts and sets the
 * class-work no-data text. The receiver reloads on success and, on an error, shows that text while
 * the list is empty. onDestroyView drops the receiver. The view-all button opens MainActivity on
 * the assignment page.
 */
package com.draletor.group.gracademy.noticeboard;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

public class ClassWork extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView btnViewAll, nodata;
    /**
     * The adapter and getNoticeData share this list object. This class only reads its size.
     */
    ArrayList<NoticeModel> noticeList = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    ProgressDialog progressDialog;
    /**
     * Set once the page becomes visible and not reset here.
     */
    boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_notice_board, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        noticeAdapter = new NoticeAdapter(getActivity(), noticeList, "classwork");
        recyclerView.setAdapter(noticeAdapter);
        // Unlike the notice pages, the source passed here is "studymaterial", with "classwork" as
        // the category.
        UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "classwork", "studymaterial");
        // The matching unregister is in onDestroyView, and the two calls must stay one to one.
        getActivity().registerReceiver(noticesReceiver, new IntentFilter("reloadnotices"));
        // Replaces the layout's default message, because this page reuses the notice board layout.
        nodata.setText("No ClassWork Found !");
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        nodata = view.findViewById(R.id.nodata);
        btnViewAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnViewAll) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // All three roles get the same "classwork/assignment/" path. An unknown role still
            // starts MainActivity, just without a url extra.
            if (AppData.userType.equalsIgnoreCase("admin"))
                intent.putExtra("url", "classwork/assignment/");
            if (AppData.userType.equalsIgnoreCase("teacher"))
                intent.putExtra("url", "classwork/assignment/");
            if (AppData.userType.equalsIgnoreCase("student"))
                intent.putExtra("url", "classwork/assignment/");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the receiver added in onViewCreated, so a broadcast after the view is gone does
        // not reach this fragment.
        getActivity().unregisterReceiver(noticesReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            isVisible = true;
            // isResumed() ensures nodata and btnViewAll have been set by init.
            if (isVisible && isResumed()) {
                if (noticeList.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                    btnViewAll.setVisibility(View.GONE);
                }
            }
        }
    }

    private BroadcastReceiver noticesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No "error" extra means reload. Any value means the load failed.
            String errorResult = intent.getStringExtra("error");
            if (errorResult == null) {
                // Same arguments as the first load, so the one list and adapter are reused.
                UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "classwork", "studymaterial");
            } else {
                if (isVisible && isResumed()) {
                    if (noticeList.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                        btnViewAll.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
}
