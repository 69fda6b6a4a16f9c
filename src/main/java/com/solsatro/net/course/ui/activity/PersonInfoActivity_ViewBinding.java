/*
 * Connects PersonInfoActivity's annotated view fields to the views in its content layout. The
 * constructor looks up each field by id and checks its type, and unbind clears the fields again.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

/**
 * 个人信息
 */
public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws when an id is missing from source or its view has a different
     * type. The quoted field name is used only in that error message.
     */
    @UiThread
    public PersonInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_person_back = Utils.findRequiredViewAsType(source, R.id.iv_person_back, "field 'iv_person_back'", ImageView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.iv_person_phopto = Utils.findRequiredViewAsType(source, R.id.iv_person_phopto, "field 'iv_person_phopto'", ImageView.class);
        target.tv_person_name = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tv_person_name'", TextView.class);
        target.tv_person_gender = Utils.findRequiredViewAsType(source, R.id.tv_person_gender, "field 'tv_person_gender'", TextView.class);
        target.rl_person_phopto = Utils.findRequiredViewAsType(source, R.id.rl_person_phopto, "field 'rl_person_phopto'", RelativeLayout.class);
        target.rl_person_name = Utils.findRequiredViewAsType(source, R.id.rl_person_name, "field 'rl_person_name'", RelativeLayout.class);
        target.rl_person_gender = Utils.findRequiredViewAsType(source, R.id.rl_person_gender, "field 'rl_person_gender'", RelativeLayout.class);
    }

    /**
     * target is set to null last, so a second unbind call throws instead of running twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_person_back = null;
        target.llBack = null;
        target.iv_person_phopto = null;
        target.tv_person_name = null;
        target.tv_person_gender = null;
        target.rl_person_phopto = null;
        target.rl_person_name = null;
        target.rl_person_gender = null;

        this.target = null;
    }
}
