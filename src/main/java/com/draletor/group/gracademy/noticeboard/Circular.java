/*
 * Shows only circular notices in a vertical list, using the same layout and flow as the other
 * notice pages. onViewCreated sets up the views, dialog and adapter, loads the "circular" category
 * via UtilFunctions.getNoticeData and listens for "reloadnotices" broadcasts until onDestroyView.
 * A broadcast without an error reloads, and one with an error shows the no-data text if the list
 * is still empty. The view-all button sends the user to a role-specific circular page in
 * MainActivity.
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

public class Circular extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView btnViewAll, nodata;
    /**
     * Filled only through getNoticeData and read by the adapter. This class never adds to it
     * directly.
     */
    ArrayList<NoticeModel> noticeList = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    ProgressDialog progressDialog;
    /**
     * Becomes true once the page is shown and stays true here. isResumed() decides the rest.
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
        // The loading dialog cannot be closed by back or outside taps.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The "circular" tag matches the category passed to getNoticeData, so the adapter and the
        // loader agree on the content.
        noticeAdapter = new NoticeAdapter(getActivity(), noticeList, "circular");
        recyclerView.setAdapter(noticeAdapter);
        UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "circular", "notices");
        // Every notice page listens on this same action, so one broadcast triggers a reload or
        // error check in each live page.
        getActivity().registerReceiver(noticesReceiver, new IntentFilter("reloadnotices"));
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
            // Each role gets its own path ending in /1/circular. The admin path starts with
            // "viewnotice", while the all-notices page uses "viewnoticeboard". A role matching
            // none starts MainActivity without a url.
            if (AppData.userType.equalsIgnoreCase("admin"))
                intent.putExtra("url", "viewnotice/noticeboard/1/circular");
            if (AppData.userType.equalsIgnoreCase("teacher"))
                intent.putExtra("url", "noticeboard/instructor/1/circular");
            if (AppData.userType.equalsIgnoreCase("student"))
                intent.putExtra("url", "noticeboard/student/1/circular");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must match the register call in onViewCreated. A second unregister would throw
        // IllegalArgumentException.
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
            // Checked only when resumed, so the views found in init are in place.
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
            // A null "error" extra is read as a reload request. A present one is a failure report.
            String errorResult = intent.getStringExtra("error");
            if (errorResult == null) {
                // Reloads the circular category with the same list, adapter and dialog.
                UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "circular", "notices");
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
