/*
 * Lists daily notes from the "studymaterial" source under the "dailynotes" category, in the shared
 * notice layout. init sets the daily-notes no-data message, then onViewCreated builds the dialog
 * and adapter, starts the load through UtilFunctions.getNoticeData and registers for
 * "reloadnotices" broadcasts until onDestroyView. A broadcast with no error reloads, and one with
 * an error shows the message if nothing is in the list. The view-all button opens the daily notes
 * assignment page in MainActivity for every role.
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

public class DailyNotes extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView btnViewAll, nodata;
    /**
     * Shared with the adapter and getNoticeData. This fragment only checks whether it is empty.
     */
    ArrayList<NoticeModel> noticeList = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    ProgressDialog progressDialog;
    /**
     * Turned on by the first visible call and left on.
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
        noticeAdapter = new NoticeAdapter(getActivity(), noticeList, "dailynotes");
        recyclerView.setAdapter(noticeAdapter);
        // The "dailynotes" category matches the adapter tag, and "studymaterial" is the same
        // source ClassWork uses.
        UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "dailynotes", "studymaterial");
        // Registered once per view creation and removed in onDestroyView.
        getActivity().registerReceiver(noticesReceiver, new IntentFilter("reloadnotices"));
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        nodata = view.findViewById(R.id.nodata);
        // Set in init, right after nodata is found and before any load or visibility check can
        // show it.
        nodata.setText("No Daily Notes Found !");
        btnViewAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnViewAll) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // Every role maps to "dailynotes/assignment/". If the role is none of the three,
            // MainActivity starts with no url extra. AppData.userType must be non-null.
            if (AppData.userType.equalsIgnoreCase("admin"))
                intent.putExtra("url", "dailynotes/assignment/");
            if (AppData.userType.equalsIgnoreCase("teacher"))
                intent.putExtra("url", "dailynotes/assignment/");
            if (AppData.userType.equalsIgnoreCase("student"))
                intent.putExtra("url", "dailynotes/assignment/");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the receiver count balanced with onViewCreated. An unmatched unregister throws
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
            // Only a resumed fragment updates the views, because before that init may not have
            // run.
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
            // A missing "error" extra is taken as a reload request, and any value as a failure.
            String errorResult = intent.getStringExtra("error");
            if (errorResult == null) {
                // Reloads daily notes into the same list, adapter and dialog.
                UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "dailynotes", "studymaterial");

            } else {
                // On failure the message appears only while the page is resumed and nothing has
                // loaded.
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
