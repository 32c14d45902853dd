/*
 * Builds a fresh day fragment for each position: 0 gives Tab1 and 6 gives Tab7. A state adapter
 * may destroy off-screen pages and ask getItem again, so every call creates a new instance.
 * getCount reports the count given to the constructor.
 */
package com.draletor.group.gracademy.timetable;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * State adapter for the timetable: one tab per day, Monday (Tab1) to Sunday (Tab7).
 */
public class Pager extends FragmentStatePagerAdapter {

    int tabCount;

    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past 6 get null, so tabCount should not exceed 7.
        switch (position) {
            case 0:
                return new Tab1();
            case 1:
                return new Tab2();
            case 2:
                return new Tab3();
            case 3:
                return new Tab4();
            case 4:
                return new Tab5();
            case 5:
                return new Tab6();
            case 6:
                return new Tab7();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
