/*
 * Shows a paged list of notices, starting with the first page carried by the NoticeListEntity in
 * the launch intent and extended by pull gestures. onCreate reads that entity, gives its list to
 * NoticeAdapter and sets up the refresh view. Each pull builds a NoticeListApi for the current
 * pageIndex and hands it to HttpManager. Every response reaches handleNoticeList through the
 * shared listener, which appends to the same noticeList the adapter shows. Closing the screen, by
 * back press or by the back row, always returns RESULT_OK.
 */
package com.solsatro.net.course.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.solsatro.net.course.adapter.NoticeAdapter;
import com.solsatro.net.course.api.NoticeListApi;
import com.solsatro.net.course.bean.NoticeListEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;

/**
 * 消息分类列表
 * 公告、通知列表
 */
public class MessageClassifyActivity extends RxAppCompatActivity {

    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.lv_points_xrefresh)
    XRefreshView lv_points_xrefresh;
    @BindView(R.id.lv_course_list)
    ListView lv_message_classify;
    private Intent intent;
    private NoticeAdapter adapter;
    /**
     * Refresh clears this list in place and responses append to it before handing it to
     * adapter.setData, so the adapter and the pull callbacks all work on this one object.
     */
    private ArrayList<NoticeListEntity.ListBean> noticeList;
    private NoticeListEntity noticeListEntity;
    /**
     * One-based page number sent as a string in NoticeListApi; refresh resets it to 1 and each
     * accepted load-more adds one.
     */
    private int pageIndex = 1;
    private NoticeListApi request;
    private HttpManager httpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_classify);
        ButterKnife.bind(MessageClassifyActivity.this);
        httpManager = HttpManager.getInstance();
        intent = getIntent();
        if (intent != null) {
            noticeListEntity = (NoticeListEntity) intent.getSerializableExtra("noticeListEntity");
        }
        // The launch extra is required: getList is called on it with no null check, so a missing
        // entity fails here.
        noticeList = noticeListEntity.getList();
        initAdapter();
        llBack.setOnClickListener(MessageClassifyClickListener.create(this));
        initRefresh();
    }

    /**
     * Sets RESULT_OK before finishing, as onBackPressed does, so the caller gets the same result
     * whichever way the screen closes.
     */
    void finishWithResult(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initAdapter() {
        adapter = new NoticeAdapter(MessageClassifyActivity.this, noticeList);
        lv_message_classify.setAdapter(adapter);
        lv_message_classify.setVerticalScrollBarEnabled(false);
        lv_message_classify.setFastScrollEnabled(false);
    }

    private void initRefresh() {
        lv_points_xrefresh.setPullLoadEnable(true);
        lv_points_xrefresh.setPullRefreshEnable(true);
        lv_points_xrefresh.setAutoLoadMore(true);
        lv_points_xrefresh.setPinnedTime(6);
        lv_points_xrefresh.setDampingRatio(1.8f);   //下拉阻尼
        lv_points_xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                super.onRefresh(isRefresh);
                // A refresh restarts at page 1 and empties the list before asking, so the reply
                // replaces the rows instead of adding to them.
                pageIndex = 1;
                LogUtil.debug(" --上拉刷新:--- ");
                if (noticeList != null) {
                    noticeList.clear();
                } else {
                    noticeList = new ArrayList<NoticeListEntity.ListBean>();
                }
                request = new NoticeListApi(listener, MessageClassifyActivity.this, pageIndex + "");
                httpManager.doHttpDeal(request);
                // The spinner is stopped as soon as the request is queued, not when the reply
                // arrives.
                lv_points_xrefresh.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isLoadMore) {
                super.onLoadMore(isLoadMore);
                // Uses the total from the launch entity at 20 items per page; with total "45",
                // pages 1 and 2 (20, 40) lead to requests for pages 2 and 3, then at page 3 60 >
                // 45 stops. A non-numeric total makes parseInt throw.
                if (pageIndex * 20 > Integer.parseInt(noticeListEntity.getTotal())) {
                    lv_points_xrefresh.stopLoadMore();
                } else {
                    pageIndex++;
                    request = new NoticeListApi(listener, MessageClassifyActivity.this, pageIndex + "");
                    httpManager.doHttpDeal(request);
                    lv_points_xrefresh.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    HttpOnNextListener listener = new HttpOnNextListener<NoticeListEntity>() {
        @Override
        public void onNext(NoticeListEntity entity) {
            handleNoticeList(entity);
        }

        @Override
        public void onError(Throwable e) {
            // Any failure shows the empty image and turns off both pull directions, so the list
            // can't be pulled to retry afterwards.
            super.onError(e);
            e.printStackTrace();
            ivNoData.setVisibility(View.VISIBLE);
            lv_points_xrefresh.setPullLoadEnable(false);
            lv_points_xrefresh.setPullRefreshEnable(false);
        }
    };


    /**
     * Appends only a non-empty page, then judges the whole list: any rows hide the empty image and
     * re-enable both pulls, no rows show it and disable them. Nothing happens until the adapter
     * exists.
     */
    public void handleNoticeList(NoticeListEntity entity) {
        LogUtil.debug("================");
        if (adapter != null && noticeList != null) {
            if (entity.getList() != null && entity.getList().size() > 0) {
                noticeList.addAll(entity.getList());
                adapter.setData(noticeList);
                LogUtil.debug(" --下拉加载:--- ");
            }
            if (noticeList != null && noticeList.size() > 0) {
                ivNoData.setVisibility(View.GONE);
                lv_points_xrefresh.setPullLoadEnable(true);
                lv_points_xrefresh.setPullRefreshEnable(true);
            } else {
                ivNoData.setVisibility(View.VISIBLE);
                lv_points_xrefresh.setPullLoadEnable(false);
                lv_points_xrefresh.setPullRefreshEnable(false);
            }
        }
    }

}
