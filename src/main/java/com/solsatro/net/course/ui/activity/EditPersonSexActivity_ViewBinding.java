package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;

public class EditPersonSexActivity_ViewBinding<T extends EditPersonSexActivity> implements Unbinder {

    protected T target;

    /**
     * Views carrying click listeners, kept so unbind can detach them after the activity fields are
     * cleared.
     */
    private View llBackView;
    private View tvPersonCompleteView;
    private View llPersonChoosedManView;
    private View llPersonChoosedWomenView;

    @UiThread
    public EditPersonSexActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The back icon is a plain field; only views given a method name in their lookup message
        // get a listener.
        target.ivPersonBack = Utils.findRequiredViewAsType(source, R.id.iv_person_back, "field 'ivPersonBack'", ImageView.class);
        View llBackView =
                Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(llBackView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.llBackView = llBackView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap does not finish the activity twice.
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        // The two check-mark images are plain fields; onCreate and onViewClicked switch their
        // visibility.
        target.ivPersonChoosedMan = Utils.findRequiredViewAsType(source, R.id.iv_person_choosed_man, "field 'ivPersonChoosedMan'", ImageView.class);
        View llPersonChoosedManView =
                Utils.findRequiredView(source, R.id.ll_person_choosed_man, "field 'llPersonChoosedMan' and method 'onViewClicked'");
        target.llPersonChoosedMan = Utils.castView(llPersonChoosedManView, R.id.ll_person_choosed_man, "field 'llPersonChoosedMan'", RelativeLayout.class);
        this.llPersonChoosedManView = llPersonChoosedManView;
        // Both row layouts call the same onViewClicked, which tells them apart by the id of p0.
        llPersonChoosedManView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPersonChoosedWomen = Utils.findRequiredViewAsType(source, R.id.iv_person_choosed_women, "field 'ivPersonChoosedWomen'", ImageView.class);
        View llPersonChoosedWomenView =
                Utils.findRequiredView(source, R.id.ll_person_choosed_women, "field 'llPersonChoosedWomen' and method 'onViewClicked'");
        target.llPersonChoosedWomen = Utils.castView(llPersonChoosedWomenView, R.id.ll_person_choosed_women, "field 'llPersonChoosedWomen'", RelativeLayout.class);
        this.llPersonChoosedWomenView = llPersonChoosedWomenView;
        // As with the man row, a tap here reaches onViewClicked, which stores "1" and finishes.
        llPersonChoosedWomenView.setOnClickListener(new DebouncingOnClickListener() {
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
        // target is nulled at the end, so calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPersonBack = null;
        target.llBack = null;
        target.tvPersonComplete = null;
        target.ivPersonChoosedMan = null;
        target.llPersonChoosedMan = null;
        target.ivPersonChoosedWomen = null;
        target.llPersonChoosedWomen = null;

        // Listeners are cleared before the references are dropped, so a click after unbind can no
        // longer reach the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvPersonCompleteView.setOnClickListener(null);
        tvPersonCompleteView = null;
        llPersonChoosedManView.setOnClickListener(null);
        llPersonChoosedManView = null;
        llPersonChoosedWomenView.setOnClickListener(null);
        llPersonChoosedWomenView = null;

        this.target = null;
    }
}
