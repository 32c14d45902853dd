/*
 * Maps each pager position to a new notice-board fragment, in the same order as NoticeBoard's
 * tabs. As a FragmentStatePagerAdapter it lets off-screen pages be destroyed with their state
 * saved, then calls getItem again to rebuild them.
 */
package com.draletor.group.gracademy.noticeboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class Pager extends FragmentStatePagerAdapter {

    int tabCount;

    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Each call returns a fresh instance, so a rebuilt page reloads through its own
                // onViewCreated.
                return new AllNotices();
            case 1:
                return new HomeWork();
            case 2:
                return new ClassWork();
            case 3:
                return new DailyNotes();
            case 4:
                return new StudyMaterial();
            case 5:
                return new Events();
            case 6:
                return new Circular();
            case 7:
                return new PTM();
            default:
                // Positions past 7 have no fragment; with the count of 8 that NoticeBoard passes,
                // this branch is not reached.
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count comes from the caller, so it must not exceed the eight positions handled
        // above.
        return tabCount;
    }
}
