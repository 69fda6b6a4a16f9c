/*
 * Butter Knife binding for CourseDetailActivity: the constructor looks up twenty-two views by id
 * in source and stores each one in the activity field of the same name, and unbind clears those
 * fields and then the target. Every lookup uses findRequiredViewAsType. A layout that lacks one of
 * these ids, or holds a view of another class under it, therefore throws during construction, and
 * no later field is assigned.
 */
package com.solsatro.net.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devlin_n.videoplayer.player.IjkVideoView;
import com.solsatro.net.course.R;
import com.solsatro.net.course.video.MyAudioPlayer;
import com.solsatro.net.course.view.CircleProgressView;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, as its annotation requires; every lookup happens once here, so views
   * added to source afterwards are not bound.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar_tab_course_dt = Utils.findRequiredViewAsType(source, R.id.toolbar_tab_course_dt, "field 'toolbar_tab_course_dt'", TabLayout.class);
    target.vp_course_dt = Utils.findRequiredViewAsType(source, R.id.vp_course_dt, "field 'vp_course_dt'", ViewPager.class);
    // Three LinearLayout containers are bound from the ids audioLayout, docLayout and
    // trans_code_layout, which differ from their field names.
    target.llAudioLayout = Utils.findRequiredViewAsType(source, R.id.audioLayout, "field 'llAudioLayout'", LinearLayout.class);
    target.llDocLayout = Utils.findRequiredViewAsType(source, R.id.docLayout, "field 'llDocLayout'", LinearLayout.class);
    target.llTransCodeLayout = Utils.findRequiredViewAsType(source, R.id.trans_code_layout, "field 'llTransCodeLayout'", LinearLayout.class);
    // ivDocBack is requested as a LinearLayout, so the view under iv_course_type_doc_back must be
    // one whatever the field name suggests.
    target.ivDocBack = Utils.findRequiredViewAsType(source, R.id.iv_course_type_doc_back, "field 'ivDocBack'", LinearLayout.class);
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_type_doc_title, "field 'tvDocTitle'", TextView.class);
    target.ivCourseStatuIcon = Utils.findRequiredViewAsType(source, R.id.Iv_course_status_icon, "field 'ivCourseStatuIcon'", ImageView.class);
    target.llTransCodeBack = Utils.findRequiredViewAsType(source, R.id.ll_trans_code_back, "field 'llTransCodeBack'", LinearLayout.class);
    target.llCourseStateBack = Utils.findRequiredViewAsType(source, R.id.ll_course_state_back, "field 'llCourseStateBack'", LinearLayout.class);
    target.ll_course_collect = Utils.findRequiredViewAsType(source, R.id.ll_course_collect, "field 'll_course_collect'", LinearLayout.class);
    target.iv_course_collect = Utils.findRequiredViewAsType(source, R.id.iv_course_collect, "field 'iv_course_collect'", ImageView.class);
    // MyAudioPlayer, CircleProgressView and IjkVideoView are custom view classes; the typed lookup
    // requires the layout to declare these exact classes or subclasses of them.
    target.my_audio_player = Utils.findRequiredViewAsType(source, R.id.my_audio_player, "field 'my_audio_player'", MyAudioPlayer.class);
    target.tv_course_no_content_title = Utils.findRequiredViewAsType(source, R.id.tv_course_no_content_title, "field 'tv_course_no_content_title'", TextView.class);
    target.iv_no_content_collect = Utils.findRequiredViewAsType(source, R.id.iv_no_content_collect, "field 'iv_no_content_collect'", ImageView.class);
    target.ll_no_content_container = Utils.findRequiredViewAsType(source, R.id.ll_no_content_container, "field 'll_no_content_container'", LinearLayout.class);
    target.ll_pregress_container = Utils.findRequiredViewAsType(source, R.id.ll_pregress_container, "field 'll_pregress_container'", LinearLayout.class);
    target.circleProgressbar = Utils.findRequiredViewAsType(source, R.id.circleProgressbar, "field 'circleProgressbar'", CircleProgressView.class);
    target.tv_progress_title = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'tv_progress_title'", TextView.class);
    target.tv_progress_speed = Utils.findRequiredViewAsType(source, R.id.tv_progress_speed, "field 'tv_progress_speed'", TextView.class);
    // ijkVideoView is bound from the id detail_player, not from an id that matches its name.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'ijkVideoView'", IjkVideoView.class);
    target.changeSpeed = Utils.findRequiredViewAsType(source, R.id.change_speed, "field 'changeSpeed'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops this binding's references to the views, so the activity no longer
    // reaches them through these fields after unbind.
    target.toolbar_tab_course_dt = null;
    target.vp_course_dt = null;
    target.llAudioLayout = null;
    target.llDocLayout = null;
    target.llTransCodeLayout = null;
    target.ivDocBack = null;
    target.tvDocTitle = null;
    target.ivCourseStatuIcon = null;
    target.llTransCodeBack = null;
    target.llCourseStateBack = null;
    target.ll_course_collect = null;
    target.iv_course_collect = null;
    target.my_audio_player = null;
    target.tv_course_no_content_title = null;
    target.iv_no_content_collect = null;
    target.ll_no_content_container = null;
    target.ll_pregress_container = null;
    target.circleProgressbar = null;
    target.tv_progress_title = null;
    target.tv_progress_speed = null;
    target.ijkVideoView = null;
    target.changeSpeed = null;

    // Cleared last, after the fields, so the guard above rejects any repeated call.
    this.target = null;
  }
}
