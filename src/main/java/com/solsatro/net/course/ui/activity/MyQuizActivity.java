/*
 * Shows a list of questions fetched once from the ask-list API. onCreate binds the views and sends
 * a single request with empty course and folder ids and mine set to "1". The listener's onNext
 * stores the response list in quizList and hands it to showQuizList, which either shows the
 * no-data image or sorts the list and sets up the adapter. Tapping a row opens ProblemActivity for
 * that question, and the back layout finishes the activity. quizList is the state the listener and
 * the click handler share.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.AskListAdapter;
import com.solsatro.net.course.api.AskListApi;
import com.solsatro.net.course.bean.AskListEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.Collections;
import java.util.List;

public class MyQuizActivity extends RxAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;

    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;

    @BindView(R.id.lv_course_list)
    ListView lv_course_list;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Kept as a field only so the request built in onCreate can be handed to httpManager.
     */
    private AskListApi askListRequest;
    private HttpManager httpManager;

    private AskListAdapter quizAdapter;
    private List<AskListEntity.ListBean> quizList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quiz);
        ButterKnife.bind(this);
        llBack.setOnClickListener(this);
        httpManager = HttpManager.getInstance();
        // listener is a field initialized when the activity object is created, so it is already
        // set when onCreate builds the request.
        askListRequest = new AskListApi(listener, this).setCourseId("").setFolderId("").setMine("1");
        httpManager.doHttpDeal(askListRequest);
    }

    HttpOnNextListener<AskListEntity> listener = new HttpOnNextListener<AskListEntity>() {

        @Override
        public void onNext(AskListEntity askListEntity) {
            loadList(askListEntity);
        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.log(" --cache:--- ");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // A failed request only shows the no-data image; the list and any adapter are left as
            // they were.
            ivNoData.setVisibility(View.VISIBLE);
        }

        // Replaces quizList with the response's list, which may be null; showQuizList handles that
        // case.
        public void loadList(AskListEntity askListEntity) {
            quizList = askListEntity.getList();
            showQuizList();
        }
    };

    private void showQuizList() {
        // A null or empty list shows the no-data image and sets no adapter or item click listener,
        // so rows cannot be tapped.
        if (null == quizList || quizList.size() == 0) {
            ivNoData.setVisibility(View.VISIBLE);
        }else{
            // Sorts in place by the beans' natural order, so ListBean must be Comparable. The
            // adapter is built from this same sorted list, which keeps row positions and quizList
            // indexes in step.
            Collections.sort(quizList);
            ivNoData.setVisibility(View.GONE);
            quizAdapter = new AskListAdapter(this, quizList);
            lv_course_list.setAdapter(quizAdapter);
            lv_course_list.setVerticalScrollBarEnabled(false);
            lv_course_list.setFastScrollEnabled(false);
            lv_course_list.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProblemActivity.class);
        // position indexes quizList directly, so it relies on the adapter showing the list in the
        // order it was given.
        intent.putExtra("qid", quizList.get(position).getQid());
        // Tells ProblemActivity that it was opened from this screen.
        intent.putExtra("from_my_quiz", true);
        startActivity(intent);
    }
}
