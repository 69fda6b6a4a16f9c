/*
 * Lists the questions asked about the course shown in CourseDetailActivity, under a header holding
 * the course title and a button for asking a new question. Loading starts from the broadcast
 * action.hcy.onfinishedloaded received on CourseDetailActivity.instance: the receiver reads the
 * activity's courseDetail and requests the list through AskListApi and HttpManager.
 * askListListener then fills askList and either builds the list view on the first answer or
 * refreshes the adapter. Asking (request code 16) or opening a question (request code 24) reloads
 * the list when the started activity returns RESULT_OK.
 */
package com.solsatro.net.course.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.AnswerListAdapter;
import com.solsatro.net.course.api.AskListApi;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.AskListEntity;
import com.solsatro.net.course.bean.CourseDetailEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.ui.activity.ProblemActivity;
import com.solsatro.net.course.ui.activity.QuizActivity;
import com.solsatro.net.course.util.LogUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

public class VpAnswerFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These two live in the separately inflated header, not in the fragment's layout, so initView
     * finds them instead of the binding.
     */
    TextView titleView;
    TextView questionButton;
    @BindView(R.id.lv_fg_test_list)
    ListView lv_fg_test_list;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    private AskListApi askListRequest;
    private HttpManager httpManager;

    /**
     * Set only by the broadcast receiver; onClick and onActivityResult read its folder and course
     * ids from it.
     */
    private CourseDetailEntity courseDetail;
    private BroadcastReceiver refreshReceiver;

    /**
     * Taken from the first answer and afterwards cleared and refilled in place, so the adapter
     * built in setupListView keeps the same list object.
     */
    List<AskListEntity.ListBean> askList;

    AnswerListAdapter adapter;

    private View headerView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the course's folderid and cwid to QuizActivity; request code 16 makes
            // onActivityResult reload the list.
            case R.id.iv_fg_question:
                Bundle bundle = new Bundle();
                bundle.putString("folderid", courseDetail.getFolderid());
                bundle.putString("cwid", courseDetail.getCwid());
                Intent intent = new Intent(CourseDetailActivity.instance, QuizActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 16);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Both codes send the same request as the broadcast receiver: this course, an empty folder
        // id and mine set to 0.
        switch (requestCode) {
            case 16:
                LogUtil.log("==========");
                askListRequest = new AskListApi(askListListener, CourseDetailActivity.instance).setCourseId(courseDetail.getCwid()).setFolderId("").setMine("0");
                httpManager.doHttpDeal(askListRequest);
                break;
            case 24:
                askListRequest = new AskListApi(askListListener, CourseDetailActivity.instance).setCourseId(courseDetail.getCwid()).setFolderId("").setMine("0");
                httpManager.doHttpDeal(askListRequest);
                break;
        }
        LogUtil.log("==========");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vp_answer;
    }

    @Override
    protected void initView() {
        // The header is only inflated here and added to the list in setupListView; initData needs
        // questionButton to have been set here.
        headerView = View.inflate(CourseDetailActivity.instance, R.layout.frag_vp_answer_top, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_fg_sum_title);
        questionButton = (TextView) headerView.findViewById(R.id.iv_fg_question);

        httpManager = HttpManager.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The broadcast says CourseDetailActivity has its course detail; no list request is sent
        // before courseDetail has been set from it.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.hcy.onfinishedloaded")) {
                    courseDetail = CourseDetailActivity.instance.courseDetail;
                    if (courseDetail != null) {
                        titleView.setText(courseDetail.getTitle());
                        askListRequest = new AskListApi(askListListener, CourseDetailActivity.instance).setCourseId(courseDetail.getCwid()).setFolderId("").setMine("0");
                        httpManager.doHttpDeal(askListRequest);
                    }
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("action.hcy.onfinishedloaded");
        try {
            // The receiver is registered on the static activity instance, and onDestroy
            // unregisters it from that same instance; with no instance nothing is registered.
            if (CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.registerReceiver(refreshReceiver, filter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        questionButton.setOnClickListener(this);
    }

    HttpOnNextListener askListListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            AskListEntity entity = (AskListEntity) o;
            handleAskList(entity);
        }

        // An empty answer shows the no-data image; the header still stays in the list.
        public void handleAskList(AskListEntity entity) {
            if (askList == null) {
                askList = entity.getList();
            } else {
                askList.clear();
                askList.addAll(entity.getList());
            }

            if (askList.size() == 0) {
                ivNoData.setVisibility(View.VISIBLE);
            } else {
                ivNoData.setVisibility(View.GONE);
            }

            // adapter is null only before the first answer, so setupListView, and with it
            // addHeaderView, runs once.
            if (adapter != null) {
                CourseDetailActivity.instance.runOnUiThread(this::notifyAdapter);
            } else {
                setupListView();
            }
        }

        final void notifyAdapter() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCacheNext(String string) {
            LogUtil.log(" --cache:--- ");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * The header is added before setAdapter, so it takes list position 0 and the rows start at
     * position 1.
     */
    final void setupListView() {
        LogUtil.log("==: askList.size: " + askList.size());
        adapter = new AnswerListAdapter(CourseDetailActivity.instance, askList);
        lv_fg_test_list.addHeaderView(headerView);
        lv_fg_test_list.setAdapter(adapter);
        lv_fg_test_list.setHeaderDividersEnabled(false);
        lv_fg_test_list.setVerticalScrollBarEnabled(false);
        lv_fg_test_list.setFastScrollEnabled(false);
        lv_fg_test_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        LogUtil.log("--  i - 1: " + (i - 1));
        // Position i maps to askList index i - 1 because of the header: tapping position 3 opens
        // askList.get(2), and tapping the header returns. The question's qid goes to
        // ProblemActivity with request code 24.
        if (i - 1 < 0 || i - 1 > askList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("qid", askList.get(i - 1).getQid());
        Intent intent = new Intent(CourseDetailActivity.instance, ProblemActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 24);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A failure to unregister is only logged; nulling refreshReceiver keeps a later call
            // from unregistering it again.
            if (refreshReceiver != null && CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.unregisterReceiver(refreshReceiver);
                refreshReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
