/*
 * Runs the search screen for folder courses. Past queries are kept in a RealmRepository and drawn
 * as clickable tags in a FluidLayout. A query from the keyboard's search action or from a tag goes
 * out as a FolderListApi request through the shared HttpManager. searchListener then switches the
 * screen between the history panel, the result list and the no-data image.
 */
package com.solsatro.net.course.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fynn.fluidlayout.FluidLayout;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.FolderCourseAdapter;
import com.solsatro.net.course.api.FolderListApi;
import com.solsatro.net.course.bean.FolderListEntity;
import com.solsatro.net.course.bean.HistoryEntity;
import com.solsatro.net.course.util.DensityUtil;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.RealmRepository;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchingActivity extends RxAppCompatActivity {

    @BindView(R.id.tv_search_back)
    TextView tvSearchBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancle)
    ImageView tvSearchCancle;
    @BindView(R.id.iv_fg_search)
    ImageView iv_fg_search;
    @BindView(R.id.et_history_search)
    TextView etHistorySearch;
    @BindView(R.id.flow_layout_course)
    FluidLayout flow_layout_course;
    @BindView(R.id.lv_searche_list)
    ListView lv_searche_list;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.ll_fg_search)
    LinearLayout ll_fg_search;
    @BindView(R.id.ll_history_fluidlayout)
    LinearLayout ll_history_fluidlayout;

    private List<FolderListEntity.DatalistBean> searchResults;
    private FolderCourseAdapter resultAdapter;
    /**
     * Replaced on each refresh with the repository's list, reversed so the newest entries come
     * first.
     */
    private List<HistoryEntity> historyList = new ArrayList<>();
    private RealmRepository historyDao;
    /**
     * Used as the primary key of the most recently saved history entry.
     */
    private int lastSearchId = 100;
    /**
     * Limits the "no related content" toast to one per search, and doSearch clears it.
     */
    private boolean noResultShown = false;

    /* 网络请求 */
    private HttpManager httpManager;
    private FolderListApi searchRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        ButterKnife.bind(this);

        httpManager = HttpManager.getInstance();

        /* 历史数据库 */
        historyDao = new RealmRepository(this);

        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT);

        //获取历史数据并展示
        refreshHistory();

        etSearch.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * For an Enter key press, event holds the key event. For an IME action it can be null, which
     * is why it is null-checked before use.
     */
    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH or an Enter key press (its down event) triggers a search. Other
        // actions return false and are left to the editor.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String str = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                Toast.makeText(SearchingActivity.this, "请输入想要搜索的内容", Toast.LENGTH_LONG).show();
            } else {
                doSearch(str);
                // Queries longer than 19 characters are stored as their first 18 characters plus
                // "...". A 25-character query becomes an 18-character tag, while a 19-character
                // query is stored as typed.
                if (str.length() > 19) {
                    saveHistory(str.substring(0, 18) + "...");
                } else {
                    saveHistory(str);
                }
                handled = true;
            }
        }
        return handled;
    }

    private void doSearch(String str) {
        LogUtil.log("--str: " + str);
        noResultShown = false;
        // Requests type "my" with empty pid and sid, so the search runs over the query text alone.
        searchRequest = new FolderListApi(searchListener, this).setType("my").setQuery(str).setPid("").setSid("");
        httpManager.doHttpDeal(searchRequest);
        // Runs before onEditorAction saves the query, so a newly typed search shows up in the tags
        // on the next refresh.
        refreshHistory();
    }

    private void saveHistory(String str) {
        //将数据加入数据库
        HistoryEntity entity = new HistoryEntity();
        entity.setName(str);
        entity.setAge(1);

        // The key is the current time in whole seconds minus a fixed constant, so two saves in the
        // same second produce the same key.
        lastSearchId = (int) (System.currentTimeMillis() / 1000 - 1505002012);
        entity.setId(lastSearchId + "");
        // Saves only when neither the key nor the same text is already stored, so repeating a
        // search adds no duplicate tag.
        if (!historyDao.hasHistory(lastSearchId + "") && !historyDao.hasHistoryName(str)) {
            historyDao.saveHistory(entity);
        }
        LogUtil.log("mainKey" + lastSearchId);
    }

    /**
     * Rebuilds all tags from the stored list each time. When the list is empty it only hides the
     * layout, leaving the old tags in place but invisible.
     */
    private void refreshHistory() {
        //从数据库获取历史数据
        historyList = historyDao.getHistoryList();
        Collections.reverse(historyList);
        if (historyList != null && historyList.size() > 0) {
            flow_layout_course.removeAllViews();
            for (final HistoryEntity history : historyList) {
                TextView tag = new TextView(this);
                tag.setHeight(DensityUtil.dip2px(this, 36));
                LogUtil.log("dip2px: " + DensityUtil.dip2px(this, 36));
                int margin = DensityUtil.dip2px(this, 6);
                LogUtil.log("px2dip: " + margin);
                tag.setGravity(Gravity.CENTER);
                tag.setTextColor(Color.rgb(153, 153, 153));
                tag.setBackgroundResource(R.drawable.fuildlay_text_bg);
                tag.setText("     " + history.getName() + "     ");
                // Each tag captures its own entry, and a tap re-runs that search and fills the
                // search box with its text.
                tag.setOnClickListener(v -> onHistoryClick(history, v));

                FluidLayout.LayoutParams layoutParams = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sizes and margins are converted from dp with DensityUtil, so tags keep the same
                // 36 dp height and 6 dp spacing on any screen density.
                layoutParams.setMargins(margin, margin, margin, margin);
                flow_layout_course.addView(tag, layoutParams);
            }
            flow_layout_course.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.GONE);
        } else {
            flow_layout_course.setVisibility(View.GONE);
        }
        int height = flow_layout_course.getHeight();
        int measuredHeight = flow_layout_course.getMeasuredHeight();
        LogUtil.log("height: " + height);
        LogUtil.log("measuredHeight: " + measuredHeight);

    }

    final void onHistoryClick(HistoryEntity history, View v) {
        doSearch(history.getName());
        etSearch.setText(history.getName());
    }

    @OnClick({R.id.tv_search_back, R.id.tv_search_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_back:
                finish();
                break;
            case R.id.tv_search_cancle:
                // Deletes every stored entry one by one by its id, then refreshes, which hides the
                // now-empty tag layout.
                historyList = historyDao.getHistoryList();
                if (historyList != null && historyList.size() > 0) {
                    for (HistoryEntity d : historyList) {
                        LogUtil.log("--d.getName(): " + d.getName());
                        historyDao.deleteHistory(d.getId());
                    }
                }
                refreshHistory();
                break;
        }
    }

    HttpOnNextListener searchListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            FolderListEntity entity = (FolderListEntity) o;
            handleResult(entity);
        }

        public void handleResult(FolderListEntity entity) {
            // A show value of 0 means results came back. If the data list is empty the screen is
            // left as it was.
            if (entity.getShow() == 0) {
                searchResults = entity.getDatalist();
                if (searchResults != null && searchResults.size() > 0) {
                    ll_history_fluidlayout.setVisibility(View.GONE);
                    lv_searche_list.setVisibility(View.VISIBLE);
                    ivNoData.setVisibility(View.GONE);
                    showSearchResults();
                }
            } else {
                // Any nonzero show value is treated as no results, and the history panel comes
                // back in place of the result list.
                if (!noResultShown) {
                    Toast.makeText(SearchingActivity.this, "暂无相关内容", Toast.LENGTH_LONG).show();
                    noResultShown = true;
                    ll_history_fluidlayout.setVisibility(View.VISIBLE);
                    lv_searche_list.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.GONE);
                }
                LogUtil.log(" --????????????????--- ");
            }
        }

        @Override
        public void onCacheNext(String string) {
            LogUtil.log(" --cache:--- ");
        }

        // A failed request hides both history and results and shows only the no-data image.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            ll_history_fluidlayout.setVisibility(View.GONE);
            lv_searche_list.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the history repository opened in onCreate.
        historyDao.close();
    }

    /**
     * Only the first data-list entry's list is shown. A new adapter is made on each successful
     * search.
     */
    private void showSearchResults() {
        resultAdapter = new FolderCourseAdapter(this,
                searchResults.get(0).getList());
        lv_searche_list.setAdapter(resultAdapter);
        lv_searche_list.setVerticalScrollBarEnabled(false);
        lv_searche_list.setFastScrollEnabled(false);
    }

}
