/*
 * Binds six views of CourseListActivity, found by id under a given root view, into the activity's
 * fields, and clears them again. The constructor checks each view's type as it looks it up, so a
 * missing or wrongly typed view fails as soon as binding starts. unbind may run only once; after
 * it the fields and target are null.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.R;

public class CourseListActivity_ViewBinding<T extends CourseListActivity> implements Unbinder {

    /**
     * Activity whose fields are filled. unbind sets it to null so that a second unbind call is
     * caught.
     */
    protected T target;

    @UiThread
    public CourseListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is not under source or the view is not of the stated class.
        // The quoted text names the field in that error.
        target.lv_home_bottom = Utils.findRequiredViewAsType(source, R.id.lv_home_bottom, "field 'lv_home_bottom'", ListView.class);
        target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tv_course_rec_title = Utils.findRequiredViewAsType(source, R.id.tv_course_rec_title, "field 'tv_course_rec_title'", TextView.class);
        target.lv_points_xrefresh = Utils.findRequiredViewAsType(source, R.id.lv_points_xrefresh, "field 'lv_points_xrefresh'", XRefreshView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null at the end of unbind, so this check makes any repeat call fail
        // instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_home_bottom = null;
        target.iv_course_rec_back = null;
        target.llBack = null;
        target.tv_course_rec_title = null;
        target.lv_points_xrefresh = null;
        target.ivNoData = null;

        this.target = null;
    }
}
