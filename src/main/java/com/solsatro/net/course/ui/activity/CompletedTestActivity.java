/*
 * Shows the user's completed exams in a pull-to-refresh list, fetched page by page with OkHttp as
 * form POSTs. onCreate binds the views, creates the adapter and client, requests page 1 and then
 * registers the refresh listener. Each reply goes through ExamResultCallback on an OkHttp worker
 * thread and is then handed to the UI thread, where updateList fills examList, scores and
 * timestamps. The refresh handlers and the callback share those three lists: scores and timestamps
 * get one value per raw list entry of each page, in entry order. A null examList means no
 * non-empty page has been shown yet, and it selects the first-load branch.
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.CompletedExamListAdapter;
import com.solsatro.net.course.bean.ExamListEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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

/**
 * 已完成界面
 */
public class CompletedTestActivity extends RxAppCompatActivity implements View.OnClickListener {
    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lv_course_list)
    ListView lv_test_completed;
    @BindView(R.id.lv_points_xrefresh)
    XRefreshView lv_points_xrefresh;
    private CompletedExamListAdapter adapter;
    /**
     * Stays null until the first non-empty page or a refresh; updateList takes the first-load
     * branch while it is null and appends once it is not.
     */
    private ArrayList<ExamListEntity.DataBean.ListBean> examList;
    /**
     * Number of the last page requested; a refresh resets it to 1 and each accepted load-more
     * raises it.
     */
    private int page = 1;
    private OkHttpClient httpClient;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_test);
        ButterKnife.bind(this);
        // initAdapter and initHttpClient must run before loadFirstPage, because the request needs
        // httpClient and its reply is passed to the adapter.
        initAdapter();
        initHttpClient();
        loadFirstPage();
        initRefresh();
        llBack.setOnClickListener(this);
    }

    /**
     * Connecting and reading each give up after 10 seconds, and a timeout reaches
     * ExamResultCallback.onFailure as an IOException.
     */
    private void initHttpClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    //用户真实答案
    JSONArray rawAnswers = null;
    /**
     * Total scores read from anstotalscore, with 0.0 where an entry has none; a first load
     * replaces the list and later pages append to it.
     */
    ArrayList<Double> scores = new ArrayList<>();
    /**
     * Answer times read as ints from ansdateline, with 0 where unreadable; filled the same way as
     * scores.
     */
    ArrayList<Integer> timestamps = new ArrayList<>();
    /**
     * Page count from the last reply's pageinfo; it starts at 1, so a load-more before any reply
     * still asks for page 2.
     */
    private int totalPages = 1;
    private void initRefresh() {
        lv_points_xrefresh.setPullLoadEnable(true);
        lv_points_xrefresh.setPullRefreshEnable(true);
        lv_points_xrefresh.setAutoLoadMore(true);
        lv_points_xrefresh.setPinnedTime(6);
        lv_points_xrefresh.setDampingRatio(1.8f);
        lv_points_xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown){
                super.onRefresh(isPullDown);
                //下拉刷新,page 重置为1
                LogUtil.log(" --上拉刷新:--- ");
                // A refresh restarts from page 1 and empties the shared lists in place, so the
                // reply goes through updateList's append branch into empty lists.
                page = 1;
                if (examList != null) {
                    examList.clear();
                    scores.clear();
                    timestamps.clear();
                } else {
                    // Creating examList here means the reply is appended even if no page was shown
                    // before.
                    examList = new ArrayList<>();
                    scores = new ArrayList<>();
                }
                Request request = buildRequest(page);
                httpClient.newCall(request)
                        .enqueue(new ExamResultCallback());
                // The spinner stops as soon as the request is queued, not when the reply arrives.
                lv_points_xrefresh.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Refuses once page has passed totalPages; for example, with totalPages 2 and page
                // 3 nothing is requested.
                if(page > totalPages) {
                    lv_points_xrefresh.stopLoadMore();
                    return;
                }
                ++page;
                Request request = buildRequest(page);
                httpClient.newCall(request)
                        .enqueue(new ExamResultCallback());
                lv_points_xrefresh.stopLoadMore();
            }
        });
    }

    private void loadFirstPage() {
        Request request = buildRequest(1);
        httpClient.newCall(request)
                .enqueue(new ExamResultCallback());
    }

    private Request buildRequest(int pageNo) {
        // The token saved under "jwt" goes into the authorization header, and the stored default
        // is sent unchanged when none is saved.
        String jwt = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        FormBody formBody = new FormBody.Builder()
                .add("action", "hasdo")
                .add("estype", Constant.HCY_TE_EXAM_ID)
                .add("p", "" + pageNo)
                .build();
        // SystemUtil supplies the device headers; version, os and broversion all carry
        // getOsVersion.
        return new Request.Builder()
                .addHeader("version", "" + SystemUtil.getOsVersion())
                .addHeader("os", "" + SystemUtil.getOsVersion())
                .addHeader("ostype", Constant.HCY_TE_OSTYPE)
                .addHeader("authorization", jwt)
                .addHeader("system", "android")
                .addHeader("systemversion", "" + SystemUtil.getSystemversion())
                .addHeader("browser", Constant.HCY_TE_OSTYPE)
                .addHeader("broversion", "" + SystemUtil.getOsVersion())
                .addHeader("vendor", "" + SystemUtil.getVendor())
                .addHeader("screen", "" + SystemUtil.getScrrenSize(RxRetrofitApp.getApplication()))
                .url(Constant.BASE_URL + "Examv2/list")
                .post(formBody)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
        }
    }

    private void initAdapter() {
        adapter = new CompletedExamListAdapter(this);
        lv_test_completed.setAdapter(adapter);
        lv_test_completed.setVerticalScrollBarEnabled(false);
        lv_test_completed.setFastScrollEnabled(false);
    }

    class ExamResultCallback implements Callback {
        /**
         * Runs on an OkHttp worker thread for network errors and is also called directly from
         * onResponse for unusable replies, so the view changes are posted to the UI thread.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                ivNoData.setVisibility(View.VISIBLE);
                lv_points_xrefresh.setPullLoadEnable(false);
                lv_points_xrefresh.setPullRefreshEnable(false);
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body once, and the text is then parsed twice, by Gson and
            // by org.json.
            String rawResponse = response.body().string();
            ExamListEntity parsed = null;
            try {
                // A malformed body is caught and leaves parsed null; Gson also returns null for an
                // empty body, and both cases go to onFailure below.
                parsed = new Gson().fromJson(rawResponse, new TypeToken<ExamListEntity>() {
                }.getType());
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            // An error reply without the data object (or not JSON at all) fails like the request.
            if (parsed == null || parsed.getData() == null) {
                onFailure(call, new IOException("HTTP " + response.code() + ": " + rawResponse));
                return;
            }
            ExamListEntity examListEntity = parsed;
            // totalPages is written here off the UI thread and read by onLoadMore on it.
            totalPages = examListEntity.getData().getPageinfo().getTotalPages();
            JSONArray answers = new JSONArray();
            try {
                // The raw data.list array is kept for the per-entry userAnswer fields read in
                // updateList. If parsing fails (no list), this reply has no entries.
                JSONObject object = new JSONObject(rawResponse);
                JSONObject objectData = object.getJSONObject("data");
                answers = objectData.getJSONArray("list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Handed over on the UI thread, so each reply's updateList reads its own entries.
            JSONArray pageAnswers = answers;
            runOnUiThread(() -> {
                rawAnswers = pageAnswers;
                updateList(examListEntity);
            });
        }

        /**
         * Runs on the UI thread, right after rawAnswers is set, and touches the adapter and views.
         * It builds this page's scores and timestamps from rawAnswers, then either appends them to
         * the shared lists or, on the first non-empty page, replaces those lists.
         */
        final void updateList(ExamListEntity examListEntity) {
            ArrayList<Double> numbers = new ArrayList<>();
            ArrayList<Integer> timeNumbers = new ArrayList<>();
            // One score and one timestamp are added per raw entry; for example, with three entries
            // where the second lacks userAnswer, numbers becomes [s0, 0.0, s2] and timeNumbers
            // becomes [t0, 0, t2].
            for(int i=0;i<rawAnswers.length();i++) {
                try {
                    JSONObject mapping = (JSONObject)rawAnswers.get(i);
                    JSONObject userAnswer = mapping.getJSONObject("userAnswer");
                    int ts = userAnswer.getInt("ansdateline");
                    double score = userAnswer.getDouble("anstotalscore");
                    numbers.add(score);
                    timeNumbers.add(ts);
                } catch (Exception e) {
                    // Any failure while reading an entry adds zeros, so the later values keep
                    // their positions.
                    e.printStackTrace();
                    numbers.add(0.0);
                    timeNumbers.add(0);
                }
            }

            // adapter is set in onCreate, so examList decides the branch: non-null after a shown
            // page or a refresh means append.
            if (adapter != null && examList != null) {
                //下拉加载:
                List<ExamListEntity.DataBean.ListBean> tmpList = examListEntity.getData().getList();
                // An empty page adds nothing, but the adapter still gets the lists, which a
                // refresh may have emptied.
                if (tmpList == null || tmpList.size() <= 0) {
                    adapter.setData(examList, scores, timestamps);
                    return;
                }
                examList.addAll(examListEntity.getData().getList());
                scores.addAll(numbers);
                timestamps.addAll(timeNumbers);
                lv_test_completed.requestLayout();
                adapter.setData(examList, scores, timestamps);
                LogUtil.log(" --下拉加载:--- ");
            } else {
                // A first load with no entries shows the no-data image, turns both pulls off and
                // leaves examList null.
                if (examListEntity.getData().getList() == null || examListEntity.getData().getList().size() == 0) {
                    ivNoData.setVisibility(View.VISIBLE);
                    lv_points_xrefresh.setPullLoadEnable(false);
                    lv_points_xrefresh.setPullRefreshEnable(false);
                } else {
                    ivNoData.setVisibility(View.GONE);
                    lv_points_xrefresh.setPullLoadEnable(true);
                    lv_points_xrefresh.setPullRefreshEnable(true);
                    // The lists built for this page become the shared ones, and examList becomes
                    // the parsed page list itself, which later pages append to.
                    scores = numbers;
                    timestamps = timeNumbers;
                    examList = examListEntity.getData().getList();
                    adapter.setData(examList, scores, timestamps);
                }
                LogUtil.log(" --第一次:--- ");
            }
        }
    }
}
