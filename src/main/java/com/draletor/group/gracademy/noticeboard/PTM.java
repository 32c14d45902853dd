/*
 * Shows the PTM list as a page of the notice-board pager, loading it with
 * UtilFunctions.getNoticeData under the keys "ptm" and "notices". The adapter and the loader share
 * one noticeList. A "reloadnotices" broadcast without an "error" extra repeats the load. One with
 * an error only switches to the "No PTM Found !" text when the page is in front, resumed and
 * empty. setMenuVisibility makes that same check as the pager brings the page forward, and the
 * view-all button sends a role-specific path to MainActivity.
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

public class PTM  extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView btnViewAll, nodata;
    /**
     * Shared by reference with the adapter and the loader; an empty list is what turns on the
     * empty-state text.
     */
    ArrayList<NoticeModel> noticeList = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    ProgressDialog progressDialog;
    /**
     * False until setMenuVisibility(true) runs, and never reset in this class.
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
        // Not cancelable, so users can't dismiss the loading state; getNoticeData receives the
        // dialog rather than it being shown here.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // "ptm" is passed to the adapter and reused as the first key in every load call of this
        // class.
        noticeAdapter = new NoticeAdapter(getActivity(), noticeList, "ptm");
        recyclerView.setAdapter(noticeAdapter);

        UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "ptm", "notices");

        // One registration per created view, matched by the unregister in onDestroyView.
        getActivity().registerReceiver(noticesReceiver, new IntentFilter("reloadnotices"));

    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        nodata = view.findViewById(R.id.nodata);
        nodata.setText("No PTM Found !");
        btnViewAll.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnViewAll:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Each role gets its own PTM path, and the checks ignore case; a userType outside
                // the three leaves the intent without a "url" extra.
                if (AppData.userType.equalsIgnoreCase("admin"))
                    intent.putExtra("url", "viewnotice/noticeboard/1/ptm");
                if (AppData.userType.equalsIgnoreCase("teacher"))
                    intent.putExtra("url", "noticeboard/instructor/1/ptm");
                if (AppData.userType.equalsIgnoreCase("student"))
                    intent.putExtra("url", "noticeboard/student/1/ptm");
                startActivity(intent);
                break;
        }
    }

    private BroadcastReceiver noticesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null "error" extra selects the reload, and any value present selects the
            // empty-state branch.
            String errorResult = intent.getStringExtra("error");
            if (errorResult == null) {
                UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "ptm", "notices");
            } else {
                // Both conditions must hold, and the list must be empty, so an error never hides
                // PTM entries already loaded.
                if (isVisible && isResumed()) {
                    if (noticeList.size() == 0) {
                        btnViewAll.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the receiver paired with onViewCreated; unregistering one that is not registered
        // throws IllegalArgumentException.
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
            // isResumed() stops this from reaching nodata and btnViewAll before onViewCreated has
            // set them, since the pager can call this first. Example: resumed, in front, and no
            // entries means the empty text is shown and view-all hidden.
            if (isVisible && isResumed()) {
                if (noticeList.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                    btnViewAll.setVisibility(View.GONE);
                }

            }
        }
    }
}
