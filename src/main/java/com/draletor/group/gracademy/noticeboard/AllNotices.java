/*
 * Shows notices of every category in a vertical list backed by noticeList and noticeAdapter.
 * onViewCreated wires the views, builds the loading dialog and adapter, starts the first load
 * through UtilFunctions.getNoticeData and registers a receiver for the "reloadnotices" broadcast,
 * which onDestroyView removes. The receiver either reloads or, on an error with nothing loaded,
 * shows the no-data text. The view-all button opens MainActivity with a path chosen by the user's
 * role.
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

public class AllNotices extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView btnViewAll, nodata;
    /**
     * This fragment never adds to the list itself. It is the same object given to the adapter and
     * to getNoticeData.
     */
    ArrayList<NoticeModel> noticeList = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    ProgressDialog progressDialog;
    /**
     * Set to true on the first visible call and not cleared here, so the later checks turn on
     * isResumed().
     */
    boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_notice_board, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);//initialize all components
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        noticeAdapter = new NoticeAdapter(getActivity(), noticeList, "all");
        recyclerView.setAdapter(noticeAdapter);
        // Runs after setAdapter, so the adapter handed over is already the one the RecyclerView
        // displays.
        UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "all", "notices");
        // Paired with the unregister in onDestroyView. Each view creation adds one registration.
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
            // The three checks test distinct role names, so at most one sets the url. Any other
            // role starts MainActivity with no url extra. AppData.userType must be non-null here.
            if (AppData.userType.equalsIgnoreCase("admin"))
                intent.putExtra("url", "viewnoticeboard/noticeboard");
            if (AppData.userType.equalsIgnoreCase("teacher"))
                intent.putExtra("url", "noticeboard/instructor");
            if (AppData.userType.equalsIgnoreCase("student"))
                intent.putExtra("url", "noticeboard/student");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onViewCreated. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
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
            // isResumed() keeps this from touching nodata and btnViewAll before init has assigned
            // them.
            if (isVisible && isResumed()) {
                // An empty list swaps the view-all button for the no-data text.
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
            // A missing "error" extra means the broadcast asks for a reload. Any value, even an
            // empty one, counts as a failure.
            String errorResult = intent.getStringExtra("error");
            if (errorResult == null) {
                // Reuses the same list, adapter and dialog as the first load.
                UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "all", "notices");
            } else {
                // As on the other pages, a failure on an empty list shows the no-data text.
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
