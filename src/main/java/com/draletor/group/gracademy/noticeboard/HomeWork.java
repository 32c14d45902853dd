/*
 * Shows the homework list as a page of the notice-board pager, loading it through
 * UtilFunctions.getNoticeData under the keys "homework" and "studymaterial". The adapter and the
 * loader share one noticeList, so the adapter and the empty checks both work on that collection. A
 * "reloadnotices" broadcast with no "error" extra triggers the load again. One that carries an
 * error only reveals the "No Home Work Found !" text, and only if the page is in front, resumed
 * and still empty. setMenuVisibility makes that same empty check when the pager brings this page
 * forward.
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

public class HomeWork extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    TextView btnViewAll, nodata;
    /**
     * Shared by reference with noticeAdapter and getNoticeData; its size decides whether the
     * empty-state text appears.
     */
    ArrayList<NoticeModel> noticeList = new ArrayList<>();
    NoticeAdapter noticeAdapter;
    ProgressDialog progressDialog;
    /**
     * Starts false by default and is only ever set to true, when the pager first marks this page
     * as visible.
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
        // Not cancelable, so the load can't be dismissed by the user; getNoticeData receives the
        // dialog instead of it being shown here.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The category passed to the adapter, "homework", is the same first key the load calls
        // use.
        noticeAdapter = new NoticeAdapter(getActivity(), noticeList, "homework");
        recyclerView.setAdapter(noticeAdapter);

        // The second key here is "studymaterial", unlike the "notices" key used by the events and
        // PTM pages.
        UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "homework", "studymaterial");

        // Registered once per created view; onDestroyView removes it, so the receiver never runs
        // against a destroyed view of this fragment.
        getActivity().registerReceiver(noticesReceiver, new IntentFilter("reloadnotices"));

    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        nodata = view.findViewById(R.id.nodata);
        nodata.setText("No Home Work Found !");
        btnViewAll.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnViewAll:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Every role that matches gets the same "homework/assignment/" path; a userType
                // matching none of the three starts MainActivity without a "url" extra.
                if (AppData.userType.equalsIgnoreCase("admin"))
                    intent.putExtra("url", "homework/assignment/");
                if (AppData.userType.equalsIgnoreCase("teacher"))
                    intent.putExtra("url", "homework/assignment/");
                if (AppData.userType.equalsIgnoreCase("student"))
                    intent.putExtra("url", "homework/assignment/");
                startActivity(intent);
                break;
        }
    }

    private BroadcastReceiver noticesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "error" extra is the reload case; any present value, even an empty string,
            // takes the error branch.
            String errorResult = intent.getStringExtra("error");
            if (errorResult == null) {
                UtilFunctions.getNoticeData(getActivity(), noticeAdapter, noticeList, progressDialog, "homework", "studymaterial");

            } else {
                // The view changes need the page both marked visible and resumed, and a non-empty
                // list is left untouched.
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
        // Must stay paired with onViewCreated's registerReceiver; a receiver that is not
        // registered makes this throw IllegalArgumentException.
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
            // isResumed() guards against the pager calling this before onViewCreated has found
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
