/*
 * Shows the user's favourite courses as a paged list with pull-to-refresh and automatic load-more.
 * onCreate sends the request for page 1, and every later request goes through the same shared
 * listener. On the first non-empty reply the listener builds the adapter. After that it appends
 * each page, re-sorts the whole list and hands it to the adapter. A refresh resets page to 1 and
 * empties the list. Load-more checks the page count against the server's total before asking for
 * the next page.
 */
package com.solsatro.net.course.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.FavoriteCourseAdapter;
import com.solsatro.net.course.api.FavoriteCourseApi;
import com.solsatro.net.course.bean.FavoriteCourseEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCollectionActivity extends RxAppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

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
    private FavoriteCourseAdapter courseAdapter;
    /**
     * Page number sent with each request, starting at 1. A refresh sets it back to 1, and each
     * accepted load-more raises it by one.
     */
    private int page=1;
    private HttpManager httpManager;
    private FavoriteCourseApi request;
    /**
     * Server total kept as text and parsed only in onLoadMore. It starts at "0", so a load-more
     * before any reply stops at once, because 1 * 20 > 0.
     */
    private String total="0";
    /**
     * Null until the first reply arrives. A refresh clears it in place rather than dropping it, so
     * once the adapter exists, replies keep taking the append branch of handleResponse.
     */
    private List<FavoriteCourseEntity.ListBean> courses;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        llBack.setOnClickListener(this);
        httpManager=HttpManager.getInstance();
        // The first request keeps the request's default progress setting, while refresh and
        // load-more turn progress off.
        request=new FavoriteCourseApi(listener,this,page+"");
        httpManager.doHttpDeal(request);
        setupRefresh();
    }
    private void setupRefresh() {
        lv_points_xrefresh.setPullLoadEnable(true);
        lv_points_xrefresh.setPullRefreshEnable(true);
        lv_points_xrefresh.setAutoLoadMore(true);
        lv_points_xrefresh.setPinnedTime(6);
        lv_points_xrefresh.setDampingRatio(1.8f);
        lv_points_xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {//刷新
                super.onRefresh(isPullDown);
                LogUtil.info(" --上拉刷新:--- ");
                // If no reply has arrived yet, a fresh empty list is made. handleResponse then
                // still takes its first branch, because courseAdapter is null.
                page=1;
                if (courses != null) {
                    courses.clear();
                } else {
                    courses = new ArrayList<>();
                }
                request=new FavoriteCourseApi(listener,MyCollectionActivity.this,page+"");
                request.setShowProgress(false);
                httpManager.doHttpDeal(request);
                // Stops the refresh animation as soon as the request is sent, not when the reply
                // comes back; the listener fills the list later.
                lv_points_xrefresh.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {//加载更多
                super.onLoadMore(isSilence);
                // Assumes 20 items per page. With total "45": page 1 gives 20 > 45, false, so page
                // 2 is loaded; then 40 > 45, false, so page 3; then 60 > 45, true, so loading
                // stops. With "40", page 2 gives 40 > 40, false, so page 3 is still requested.
                if (page * 20 > Integer.parseInt(total)) { // 超过服务器上消息总数，不再请求
                    lv_points_xrefresh.stopLoadMore();
                } else {
                    page++;
                    request=new FavoriteCourseApi(listener,MyCollectionActivity.this,page+"");
                    request.setShowProgress(false);
                    httpManager.doHttpDeal(request);
                    lv_points_xrefresh.stopLoadMore();
                }
            }
        });
    }
    /**
     * One listener serves every request, so the branch it takes depends only on the shared
     * courseAdapter and courses fields, not on which pull sent the request.
     */
    HttpOnNextListener listener=new HttpOnNextListener() {

        /**
         * 成功后回调方法
         *
         * @param o
         */
        @Override
        public void onNext(Object o) {
            // Unchecked cast: any other reply type would raise ClassCastException here.
            FavoriteCourseEntity entity = (FavoriteCourseEntity) o;
            handleResponse(entity);
        }

        public void handleResponse(FavoriteCourseEntity entity) {//请求回调数据
            // Taken from every reply, so each page can move the load-more limit.
            total = entity.getTotal();
            // Either condition sends the reply down the first-load path, for example a refresh
            // that arrives before any adapter was built.
            if (courseAdapter == null || courses == null) {
                LogUtil.info(" --第一次:--- ");
                courses = entity.getList();
                // The null test comes first so that size() is never called on a null list. An
                // empty first reply builds no adapter, so the next reply is again treated as the
                // first.
                if(entity.getList()==null||courses.size()==0){
                    lv_points_xrefresh.setPullLoadEnable(false);
                    lv_points_xrefresh.setPullRefreshEnable(false);
                    ivNoData.setVisibility(View.VISIBLE);
                }else{
                    ivNoData.setVisibility(View.GONE);
                    lv_points_xrefresh.setPullLoadEnable(true);
                    lv_points_xrefresh.setPullRefreshEnable(true);
                    setupCourseList();
                }
            } else {
                // An empty or null page adds nothing, but the adapter below is still given the
                // current list.
                if (entity.getList() != null && entity.getList().size() > 0) {
                    courses.addAll(entity.getList());
                    // Re-sorts the whole list after every page using the entity's own ordering, so
                    // rows from different pages interleave instead of staying in arrival order.
                    Collections.sort(courses);
                    LogUtil.info(" --下拉加载:--- ");
                }
                // Handed on also when empty, as after a refresh that cleared the list.
                courseAdapter.setItems(courses);
                ivNoData.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onCacheNext(String string) {
            LogUtil.info(" --cache:--- ");
        }

        /**
         * 失败回调
         *
         * @param e
         */
        @Override
        public void onError(Throwable e) {
            // Logs the error, then leaves the list as it was.
            super.onError(e);
            e.printStackTrace();
            // Only a failed first load turns the pulls off; a later one keeps the list and the
            // pulls for another try.
            if (courseAdapter == null) {
                lv_points_xrefresh.setPullLoadEnable(false);
                lv_points_xrefresh.setPullRefreshEnable(false);
            } else {
                courseAdapter.setItems(courses);
            }
            // The null test covers an error before any reply, when courses was never set.
            ivNoData.setVisibility(courses == null || courses.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Reached only from the first-load branch with a non-empty list, so the list is sorted once
     * here and then again after each appended page.
     */
    private void setupCourseList() {
        Collections.sort(courses);
        courseAdapter = new FavoriteCourseAdapter(this, courses);
        lv_course_list.setAdapter(courseAdapter);
        lv_course_list.setVerticalScrollBarEnabled(false);
        lv_course_list.setFastScrollEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // Only ll_back is registered with this handler, in onCreate.
        switch(view.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
