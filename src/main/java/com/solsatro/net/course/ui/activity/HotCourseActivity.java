/*
 * Shows a list of hot courses fetched from the server. onCreate binds the views, builds a
 * HotCourseApi carrying the listener, and hands it to the shared HttpManager with a progress
 * indicator. The listener either fills the ListView through a HotCourseAdapter or, on an empty
 * list or an error, swaps the list for the no-data image. The back row closes the activity.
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

import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.HotCourseAdapter;
import com.solsatro.net.course.api.HotCourseApi;
import com.solsatro.net.course.bean.HotCourseEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

/**
 * 热门课程列表
 *
 */

public class HotCourseActivity extends RxAppCompatActivity implements View.OnClickListener {

    private HotCourseAdapter adapter;
    private HotCourseApi request;
    private HttpManager httpManager;

    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lv_course_list)
    ListView lv_course_list;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);

        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);

        httpManager = HttpManager.getInstance();
        // listener is set by a field initializer, so it already exists when onCreate runs and can
        // be passed to the request here.
        request = new HotCourseApi(listener, this);
        request.setShowProgress(true);

        httpManager.doHttpDeal(request);


        llBack.setOnClickListener(this);

    }

    HttpOnNextListener listener = new HttpOnNextListener<HotCourseEntity>() {

        @Override
        public void onNext(HotCourseEntity entity) {
            handleEntity(entity);
        }

        private void handleEntity(HotCourseEntity entity) {
            // A null list and a list of size zero are treated alike: both hide the list and show
            // the no-data image.
            if (entity.getDatalist() != null && entity.getDatalist().size() != 0) {
                showCourses(entity.getDatalist());
            } else {
                iv_no_data.setVisibility(View.VISIBLE);
                lv_course_list.setVisibility(View.GONE);
            }

        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.log(" --cache:--- ");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            iv_no_data.setVisibility(View.VISIBLE);
            lv_course_list.setVisibility(View.GONE);
        }

    };

    private void showCourses(List<HotCourseEntity.DatalistBean> datalist) {

        // Each call makes a new adapter that wraps the list received from the entity.
        adapter = new HotCourseAdapter(this, datalist);
        lv_course_list.setAdapter(adapter);
        lv_course_list.setVerticalScrollBarEnabled(false);
        lv_course_list.setFastScrollEnabled(false);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
