package com.draletor.group.gracademy.noticeboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * State adapter for the notice board; pages that scroll away may be destroyed, and getItem builds
 * a new fragment each time a page is recreated.
 */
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
                AllNotices tab1 = new AllNotices();
                return tab1;
            case 1:
                HomeWork tab2 = new HomeWork();
                return tab2;
            case 2:
                ClassWork tab3 = new ClassWork();
                return tab3;
            case 3:
                DailyNotes tab4 = new DailyNotes();
                return tab4;
            case 4:
                StudyMaterial tab5 = new StudyMaterial();
                return tab5;
            case 5:
                Events tab6 = new Events();
                return tab6;
            case 6:
                Circular tab7 = new Circular();
                return tab7;
            case 7:
                PTM tab8 = new PTM();
                return tab8;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Comes from the tab count, so a mismatch with the cases above yields null pages.
        return tabCount;
    }
}
