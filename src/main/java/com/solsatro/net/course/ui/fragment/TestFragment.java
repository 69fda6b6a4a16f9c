/*
 * Shows the user's exams as a paged list fetched with OkHttp from the server's Examv2/list
 * endpoint, with pull-down refresh and load-more from XRefreshView. onResume and pull-down empty
 * examList and answerStatuses and ask for page 1, while load-more asks for the next page until
 * totalPages is reached. Each request gets its own ExamListCallback, which parses the answer off
 * the main thread. On the UI thread it then either replaces the list, when examList is empty, or
 * appends to it. currentPage, totalPages and the two parallel lists are shared by the refresh
 * listener and every callback, and a result with request code 33 restyles one visible row.
 */
package com.solsatro.net.course.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.ExamListAdapter;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.ExamListEntity;
import com.solsatro.net.course.ui.activity.SearchingActivity;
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
import org.json.JSONObject;

/**
 * <p>
 * 测试练习
 */

public class TestFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_fg_search)
    ImageView iv_fg_search;
    @BindView(R.id.lv_points_xrefresh)
    XRefreshView lv_points_xrefresh;
    @BindView(R.id.lv_test_completed)
    ListView lv_test_completed;
    /**
     * Shown in place of the refresh view and the list when a request fails or a first page comes
     * back empty.
     */
    @BindView(R.id.iv_no_course_data)
    ImageView iv_no_course_data;
    private ExamListAdapter listAdapter;

    /**
     * Rows given to the adapter, kept index for index with answerStatuses; after a first-page
     * answer this field points to the list object parsed from that answer.
     */
    private ArrayList<ExamListEntity.DataBean.ListBean> examList;
    private OkHttpClient httpClient;
    /**
     * Page numbers start at 1. Pull-down and resume reset this to 1, and each load-more raises it
     * by one.
     */
    private int currentPage = 1;

    /**
     * Each row's userAnswer.status, or -1 when a row's status cannot be read; onActivityResult
     * restyles nothing while this is empty.
     */
    ArrayList<Integer> answerStatuses = new ArrayList<>();
    /**
     * Total page count from the most recent parsed answer, written on the network thread; starting
     * at 1 means load-more stops at once until an answer has arrived.
     */
    private int totalPages=1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView() {
        initAdapter();
        initHttpClient();
    }

    /**
     * Emptying the lists before the request makes the answer take the first-page branch of
     * refreshAnswerList, so coming back to the fragment reloads from page 1 instead of appending.
     * The refresh view's settings and listener are set again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (examList != null) {
            examList.clear();
            answerStatuses.clear();
        } else {
            examList = new ArrayList<>();
            answerStatuses = new ArrayList<>();
        }
        currentPage = 1;
        requestExamList();
        initRefreshView();
    }

    /**
     * A connect or read timeout of 10 seconds reaches ExamListCallback.onFailure as an
     * IOException.
     */
    private void initHttpClient() {
        httpClient =  new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).build();
    }

    /**
     * Always asks for page 1, matching the currentPage reset its caller makes just before.
     */
    private void requestExamList() {
        Request request = buildExamRequest(1);
        httpClient.newCall(request).enqueue(new ExamListCallback());
    }

    /**
     * @param page 请求的页码
     * @return 构造Request
     */
    private Request buildExamRequest(int page) {
        // The form body carries action=2 and the page number as p; the jwt stored in shared
        // preferences is sent as the authorization header.
        String jwt = (String) SharePreUtil.getData(RxRetrofitApp.getApplication(), "jwt", "");
        FormBody body = new FormBody.Builder().add("action", "2").add("p", "" + page).build();

        // The other headers describe the device: version, os and broversion all carry
        // getOsVersion, and ostype and browser both carry HCY_TE_OSTYPE.
        return new Request.Builder()
                .addHeader("version", "" + SystemUtil.getOsVersion())
                .addHeader("os", "" + SystemUtil.getOsVersion()).addHeader("ostype", Constant.HCY_TE_OSTYPE)
                .addHeader("authorization", jwt).addHeader("system", "android")
                .addHeader("systemversion", "" + SystemUtil.getSystemversion()).addHeader("browser", Constant.HCY_TE_OSTYPE)
                .addHeader("broversion", "" + SystemUtil.getOsVersion()).addHeader("vendor", "" + SystemUtil.getVendor())
                .addHeader("screen", "" + SystemUtil.getScrrenSize(RxRetrofitApp.getApplication())).
                url(Constant.BASE_URL + "Examv2/list").post(body).build();
    }

    @Override
    protected void initData() {
        iv_fg_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fg_search:
                super.openActivity(SearchingActivity.class);
                break;
        }
    }


    private void initRefreshView() {
        lv_points_xrefresh.setPullLoadEnable(true);
        lv_points_xrefresh.setPullRefreshEnable(true);
        lv_points_xrefresh.setAutoLoadMore(true);
        lv_points_xrefresh.setPinnedTime(6);
        lv_points_xrefresh.setDampingRatio(1.8f);
        lv_points_xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                LogUtil.log(" --上拉刷新:--- ");
                // Restart at page 1 and empty both lists before the request, so refreshAnswerList
                // takes its first-page branch and the answer's rows replace the list.
                currentPage = 1;
                if (examList != null) {
                    examList.clear();
                    answerStatuses.clear();
                } else {
                    examList = new ArrayList<>();
                    answerStatuses = new ArrayList<>();
                }
                Request request = buildExamRequest(currentPage);
                httpClient.newCall(request).enqueue(new ExamListCallback());
                // The refresh indicator stops as soon as the request is queued, not when its
                // answer arrives.
                lv_points_xrefresh.stopRefresh();
            }

            @Override
            public void onLoadMore(boolean isLoadMore) {
                super.onLoadMore(isLoadMore);
                // Load-more keeps requesting until currentPage has reached the totalPages from the
                // last parsed response.
                if (currentPage>=totalPages){//如果当前页>=totalPages,说明数据已经加载完
                    lv_points_xrefresh.stopLoadMore();
                    return;
                }
                // The counter advances before the response arrives; refreshAnswerList gives the
                // page back when the answer cannot be read.
                currentPage += 1;
                Request request = buildExamRequest(currentPage);
                httpClient.newCall(request).enqueue(new ExamListCallback());
                // As with pull-down, the load-more indicator stops right after queuing, before the
                // page is shown.
                lv_points_xrefresh.stopLoadMore();
            }
        });
    }

    /**
     * 列表适配器初始化
     */
    private void initAdapter() {
        listAdapter = new ExamListAdapter(getActivity(), this);
        lv_test_completed.setAdapter(listAdapter);
        lv_test_completed.setSelected(true);
        lv_test_completed.setVerticalScrollBarEnabled(false);
        lv_test_completed.setFastScrollEnabled(false);
    }

    /**
     * 列表item点击结束后更新状态
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The row position defaults to 1 and the status to -1, which means no status was sent.
            // Only the on-screen row's view changes; answerStatuses keeps its old value.
            case 33:
                int position = data.getExtras().getInt("position", 1);
                int status = data.getExtras().getInt("status", -1);
                LogUtil.d("====CONSTAT_UPDATE_OPEN_STATUS=====: " + status);
                LogUtil.d("====position=====: " + position);
                if (status != -1 && listAdapter != null && answerStatuses.size() > 0) {
                    updateItemStatus(position, status, lv_test_completed);
                }
                break;
        }
    }

    /**
     * Maps an adapter position to a child of the list, which holds only the rows on screen: with
     * first visible position 5, position 7 is child 2, and rows off screen are skipped. Status 1
     * shows a green 查看 button, status 0 a yellow 继续做 one, and any other value leaves the row as it
     * is.
     */
    public void updateItemStatus(int position, int status, ListView ll) {
        int visiblePos = ll.getFirstVisiblePosition();
        int offset = position - visiblePos;
        if (position < visiblePos || position > ll.getLastVisiblePosition()) {
            return;
        }
        View view = ll.getChildAt(offset);
        ExamListAdapter.ExamViewHolder holder = (ExamListAdapter.ExamViewHolder) view.getTag();
        if (status == 1) {
            holder.openLinkView.setText("查看");
            holder.openLinkView.setClickable(true);
            holder.openLinkView.setBackground(getActivity().getResources().getDrawable(R.drawable.status_green_cor));
        } else if (status == 0) {
            holder.openLinkView.setText("继续做");
            holder.openLinkView.setClickable(true);
            holder.openLinkView.setBackground(getActivity().getResources().getDrawable(R.drawable.status_yellow_cor));
        }
    }

    /**
     * Parses one page in onResponse off the main thread and hands the screen update to
     * refreshAnswerList on the UI thread.
     */
    class ExamListCallback implements Callback {

        // Each request's own answer, so answers that arrive close together do not overwrite each
        // other, and an unreadable answer leaves them null.
        JSONArray dataArray = null;
        ExamListEntity examListEntity=null;

        private ExamListCallback() {
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // A network failure hides the whole list, even when earlier pages are already shown.
            // Once the fragment is detached there is no activity and nothing to show.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(this::showEmptyView);
            }
        }

        /**
         * Used only after a network failure; refreshAnswerList has its own empty-view branch for
         * an empty first page.
         */
        final void showEmptyView() {
            iv_no_course_data.setVisibility(View.VISIBLE);
            lv_points_xrefresh.setVisibility(View.GONE);
            lv_test_completed.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Gson fills examListEntity and totalPages, then org.json reads the same data.list as
            // raw rows for their statuses. Because dataArray is assigned last in the try, a
            // non-null dataArray means examListEntity, its data and its page info all parsed; any
            // failure before that leaves dataArray null.
            String result = response.body().string();
            Gson gson = new Gson();

            try {
                Type type = new TypeToken<ExamListEntity>() {}.getType();
                examListEntity = gson.fromJson(result, type);
                totalPages = examListEntity.getData().getPageinfo().getTotalPages();

                JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                dataArray = jsonObject.getJSONArray("list");//取出list
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once the fragment has no activity, the answer is dropped and the screen is not
            // touched.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(this::refreshAnswerList);
            }
        }

        final void refreshAnswerList() {
            // One status per raw row, in order, so index i matches row i of the page: three rows
            // where the second lacks userAnswer give, for example, [1, -1, 0].
            ArrayList<Integer> answerStatusList = new ArrayList<>();
            // A missing or empty list leaves the screen unchanged; this method does not show the
            // empty view. An unreadable answer to a load-more gives its page back.
            if (dataArray == null || dataArray.length() == 0) {
                if (dataArray == null && currentPage > 1) {
                    currentPage -= 1;
                }
                return;
            }
            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    JSONObject object = (JSONObject) dataArray.get(i);
                    answerStatusList.add(object.getJSONObject("userAnswer").getInt("status"));
                } catch (Exception e) {
                    e.printStackTrace();
                    answerStatusList.add(-1);
                }
            }

            // An empty examList marks a first page, as prepared by onResume and pull-down; both
            // fields are then replaced by the new lists rather than filled, and an empty page
            // shows the empty view.
            if (listAdapter == null || examList == null || examList.isEmpty()) {//如果是第一次或是 重新加载
                LogUtil.log(" --第一次:--- ");
                if (examListEntity.getData().getList()!=null&&examListEntity.getData().getList().size()>0){
                    iv_no_course_data.setVisibility(View.GONE);
                    lv_points_xrefresh.setVisibility(View.VISIBLE);
                    lv_test_completed.setVisibility(View.VISIBLE);
                    answerStatuses = answerStatusList;
                    examList = examListEntity.getData().getList();
                    listAdapter.setData(examList, answerStatuses);
                }else {
                    iv_no_course_data.setVisibility(View.VISIBLE);
                    lv_points_xrefresh.setVisibility(View.GONE);
                    lv_test_completed.setVisibility(View.GONE);
                }
            } else {//第n次
                // Later pages are appended; an empty page returns before its statuses are added,
                // which keeps examList and answerStatuses the same length.
                if (examListEntity.getData().getList() != null && examListEntity.getData().getList().size() > 0) {
                    examList.addAll(examListEntity.getData().getList());
                } else {
                    return;
                }
                answerStatuses.addAll(answerStatusList);
                lv_test_completed.requestLayout();
                listAdapter.setData(examList, answerStatuses);
                LogUtil.log(" --下拉加载:--- ");
            }
        }
    }
}
