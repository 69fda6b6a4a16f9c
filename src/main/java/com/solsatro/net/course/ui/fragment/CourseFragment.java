/*
 * Shows a two-level course category picker, with category columns in a list and the selected
 * column's subcategories in a grid. initView starts the category request. On a non-empty reply,
 * packageListListener reveals the container, fills the column list and loads the first column's
 * subcategories; an empty reply or an error shows the no-data image instead. Tapping a column
 * rebuilds the grid from that column and moves the highlight. Tapping the search bar opens
 * SearchingActivity.
 */
package com.solsatro.net.course.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.PackageAdapter;
import com.solsatro.net.course.adapter.PackageListAdapter;
import com.solsatro.net.course.api.PackageListApi;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.PackageListEntity;
import com.solsatro.net.course.ui.activity.SearchingActivity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程，课程分类
 */

public class CourseFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    @BindView(R.id.iv_fg_search)
    ImageView iv_fg_search;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.lv_course_column)
    ListView lv_course_column;
    @BindView(R.id.gv_course_second)
    GridView gv_course_second;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.iv_no_course_data)
    ImageView ivNoCourseData;
    @BindView(R.id.ll_view_container)
    LinearLayout ll_view_container;

    private PackageAdapter secondAdapter;
    private PackageListAdapter columnAdapter;
    private PackageListApi packageListRequest;
    private HttpManager httpManager;
    /**
     * One shared placeholder entry, named "其它" with sid "0", that loadSons appends to a column's
     * subcategories. It is reused for every column, so its pid holds whichever column was loaded
     * last.
     */
    private PackageListEntity.SonBean otherSon = new PackageListEntity.SonBean();
    /**
     * Replaced by the server response. onItemClick indexes it by position, so it has to stay the
     * list the column adapter was built from.
     */
    private List<PackageListEntity> packageList = new ArrayList<PackageListEntity>();

    /* 分类列表 */
    HttpOnNextListener packageListListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            List<PackageListEntity> packageListEntities = (List<PackageListEntity>) o;
            handlePackages(packageListEntities);
        }

        private void handlePackages(List<PackageListEntity> packageListEntities) {
            // A null reply is stored as null and falls into the empty branch below, the same as a
            // zero-length list.
            packageList = packageListEntities;
            LogUtil.debug(" --getTotal:--- "+(packageList == null ? 0 : packageList.size()));
            if (packageList != null && packageList.size() != 0) {
                ivNoData.setVisibility(View.GONE);
                ll_view_container.setVisibility(View.VISIBLE);
                setupColumnAdapter();
                // The grid starts on the first column's subcategories, before the user has tapped
                // anything.
                loadSons(packageList.get(0));

            } else {
                ivNoData.setVisibility(View.VISIBLE);
                ll_view_container.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.info(" --cache:--- ");

        }

        @Override
        public void onError(Throwable e) {
            // Any request failure falls back to the same no-data state as an empty reply.
            super.onError(e);
            e.printStackTrace();
            ivNoData.setVisibility(View.VISIBLE);
            ll_view_container.setVisibility(View.GONE);

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView() {
        httpManager = HttpManager.getInstance();
        // The cast requires the host activity to be an RxAppCompatActivity. The request starts at
        // once, and its result arrives on packageListListener.
        packageListRequest = new PackageListApi(packageListListener, (RxAppCompatActivity) getActivity());
        httpManager.doHttpDeal(packageListRequest);
    }

    private void loadSons(PackageListEntity packageListEntity) {
        // The column's own subcategory list is changed in place, so the appended placeholder stays
        // in it for later selections.
        List<PackageListEntity.SonBean> son = packageListEntity.getSon();
        otherSon.setName("其它");
        otherSon.setPid(packageListEntity.getPid());
        otherSon.setSid("0");
        // Because the same otherSon object is reused, selecting a column a second time finds it
        // already present and does not append a duplicate.
        if ((!son.contains(otherSon))) {
            son.add(otherSon);
        }
        LogUtil.debug("son的大小：" + son.size());
        setSecondAdapter(son);
    }

    private void setSecondAdapter(List<PackageListEntity.SonBean> son) {
        // A new adapter is built on every column change rather than the old one being updated.
        secondAdapter = new PackageAdapter(getActivity(), son);
        gv_course_second.setAdapter(secondAdapter);
        gv_course_second.setVerticalScrollBarEnabled(false);
        gv_course_second.setFastScrollEnabled(false);
    }

    private void setupColumnAdapter() {
        columnAdapter = new PackageListAdapter(getActivity(), packageList);
        lv_course_column.setAdapter(columnAdapter);
        lv_course_column.setVerticalScrollBarEnabled(false);
        lv_course_column.setFastScrollEnabled(false);

        // Item clicks are wired only after a non-empty column list has arrived.
        lv_course_column.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        llSearch.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position maps straight onto packageList, since the column list has no header rows. The
        // grid is rebuilt for that column before the highlight moves.
        loadSons(packageList.get(position));
        columnAdapter.setSelectedPosition(position);

        // Redraws the column rows so the new selected position is shown highlighted.
        columnAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                super.openActivity(SearchingActivity.class);
                break;
            default:
                break;
        }
    }

}
