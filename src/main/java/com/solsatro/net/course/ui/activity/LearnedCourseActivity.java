/*
 * Shows the courses the user has learned, 20 per page, in a ListView inside an XRefreshView.
 * Pull-down resets page to 1 and empties courses before asking again. Pull-up raises page while
 * total says more rows remain. Every reply goes to the single listener, which keeps total current
 * and either creates the adapter on the first non-empty page or appends to courses once an adapter
 * exists.
 */
package com.solsatro.net.course.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.CourseStudyAdapter;
import com.solsatro.net.course.api.CourseStudyApi;
import com.solsatro.net.course.bean.CourseStudyEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已学课程列表
 *
 */

public class LearnedCourseActivity extends RxAppCompatActivity implements View.OnClickListener {

    private List<CourseStudyEntity.ListBean> courses;
    private CourseStudyAdapter adapter;
    private HttpManager httpManager;
    private CourseStudyApi request;

    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lv_course_list)
    ListView lv_course_list;
    @BindView(R.id.lv_points_xrefresh)
    XRefreshView lv_points_xrefresh;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    private int page = 1;
    /**
     * Row count reported by the server, kept as text and parsed on each load-more; it stays 0
     * until a reply arrives.
     */
    private String total = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learned_course);

        ButterKnife.bind(this);

        llBack.setOnClickListener(this);

        httpManager = HttpManager.getInstance();
        // Page 1 is requested once on creation, before the refresh listener is installed.
        request = new CourseStudyApi(listener, this, "" + page);
        httpManager.doHttpDeal(request);

        initRefresh();

    }

    private void initRefresh() {
        lv_points_xrefresh.setPullLoadEnable(true);
        lv_points_xrefresh.setPullRefreshEnable(true);
        lv_points_xrefresh.setAutoLoadMore(true);
        lv_points_xrefresh.setPinnedTime(6);
        lv_points_xrefresh.setDampingRatio(1.8f);

        lv_points_xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                //下拉
                page = 1;
                // Once an adapter exists, the page-1 reply goes to the append branch of
                // handleEntity, so courses is emptied here to make that page the only content; a
                // null list is replaced by a new one.
                if (courses != null) {
                    courses.clear();
                } else {
                    courses = new ArrayList<>();
                }
                request = new CourseStudyApi(listener, LearnedCourseActivity.this, "" + page);
                request.setShowProgress(false);
                httpManager.doHttpDeal(request);

                lv_points_xrefresh.stopRefresh();

            }


            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);

                //上拉
                if (page * 20 > Integer.parseInt(total)) {
                    lv_points_xrefresh.stopLoadMore();
                } else {
                    page++;
                    request = new CourseStudyApi(listener, LearnedCourseActivity.this, "" + page);
                    request.setShowProgress(false);
                    httpManager.doHttpDeal(request);

                    lv_points_xrefresh.stopLoadMore();
                }

            }

        });

    }

    HttpOnNextListener listener = new HttpOnNextListener<CourseStudyEntity>() {

        @Override
        public void onNext(CourseStudyEntity entity) {
            handleEntity(entity);
        }

        private void handleEntity(CourseStudyEntity entity) {
            // total is refreshed on every reply, first load or not, so load-more always checks the
            // latest count.
            total = entity.getTotal();
            // The append branch needs both adapter and courses; until the first non-empty page
            // arrives, replies take the first-load branch.
            if (adapter != null && courses != null) {
                //下拉加载

                if (entity.getList() != null && entity.getList().size() > 0) {

                    courses.addAll(entity.getList());
                    adapter.setItems(courses);

                    LogUtil.log(" --下拉加载:--- ");
                }
            } else {

                LogUtil.log(" --第一次:--- ");

                if (entity.getList() != null && entity.getList().size() != 0) {

                    courses = entity.getList();
                    showCourses();

                    ivNoData.setVisibility(View.GONE);
                    lv_points_xrefresh.setPullLoadEnable(true);
                    lv_points_xrefresh.setPullRefreshEnable(true);
                } else {
                    // An empty first page disables both pull directions, so the view triggers no
                    // later refresh or load-more.
                    ivNoData.setVisibility(View.VISIBLE);
                    lv_points_xrefresh.setPullLoadEnable(false);
                    lv_points_xrefresh.setPullRefreshEnable(false);
                }
            }

        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.log(" --cache:--- ");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // An error shows the no-data image and locks pulling, but leaves the list and its
            // current rows as they are.
            ivNoData.setVisibility(View.VISIBLE);
            lv_points_xrefresh.setPullLoadEnable(false);
            lv_points_xrefresh.setPullRefreshEnable(false);

        }

    };

    private void showCourses() {

        adapter = new CourseStudyAdapter(LearnedCourseActivity.this, courses);
        lv_course_list.setAdapter(adapter);
        lv_course_list.setVerticalScrollBarEnabled(false);
        lv_course_list.setFastScrollEnabled(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
