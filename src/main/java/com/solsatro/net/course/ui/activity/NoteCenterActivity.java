/*
 * Shows a paged list of notes inside a pull-to-refresh view. onCreate requests page 1 and
 * configures the pulls in initRefresh. The one listener receives every page, and onRefresh and
 * onLoadMore send further requests numbered by pageIndex. noteList, noteAdapter, pageIndex and
 * total are shared between the listener and the pull callbacks: the first non-empty response
 * creates the adapter, and later responses are appended to noteList. Tapping a row passes that
 * note's bean to MyNoteActivity.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.NoteListAdapter;
import com.solsatro.net.course.api.NoteListApi;
import com.solsatro.net.course.bean.NoteListEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

public class NoteCenterActivity extends RxAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;

    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;

    @BindView(R.id.lv_course_list)
    ListView lv_course_list;

    @BindView(R.id.lv_points_xrefresh)
    XRefreshView lv_points_xrefresh;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    private NoteListApi noteListRequest;

    private HttpManager httpManager;

    private NoteListAdapter noteAdapter;
    private List<NoteListEntity.ListBean> noteList;
    /**
     * Page number sent with each request as a string. onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int pageIndex = 1;
    /**
     * Total count from the last response. onLoadMore parses it, so it must hold an integer. Until
     * a response arrives, "0" keeps onLoadMore from requesting more.
     */
    private String total = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_center);
        ButterKnife.bind(this);
        iv_course_rec_back.setOnClickListener(this);

        httpManager = HttpManager.getInstance();
        // pageIndex is still 1 here, so the first request asks for page "1".
        noteListRequest = new NoteListApi(listener, this, pageIndex + "");
        httpManager.doHttpDeal(noteListRequest);

        initRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_course_rec_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MyNoteActivity.class);
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable extra, so ListBean must be Serializable. position
        // indexes noteList, which is the list the adapter shows.
        bundle.putSerializable("noteListEntity", noteList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    HttpOnNextListener<NoteListEntity> listener = new HttpOnNextListener<NoteListEntity>() {

        @Override
        public void onNext(NoteListEntity entity) {
            onNoteListLoaded(entity);
        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.log(" --cache:--- ");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // Only a failed first load turns the pulls off; a later one keeps the list and the
            // pulls for another try.
            if (noteAdapter == null) {
                lv_points_xrefresh.setPullLoadEnable(false);
                lv_points_xrefresh.setPullRefreshEnable(false);
            } else {
                noteAdapter.setNotes(noteList);
            }
            // Whatever list is still held decides whether the no-data image shows, so a failed
            // page after a good one keeps the rows visible.
            ivNoData.setVisibility(noteList == null || noteList.isEmpty() ? View.VISIBLE : View.GONE);
        }

        public void onNoteListLoaded(NoteListEntity entity) {
            // Stored before either branch, so onLoadMore always checks against the newest
            // response's total.
            total = entity.getTotal();
            // Once the adapter exists, responses are appended to noteList; before that, the first
            // response replaces it. After onRefresh clears noteList the adapter still exists, so
            // page 1 refills the same list.
            if (null != noteAdapter && null != noteList) {
                if (null != entity.getList() && entity.getList().size() > 0) {
                    noteList.addAll(entity.getList());
                    LogUtil.log(" --下拉加载:--- ");
                }
                // Handed on also when empty, as after a refresh that cleared the list.
                noteAdapter.setNotes(noteList);
                ivNoData.setVisibility(noteList.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                LogUtil.log(" --第一次:--- ");
                noteList = entity.getList();
                LogUtil.log(" --getTotal:--- " + entity.getTotal());
                // An empty or missing first list shows the no-data image and turns off both pull
                // modes.
                if (noteList == null || noteList.size() == 0) {
                    ivNoData.setVisibility(View.VISIBLE);
                    lv_points_xrefresh.setPullLoadEnable(false);
                    lv_points_xrefresh.setPullRefreshEnable(false);
                } else {
                    showNoteList();
                    ivNoData.setVisibility(View.GONE);
                    lv_points_xrefresh.setPullLoadEnable(true);
                    lv_points_xrefresh.setPullRefreshEnable(true);
                }
            }
        }
    };

    /**
     * Registers the pull callbacks that drive paging. Whether the pulls are enabled is decided
     * later, in the listener, from the first response.
     */
    private void initRefresh() {
        lv_points_xrefresh.setAutoLoadMore(true);
        lv_points_xrefresh.setPinnedTime(6);
        lv_points_xrefresh.setDampingRatio(1.8f);
        lv_points_xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isRefresh) {
                super.onRefresh(isRefresh);
                LogUtil.log(" --上拉刷新:--- ");
                pageIndex = 1;
                if (null != noteList) {
                    // Clearing the same list object keeps noteList and noteAdapter non-null, so
                    // the page-1 response takes the append branch and refills it. The new
                    // ArrayList is only needed when no list exists; then noteAdapter is also null,
                    // and the response replaces it through the first-load branch.
                    noteList.clear();
                } else {
                    noteList = new ArrayList<>();
                }
                noteListRequest = new NoteListApi(listener, NoteCenterActivity.this, pageIndex + "");
                // Pull requests run without the progress display that the onCreate request uses.
                noteListRequest.setShowProgress(false);
                httpManager.doHttpDeal(noteListRequest);
                // The refresh indicator stops as soon as the request is sent, not when the
                // response arrives.
                lv_points_xrefresh.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isLoadMore) {
                super.onLoadMore(isLoadMore);
                // Assumes 20 notes per page. With total "45": at pageIndex 1, 20 > 45 is false, so
                // page 2 is requested; at 2, 40 > 45 is false, so page 3 is requested; at 3, 60 >
                // 45 is true, so loading stops. With total "0" (no response yet), 20 > 0 stops at
                // once.
                if (pageIndex * 20 > Integer.parseInt(total)) {
                    lv_points_xrefresh.stopLoadMore();
                } else {
                    //加载数据
                    pageIndex++;
                    noteListRequest = new NoteListApi(listener, NoteCenterActivity.this, pageIndex + "");
                    noteListRequest.setShowProgress(false);
                    httpManager.doHttpDeal(noteListRequest);
                    // As in onRefresh, the indicator stops right after sending, while the page is
                    // still in flight.
                    lv_points_xrefresh.stopLoadMore();
                }
            }
        });
    }

    private void showNoteList() {
        // The adapter is created only here, from the first non-empty response; after that the
        // listener updates it through setNotes, and a non-null noteAdapter marks later responses
        // as appends.
        noteAdapter = new NoteListAdapter(this, noteList);
        lv_course_list.setAdapter(noteAdapter);
        lv_course_list.setVerticalScrollBarEnabled(false);
        lv_course_list.setFastScrollEnabled(false);
        lv_course_list.setOnItemClickListener(this);
    }
}
