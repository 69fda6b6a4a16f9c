/*
 * Lists the courses of one folder in a pull-to-refresh list with pages of 20; the folder id and
 * name come from the launching Intent. Requests go through HttpManager as CourseListApi objects
 * that carry listener. On a new thread, each result has its blank snames replaced, and it is then
 * posted to handler, which runs handleResult on the main thread. handleResult builds the adapter
 * around courseList on the first non-empty page, or appends to that same list afterwards, and the
 * total from each reply bounds load-more.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.CourseListAdapter;
import com.solsatro.net.course.api.CourseListApi;
import com.solsatro.net.course.bean.CourseListEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源列表Activity
 */

public class CourseListActivity extends RxAppCompatActivity {
    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lv_home_bottom)
    ListView lv_home_bottom;
    @BindView(R.id.lv_points_xrefresh)
    XRefreshView lv_points_xrefresh;
    private CourseListAdapter adapter;
    private List<CourseListEntity.childDataBean> courseList;
    private CourseListApi request;
    private HttpManager httpManager;
    private int page = 1;
    private String total = "0";
    /**
     * Created with the no-argument constructor while the activity is built, so it delivers on the
     * main thread; message 0 carries a CourseListEntity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CourseListEntity result = (CourseListEntity) msg.obj;
                    handleResult(result);
                    break;
            }
        }
    };

    private void handleResult(CourseListEntity courseListEntity) {
        // total is kept as the string from the reply, and onLoadMore parses it, so it must hold a
        // decimal integer.
        total = courseListEntity.getTotal();
        //刷新数据
        if (adapter != null && courseList != null) {
            //下拉加载:
            if (courseListEntity.getList() != null) {
                // Appends to the same list the adapter was built with.
                courseList.addAll(courseListEntity.getList());
            }
            // Handed back to the adapter also when empty, as after a refresh that cleared it.
            adapter.setCourses(courseList);
            // The no-data image shows whenever the list is empty after this reply.
            ivNoData.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
            LogUtil.log(" --下拉加载:--- ");
        } else {
            LogUtil.log(" --第一次:--- ");
            // The first page's list becomes courseList, and initAdapter wraps that same object.
            courseList = courseListEntity.getList();
            // An empty first page turns both pulls off and leaves adapter null, so onError and
            // later replies still treat the screen as not loaded.
            if (courseList == null || courseList.size() == 0) {
                ivNoData.setVisibility(View.VISIBLE);
                lv_points_xrefresh.setPullLoadEnable(false);
                lv_points_xrefresh.setPullRefreshEnable(false);
            } else {
                ivNoData.setVisibility(View.GONE);
                lv_points_xrefresh.setPullLoadEnable(true);
                lv_points_xrefresh.setPullRefreshEnable(true);
                initAdapter();
            }
        }
    }

    private String folderId;
    private String folderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        ButterKnife.bind(this);
        //获取Intent
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be missing: folderId is passed to the request unchanged, and the
            // title changes only for a non-empty name.
            folderId = intent.getStringExtra("folderid");
            folderName = intent.getStringExtra("foldername");
        }
        if (!TextUtils.isEmpty(folderName)) {
            tv_course_rec_title.setText(folderName);
        }
        httpManager = HttpManager.getInstance();
        // The first request uses page 1 and keeps whatever progress setting CourseListApi starts
        // with; refresh and load-more switch it off.
        request = new CourseListApi(listener, this, folderId, "" + page);
        httpManager.doHttpDeal(request);
        llBack.setOnClickListener(this::onBackClick);
        initRefresh();
    }

    void onBackClick(View v) {
        finish();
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
                //下拉刷新,page 重置为1
                LogUtil.log(" --上拉刷新:--- ");
                // When the adapter exists, emptying courseList in place lets the reply refill the
                // list it already wraps; without an adapter, handleResult replaces courseList
                // anyway.
                page = 1;
                if (courseList != null) {
                    courseList.clear();
                } else {
                    courseList = new ArrayList<>();
                }
                request = new CourseListApi(listener, CourseListActivity.this, folderId, page + "");
                //刷新的时候就可以不显示了。
                request.setShowProgress(false);
                httpManager.doHttpDeal(request);
                // The spinner stops as soon as the request is issued, not when data arrives.
                lv_points_xrefresh.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Stops once the pages already requested cover total. For example, with total 45,
                // page 1 (20) and page 2 (40) are within 45, so pages 2 and 3 load; at page 3, 60
                // exceeds 45. parseInt throws if total is not numeric.
                if ((page * 20) > Integer.parseInt(total)) {
                    lv_points_xrefresh.stopLoadMore();
                    return;
                }
                page++;
                request = new CourseListApi(listener, CourseListActivity.this, folderId, page + "");
                request.setShowProgress(false);
                httpManager.doHttpDeal(request);
                lv_points_xrefresh.stopLoadMore();
            }
        });
    }

    HttpOnNextListener listener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            // The cast requires CourseListApi to deliver a CourseListEntity.
            CourseListEntity courseListEntity = (CourseListEntity) o;
            fillEmptySnames(courseListEntity);
        }

        public void fillEmptySnames(final CourseListEntity courseListEntity) {
            // A new thread per reply does the replacement, and the result returns through handler
            // so that handleResult touches views only on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //填充一个空数据：
                    List<CourseListEntity.childDataBean> children = courseListEntity.getList();
                    // A null list counts as empty, and the entity is still posted so that
                    // handleResult runs.
                    int len = children == null ? 0 : children.size();
                    for (int i=0;i<len;++i) {
                        if (TextUtils.isEmpty(children.get(i).getSname())) {
                            children.get(i).setSname("其它");
                        }
                    }
                    courseListEntity.setList(children);
                    handler.obtainMessage(0, courseListEntity).sendToTarget();
                }
            }).start();
        }


        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // Only a failed first load shows the no-data image and switches both pull directions
            // off; a later one keeps the list and the pulls for another try.
            if (adapter == null) {
                ivNoData.setVisibility(View.VISIBLE);
                lv_points_xrefresh.setPullLoadEnable(false);
                lv_points_xrefresh.setPullRefreshEnable(false);
            }
        }
    };
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    /**
     * Binds the adapter to the current courseList object, which handleResult and onRefresh then
     * change in place.
     */
    private void initAdapter() {
        adapter = new CourseListAdapter(this, courseList);
        lv_home_bottom.setAdapter(adapter);
        lv_home_bottom.setVerticalScrollBarEnabled(false);
        lv_home_bottom.setFastScrollEnabled(false);
    }
}
