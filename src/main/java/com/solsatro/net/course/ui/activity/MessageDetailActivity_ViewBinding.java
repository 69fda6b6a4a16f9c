/*
 * Binds the ten views of MessageDetailActivity. The constructor finds each one in the inflated
 * source by ID and writes it into the activity's package-private field.
 * Utils.findRequiredViewAsType throws when an ID is absent or its view is of another type, naming
 * the field in the message. Click handling is not bound here: the activity attaches its own
 * listeners in onCreate. unbind nulls every field and then drops target.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsatro.net.course.R;
import com.solsatro.net.course.view.CircleProgressView;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_title_rec = Utils.findRequiredViewAsType(source, R.id.tv_title_rec, "field 'tv_title_rec'", TextView.class);
        target.tv_small_title_rec = Utils.findRequiredViewAsType(source, R.id.tv_small_title_rec, "field 'tv_small_title_rec'", TextView.class);
        target.tv_title_time_rec = Utils.findRequiredViewAsType(source, R.id.tv_title_time_rec, "field 'tv_title_time_rec'", TextView.class);
        target.iv_course_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_course_rec_back, "field 'iv_course_rec_back'", ImageView.class);
        target.tv_message_enclosure = Utils.findRequiredViewAsType(source, R.id.tv_message_enclosure, "field 'tv_message_enclosure'", TextView.class);
        target.ll_pregress_container = Utils.findRequiredViewAsType(source, R.id.ll_pregress_container, "field 'll_pregress_container'", LinearLayout.class);
        // The progress ring must be a CircleProgressView, since the handler calls setProgress on
        // this field.
        target.circleProgressbar = Utils.findRequiredViewAsType(source, R.id.circleProgressbar, "field 'circleProgressbar'", CircleProgressView.class);
        target.tv_progress_title = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'tv_progress_title'", TextView.class);
        target.tv_progress_speed = Utils.findRequiredViewAsType(source, R.id.tv_progress_speed, "field 'tv_progress_speed'", TextView.class);
        target.web_comment_content = Utils.findRequiredViewAsType(source, R.id.web_comment_content, "field 'web_comment_content'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_rec = null;
        target.tv_small_title_rec = null;
        target.tv_title_time_rec = null;
        target.iv_course_rec_back = null;
        target.tv_message_enclosure = null;
        target.ll_pregress_container = null;
        target.circleProgressbar = null;
        target.tv_progress_title = null;
        target.tv_progress_speed = null;
        target.web_comment_content = null;

        this.target = null;
    }
}
