/*
 * Shows a searchable list of menu entries for the role named in the intent's "activity" extra, and
 * opens the entry the user taps. onCreate points searchData at that role's static SearchModel
 * list. defaultList and the text watcher then rebuild three parallel lists from it, and the shared
 * SearchAdapter displays them. A tap reads the same index from result and url, so the three lists
 * must always be cleared and filled together.
 */
package com.draletor.group.gracademy;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.draletor.group.gracademy.adapters.SearchAdapter;
import com.draletor.group.gracademy.attendance.AttendanceActivity;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.model.SearchModel;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {

    EditText searchView;
    ListView listView;
    ImageButton backbtn;
    DataStoring dataStoring;

    String activity;

    UtilFunctions utilFunctions;

    /**
     * Parallel lists indexed by row position. result holds the shown title, category holds its
     * parent title (empty for a main menu), and url holds the link passed on when the row is
     * tapped.
     */
    ArrayList<String> result = new ArrayList<String>();
    ArrayList<String> category = new ArrayList<String>();
    ArrayList<String> url = new ArrayList<String>();

    ArrayList<SearchModel> searchData = new ArrayList<>();

    SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
        utilFunctions = new UtilFunctions();
        utilFunctions.initializeVariables(SearchActivity.this);
        dataStoring = new DataStoring(SearchActivity.this);
        dataStoring.getAdminData();
        // The extra must be present, since equals is called on it. Any value other than admin,
        // teacher or student leaves searchData empty, so both the default list and every search
        // show no rows.
        activity = getIntent().getStringExtra("activity");
        if (activity.equals("admin")) {
            searchData = SearchModel.adminMenusList;
        }
        if (activity.equals("teacher")) {
            searchData = SearchModel.teachermenulist;
        }
        if (activity.equals("student")) {
            searchData = SearchModel.studentmenulist;
        }
        // The adapter holds references to result and category, so refilling those lists and
        // setting the adapter again is how the shown rows change.
        searchAdapter = new SearchAdapter(SearchActivity.this, result, category);
        defaultList();

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                result.clear();
                url.clear();
                category.clear();
                // Queries of one or two characters fall back to the full list and filtering starts
                // at three, so "at" still shows every entry while "att" filters.
                if (cs.length() > 2) {
                    // menu titles are lowercased, so the query must be too
                    String query = cs.toString().toLowerCase();
                    // Each entry yields at most one row. The main menu is tested first, then the
                    // menu, then the submenu, and a level counts only when it matches and has a
                    // non-empty link. For example, an entry whose main menu matches but has an
                    // empty link can still appear through a matching menu title, with the main
                    // menu shown as its category.
                    for (int i = 0; i < searchData.size(); i++) {
                        if (searchData.get(i).mainMenu.toLowerCase().contains(query) && !searchData.get(i).mainmenuLink.isEmpty()) {
                            result.add(searchData.get(i).mainMenu);
                            url.add(searchData.get(i).mainmenuLink);
                            category.add("");
                        } else if (searchData.get(i).menu.toLowerCase().contains(query) && !searchData.get(i).menuLink.isEmpty()) {
                            result.add(searchData.get(i).menu);
                            url.add(searchData.get(i).menuLink);
                            category.add(searchData.get(i).mainMenu);
                        } else if (searchData.get(i).submenu.toLowerCase().contains(query) && !searchData.get(i).submenuLink.isEmpty()) {
                            result.add(searchData.get(i).submenu);
                            url.add(searchData.get(i).submenuLink);
                            category.add(searchData.get(i).menu);
                        }
                    }
                    listView.setAdapter(searchAdapter);
                } else {
                    defaultList();
                }
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Titles are compared ignoring case, so these two teacher entries open native
                // screens and skip their url. Every other row, for every role, goes to
                // MainActivity with the stored link.
                if (activity.equals("teacher") && result.get(position).equalsIgnoreCase("add lesson plan")) {
                    Intent intent = new Intent(getApplicationContext(), LessonPlan.class);
                    startActivity(intent);
                } else if (activity.equals("teacher") && result.get(position).equalsIgnoreCase("View Attendance")) {
                    Intent intent = new Intent(getApplicationContext(), AttendanceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                    intent.putExtra("url", url.get(position));
                    startActivity(intent);
                }
                // Finishing after every tap means pressing back from the opened screen does not
                // return to this search.
                finish();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.this.finish();
            }
        });
    }

    private void init() {
        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.listView);
        backbtn = findViewById(R.id.backbtn);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            intent.getStringExtra(SearchManager.QUERY);
            if (searchView != null) {
                searchView.clearFocus();
            }
        }
    }

    /**
     * Lists every entry that has a link at some level, using the same main-menu, menu, submenu
     * priority as the search but with no text match, so a short or cleared query restores this
     * full list.
     */
    private void defaultList() {
        result.clear();
        url.clear();
        category.clear();
        for (int i = 0; i < searchData.size(); i++) {
            if (!searchData.get(i).mainmenuLink.isEmpty()) {
                result.add(searchData.get(i).mainMenu);
                url.add(searchData.get(i).mainmenuLink);
                category.add("");
            } else if (!searchData.get(i).menuLink.isEmpty()) {
                result.add(searchData.get(i).menu);
                url.add(searchData.get(i).menuLink);
                category.add(searchData.get(i).mainMenu);
            } else if (!searchData.get(i).submenuLink.isEmpty()) {
                result.add(searchData.get(i).submenu);
                url.add(searchData.get(i).submenuLink);
                category.add(searchData.get(i).menu);
            }
        }
        listView.setAdapter(searchAdapter);
    }

}
