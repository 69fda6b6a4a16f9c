/*
 * Shows a course summary: the title, the summary text and a not-learned, learning or learned
 * status. On CourseDetailActivity's "action.hcy.onfinishedloaded" broadcast, it reads the
 * activity's courseDetail and fills these views, making exactly one of the three status labels
 * visible based on getHas_done(). setCourseTime and showLearnContainer are public methods for
 * callers outside this class. They only make containers visible and never hide them.
 */
package com.solsatro.net.course.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.CourseDetailEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.DateUtils;

public class VpSummaryFragment extends BaseFragment implements View.OnClickListener {
    /*广播相关*/
    private BroadcastReceiver receiver;

    @BindView(R.id.tv_fg_sum_title)
    TextView tv_fg_sum_title;
    @BindView(R.id.tv_fg_sum_fit_people)
    TextView tv_fg_sum_fit_people;
    @BindView(R.id.tv_fg_sum_fit_content)
    TextView tv_fg_sum_fit_content;

    //正在学习 已学习 没学习
    @BindView(R.id.tv_fg_not_learn)
    TextView tv_fg_not_learn;
    @BindView(R.id.tv_fg_learning)
    TextView tv_fg_learning;
    @BindView(R.id.tv_fg_learned)
    TextView tv_fg_learned;

    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_begin_time_container)
    LinearLayout llBeginTimeConatiner;
    @BindView(R.id.ll_ent_time_container)
    LinearLayout llEndTimeContainer;
    @BindView(R.id.ll_time_container)
    LinearLayout llTimeContainer;
    @BindView(R.id.ll_course_time_container)
    LinearLayout ll_course_time_container;
    @BindView(R.id.rl_learn_container)
    RelativeLayout rl_learn_container;
    @BindView(R.id.tv_fg_sum_rank)
    TextView tv_fg_sum_rank;
    @BindView(R.id.tv_fg_sum_percent)
    TextView tv_fg_sum_percent;
    @BindView(R.id.tv_fg_sum_num)
    TextView tv_fg_sum_num;

    private CourseDetailEntity courseDetail;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered on the host activity in onCreate and unregistered in onDestroy. It fills the
        // views only when the activity's courseDetail is non-null.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.hcy.onfinishedloaded")) {
                    courseDetail = CourseDetailActivity.instance.courseDetail;
                    if (courseDetail != null) {
                        tv_fg_sum_title.setText(courseDetail.getTitle());
                        tv_fg_sum_fit_content.setText(courseDetail.getSummary());

                        // Thresholds on getHas_done(): 0.2 or below is not learned, above 0.2 and
                        // below 98 is learning, and 98 or more is learned. For example, 0.2 shows
                        // not learned, 50 shows learning and 98 shows learned.
                        if (courseDetail.getHas_done() <= 0.2) {//没学习
                            tv_fg_not_learn.setVisibility(View.VISIBLE);
                            tv_fg_learning.setVisibility(View.GONE);
                            tv_fg_learned.setVisibility(View.GONE);
                        } else if (courseDetail.getHas_done() < 98) {//正在学习
                            tv_fg_not_learn.setVisibility(View.GONE);
                            tv_fg_learning.setVisibility(View.VISIBLE);
                            tv_fg_learned.setVisibility(View.GONE);
                        } else {//已学习
                            tv_fg_not_learn.setVisibility(View.GONE);
                            tv_fg_learning.setVisibility(View.GONE);
                            tv_fg_learned.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.hcy.onfinishedloaded");

        try {
            if (CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The value "0" means that side has no time, and its row stays as it was. Each other value
     * shows its own row and the shared course-time container, so an end time alone, with start
     * "0", still reveals the outer container. null is not treated like "0".
     */
    public void setCourseTime(String start, String end) {
        if (!"0".equals(start)) {
            //显示容器
            llBeginTimeConatiner.setVisibility(View.VISIBLE);
            ll_course_time_container.setVisibility(View.VISIBLE);
            String beginTime = DateUtils.formatDateTime(start);
            tvBeginTime.setText(beginTime);
        }
        if (!"0".equals(end)) {
            llEndTimeContainer.setVisibility(View.VISIBLE);
            ll_course_time_container.setVisibility(View.VISIBLE);
            String endTime = DateUtils.formatDateTime(end);
            tvEndTime.setText(endTime);
        }
    }

    /**
     * Unregisters from the activity used in onCreate and nulls receiver, so a repeated call does
     * nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null && CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever shows the learn container; nothing in this class hides it again.
     */
    public void showLearnContainer() {
        rl_learn_container.setVisibility(View.VISIBLE);
    }
}
