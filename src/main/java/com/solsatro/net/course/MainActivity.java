/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing, never
 * replacing, so each tab keeps its state. onCreate first takes back any fragments the
 * FragmentManager already holds under the tags "tab0" to "tab3", wires the tab buttons, then opens
 * tab 0. showTab creates every missing fragment inside the same transaction that shows one tab and
 * hides the rest. The current index decides both whether a switch does nothing and whether a
 * refresh broadcast goes out on a return visit.
 */
package com.solsatro.net.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solsatro.net.course.ui.fragment.CourseFragment;
import com.solsatro.net.course.ui.fragment.HomeFragment;
import com.solsatro.net.course.ui.fragment.MyFragment;
import com.solsatro.net.course.ui.fragment.TestFragment;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * The main screen after sign-in: four tabs (home, courses, tests, me), all added when it opens
 * (so the me tab stores the user's name at once) and kept alive while switching.
 * Showing the home tab again refreshes its notices, slider and hot courses; showing the me tab
 * again re-counts the wrong answers. Results of the tabs' startActivityForResult reach them
 * through FragmentActivity.onActivityResult.
 */
public class MainActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Index i in TAB_IDS, in tabs, in the tag "tab"+i and in newTab's switch all name the same
     * tab, so the four must stay in the same order.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_course, R.id.tab_test, R.id.tab_my};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab call always runs and never broadcasts.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // After a restart with saved state the manager may already hold these fragments;
            // reusing them by tag avoids adding a second copy. Null here means showTab will create
            // the tab.
            tabs[i] = fm.findFragmentByTag("tab" + i);
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * Example: from tab 1, showTab(0) shows tab 0, hides tabs 1 to 3, selects only the home
     * button, commits, and, since current was not -1, sends the update broadcast.
     */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                tabs[i] = newTab(i);
                ft.add(R.id.main_container, tabs[i], "tab" + i);
            }
            if (i == index) {
                ft.show(tabs[i]);
            } else {
                ft.hide(tabs[i]);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        ft.commit();
        // again must be read before current is overwritten; it is false only on the very first
        // call, from onCreate.
        boolean again = current != -1;
        current = index;
        if (again && index == 0) {
            sendBroadcast(new Intent("action.hcy.updatemessage"));
        } else if (again && index == 3) {
            sendBroadcast(new Intent("action.hcy.updaterrornote"));
        }
    }

    /**
     * Any index other than 0, 1 or 2 gives MyFragment, so index 3 relies on the default branch.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CourseFragment();
            case 2:
                return new TestFragment();
            default:
                return new MyFragment();
        }
    }
}
