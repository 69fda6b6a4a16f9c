package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class EditPersonNameActivity_ViewBinding<T extends EditPersonNameActivity> implements Unbinder {

    protected T target;

    /**
     * Views that carry click listeners. They are kept here so unbind can remove the listeners
     * after the activity's own fields are cleared.
     */
    private View llBackView;
    private View tvPersonCompleteView;
    private View ivPersonCancleView;

    @UiThread
    public EditPersonNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // ivPersonBack is bound as a field only; no click listener is attached to it.
        target.ivPersonBack = Utils.findRequiredViewAsType(source, R.id.iv_person_back, "field 'ivPersonBack'", TextView.class);
        // The message names both the field and the method, because this one view backs both; a
        // missing id reports both in the error.
        View llBackView =
                Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(llBackView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.llBackView = llBackView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap runs onViewClicked once.
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; onViewClicked tells the three buttons apart by its id.
                target.onViewClicked(p0);
            }
        });
        View tvPersonCompleteView =
                Utils.findRequiredView(source, R.id.tv_person_complete, "field 'tvPersonComplete' and method 'onViewClicked'");
        target.tvPersonComplete = Utils.castView(tvPersonCompleteView, R.id.tv_person_complete, "field 'tvPersonComplete'", TextView.class);
        this.tvPersonCompleteView = tvPersonCompleteView;
        tvPersonCompleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPersonName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'etPersonName'", EditText.class);
        View ivPersonCancleView =
                Utils.findRequiredView(source, R.id.iv_person_cancle, "field 'ivPersonCancle' and method 'onViewClicked'");
        target.ivPersonCancle = Utils.castView(ivPersonCancleView, R.id.iv_person_cancle, "field 'ivPersonCancle'", ImageView.class);
        this.ivPersonCancleView = ivPersonCancleView;
        ivPersonCancleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPersonBack = null;
        target.llBack = null;
        target.tvPersonComplete = null;
        target.etPersonName = null;
        target.ivPersonCancle = null;

        // Each listener is removed before its reference is dropped, so a click after unbind can no
        // longer reach the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvPersonCompleteView.setOnClickListener(null);
        tvPersonCompleteView = null;
        ivPersonCancleView.setOnClickListener(null);
        ivPersonCancleView = null;

        this.target = null;
    }
}
