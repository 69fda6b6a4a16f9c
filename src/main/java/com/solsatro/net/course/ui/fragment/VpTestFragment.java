/*
 * Shows a paged list of tests for one course inside the course detail screen. Nothing is fetched
 * until the detail activity broadcasts that its course detail has loaded; the receiver registered
 * in onCreate then stores the course id, builds the HTTP client and asks for page 1. Each page
 * comes back through an ExamListCallback, which parses it on an OkHttp thread and then, on the UI
 * thread, either starts the list or appends to it, keeping statusList in step with examList by
 * index. Pull-to-refresh restarts at page 1, pull-up asks for the next page until totalPages is
 * passed, and onActivityResult patches a single item's status.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.ExamListAdapter;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.CourseDetailEntity;
import com.solsatro.net.course.bean.ExamListEntity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.LogUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SystemUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpTestFragment extends BaseFragment {
    @BindView(R.id.lv_fg_test_list)
    ListView lv_test_completed;
    private ExamListAdapter adapter;
    private BroadcastReceiver finishReceiver;
    private CourseDetailEntity courseDetail;
    private TextView titleView;
    private View headerView;
    /**
     * Items shown so far. It stays null until a first non-empty page arrives or a refresh runs,
     * and that null is what makes showExams replace rather than extend the list.
     */
    private ArrayList<ExamListEntity.DataBean.ListBean> examList;

    private OkHttpClient httpClient;


    /**
     * Number of the last page requested: reset to 1 by refresh and raised before each load-more
     * check.
     */
    private int pageIndex = 1;
    /**
     * One answer status per item, at the same index as in examList; -1 where an item had no
     * readable status.
     */
    ArrayList<Integer> statusList = new ArrayList<>();

    /**
     * Course id sent as the cwids form field; replaced when the course detail arrives.
     */
    private String cwid = "";
    /**
     * Page count from the most recent parsed response. Its starting value of 1 makes load-more
     * stop before any response has come.
     */
    private int totalPages =1;

    @BindView(R.id.lv_points_xrefresh)
    XRefreshView lv_points_xrefresh;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vp_test;
    }

    @Override
    protected void initView() {
        // CourseDetailActivity.instance must already be set, since it is the inflation context.
        // The header and titleView exist from here on, and the receiver later writes the course
        // title into titleView.
        headerView = View.inflate(CourseDetailActivity.instance, R.layout.tv_fg_test_toplayout, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_fg_sum_title);
        initAdapter();
        initRefreshView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the main thread for each broadcast; a detail that is still null is ignored.
        // Every accepted broadcast builds a new client and requests page 1; pageIndex and the
        // lists are left as they are.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.hcy.onfinishedloaded")) {
                    courseDetail = CourseDetailActivity.instance.courseDetail;
                    if (courseDetail != null) {
                        titleView.setText(courseDetail.getTitle());
                        LogUtil.log(" --detailEntity.getCwid():--- " + courseDetail.getCwid());
                        LogUtil.log(" --detailEntity.getUid():--- " + courseDetail.getUid());

                        cwid = courseDetail.getCwid();
                        initHttpClient();
                        requestExams();
                    }
                }
            }
        };
        IntentFilter ft = new IntentFilter();
        ft.addAction("action.hcy.onfinishedloaded");
        // The receiver is registered on the detail activity, not on this fragment, so onDestroy
        // must unregister it from that same activity. If the activity is not set yet, nothing is
        // registered and httpClient stays null, which the refresh listener checks for.
        try {
            if (CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.registerReceiver(finishReceiver, ft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // The header goes in before setAdapter, as older ListView versions only accept headers
        // added before an adapter is set.
        adapter = new ExamListAdapter(CourseDetailActivity.instance,this);
        lv_test_completed.addHeaderView(headerView);
        lv_test_completed.setHeaderDividersEnabled(false);
        lv_test_completed.setAdapter(adapter);
        lv_test_completed.setVerticalScrollBarEnabled(false);
        lv_test_completed.setFastScrollEnabled(false);
    }

    @Override
    protected void initData() {
    }


    /**
     * Connect and read each time out after 10 seconds; a timeout reaches onFailure, which only
     * prints it.
     */
    private void initHttpClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .build();
    }

    private void requestExams() {
        Request request = buildExamRequest(1);
        httpClient.newCall(request).enqueue(new ExamListCallback());

    }

    /**
     * Builds one POST for the given page. The token is read from shared preferences on every call,
     * so a newly saved token is used by the next request. Example: page 3 with cwid "12" sends
     * form fields action=2, cwids=12, estype set to the test type constant and p=3, plus the
     * device headers, to the Examv2/list path under the base URL.
     */
    private Request buildExamRequest(int page) {
        String token = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        FormBody formBody = new FormBody.Builder()
                .add("action", "2")
                .add("cwids", cwid)
                .add("estype", Constant.HCY_TE_TEST_ID)
                .add("p", page + "")
                .build();
        return new Request.Builder()
                .addHeader("version", SystemUtil.getOsVersion() + "")
                .addHeader("os", SystemUtil.getOsVersion() + "")
                .addHeader("ostype", Constant.HCY_TE_OSTYPE)
                .addHeader("authorization", token)
                .addHeader("system", "android")
                .addHeader("systemversion", SystemUtil.getSystemversion() + "")
                .addHeader("browser", Constant.HCY_TE_OSTYPE)
                .addHeader("broversion", SystemUtil.getOsVersion() + "")
                .addHeader("vendor", SystemUtil.getVendor() + "")
                .addHeader("screen", SystemUtil.getScrrenSize(RxRetrofitApp.getApplication()) + "")
                .url(Constant.BASE_URL + "Examv2/list").post(formBody).build();
    }

    /**
     * A new instance is made for each request, and OkHttp calls it on a background thread.
     * Requests run independently, so pages are applied in the order their answers arrive, not in
     * page order.
     */
    class ExamListCallback implements Callback {
        // This answer's own raw list; it stays empty when the list is missing or unreadable.
        JSONArray answerArray = new JSONArray();

        private ExamListCallback() {
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body and closes it, so the text is read once and used by
            // both parsers below.
            String data = response.body().string();
            Gson gson = new Gson();
            Type type = new TypeToken<ExamListEntity>() {
            }.getType();
            final ExamListEntity examListEntity;
            try {
                examListEntity = gson.fromJson(data, type);
                totalPages = examListEntity.getData().getPageinfo().getTotalPages();
            } catch (Exception e) {
                // An error answer (no data) or an unreadable body is only printed, as a failed
                // request is; the list stays as it was.
                e.printStackTrace();
                return;
            }

            // The same text is parsed again as raw JSON only to reach each item's
            // userAnswer.status. If this fails, answerArray stays empty and this page adds no
            // entries to statusTemp.
            try {
                JSONObject jsonObj = new JSONObject(data);
                JSONObject obj = jsonObj.getJSONObject("data");
                answerArray = obj.getJSONArray("list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Views may only be changed on the UI thread. Once the fragment is detached there is no
            // activity and nothing to show.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> showExams(examListEntity));
            }
        }

        /**
         * Must run on the UI thread, as it touches views and the adapter. It builds one status per
         * raw item and then picks a branch: if examList already exists, from an earlier page or a
         * refresh, the page is appended; otherwise the page becomes the list.
         */
        final void showExams(ExamListEntity examListEntity) {

            ArrayList<Integer> statusTemp = new ArrayList<>();
            // Example: three raw items where the second lacks userAnswer give statusTemp [s0, -1,
            // s2].
            for (int i = 0; i < answerArray.length(); i++) {
                try {
                    statusTemp.add(((JSONObject) answerArray.get(i)).getJSONObject("userAnswer").getInt("status"));
                } catch (Exception e) {
                    e.printStackTrace();
                    statusTemp.add(-1);
                }
            }

            if (adapter != null && examList != null){
                LogUtil.log(" --下拉加载:--- ");
                if (examListEntity.getData().getList() != null && examListEntity.getData().getList().size()>0){
                    // Appends into the same list object the adapter already holds, then passes
                    // both lists to the adapter again so it redraws.
                    examList.addAll(examListEntity.getData().getList());
                    statusList.addAll(statusTemp);
                    lv_test_completed.requestLayout();
                    adapter.setData(examList, statusList);
                    ivNoData.setVisibility(View.GONE);
                    lv_test_completed.setVisibility(View.VISIBLE);

                    LogUtil.log(" --下拉加载: 2--- ");
                }else {
                    lv_test_completed.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.VISIBLE);
                }
            }else {
                LogUtil.log(" --第一次:--- ");
                if (examListEntity.getData().getList() != null && examListEntity.getData().getList().size()>0){
                    // Keeps the response's own list object; later pages are added into it.
                    examList = examListEntity.getData().getList();
                    statusList = statusTemp;
                    ivNoData.setVisibility(View.GONE);
                    lv_test_completed.setVisibility(View.VISIBLE);
                    // The refresh container is shown only once a first page has items; an empty
                    // first answer hides it along with the list.
                    lv_points_xrefresh.setVisibility(View.VISIBLE);
                    adapter.setData(examList, statusList);
                }else {
                    lv_test_completed.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.VISIBLE);
                    lv_points_xrefresh.setVisibility(View.GONE);
                }
            }

        }
    }

    private void initRefreshView() {
        //设置是否可以上拉加载
        lv_points_xrefresh.setPullLoadEnable(true);
        //设置是否可以下拉刷新
        lv_points_xrefresh.setPullRefreshEnable(true);
        lv_points_xrefresh.setAutoLoadMore(true);
        //设置时间的间隔
        lv_points_xrefresh.setPinnedTime(6);
        //设置Header和Footer视图弹动指数
        lv_points_xrefresh.setDampingRatio(1.8f);
        // Both gestures only enqueue a request and close their indicator right away; the list
        // changes later, when the callback runs.
        lv_points_xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                super.onRefresh(isSilence);
                LogUtil.log(" --上拉刷新:--- ");
                // No course detail has come yet (or it failed), so there is no client or course.
                if (httpClient == null) {
                    lv_points_xrefresh.stopRefresh();
                    return;
                }
                // Emptying or creating the lists here, rather than setting them to null, sends the
                // page-1 answer down the append branch of showExams, so it fills the emptied list.
                pageIndex = 1;
                if (examList != null) {
                    examList.clear();
                    statusList.clear();
                } else {
                    examList = new ArrayList<>();
                    statusList = new ArrayList<>();
                }
                Request request = buildExamRequest(pageIndex);
                httpClient.newCall(request).enqueue(new ExamListCallback());
                lv_points_xrefresh.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                LogUtil.log(" --下拉加载 onLoadMore:--- " + "page: " + pageIndex + "   total: " + totalPages);
                // Raised before the check. With totalPages 3, pulls from page 1 request pages 2
                // and 3; the next pull makes pageIndex 4 and stops. Before any response totalPages
                // is still 1, so the first pull stops at 2 without touching httpClient.
                ++pageIndex;
                if (pageIndex > totalPages) {
                    lv_points_xrefresh.stopLoadMore();
                    return;
                }
                LogUtil.log(" --下拉加载 onLoadMore:--- ");
                Request request = buildExamRequest(pageIndex);
                httpClient.newCall(request).enqueue(new ExamListCallback());
                lv_points_xrefresh.stopLoadMore();

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver the activity does not hold throws. Nulling finishReceiver
            // after success keeps a second onDestroy from trying again, and the catch only prints
            // anything else.
            if (finishReceiver != null && CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.unregisterReceiver(finishReceiver);
                finishReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 33 carries an updated answer status for one item.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 33:
                    // data must carry extras. position is used as given and must be a valid index
                    // into statusList; it defaults to 1 when absent. A status of -1, also the
                    // default when absent, changes nothing.
                    int position = data.getExtras().getInt("position", 1);
                    int status = data.getExtras().getInt("status", -1);
                    LogUtil.d("====CONSTAT_UPDATE_OPEN_STATUS=====: " + status);
                    LogUtil.d("====position=====: " + position);

                    if (status != -1 && adapter != null && statusList.size() > 0) {
                        statusList.set(position, status);
                        adapter.setData(examList,statusList);
                    }

                    break;
            }
        }
    }
}
