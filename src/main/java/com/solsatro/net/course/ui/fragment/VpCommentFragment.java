/*
 * Shows a course's reviews in a list and lets the user post a new one. Nothing loads until
 * CourseDetailActivity broadcasts "action.hcy.onfinishedloaded". The receiver then copies the
 * activity's courseDetail, puts its title in the list header and requests the review list for its
 * cwid. reviewListListener refills the shared reviews list: it either notifies the existing
 * adapter or, on the first load, builds the adapter and attaches the header. The header button
 * opens CommentActivity with request code 65. Non-empty returned text is posted as a review, and
 * success requests the list again so the new review appears.
 */
package com.solsatro.net.course.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.ReviewListAdapter;
import com.solsatro.net.course.api.ReviewAddApi;
import com.solsatro.net.course.api.ReviewListApi;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.CourseDetailEntity;
import com.solsatro.net.course.bean.ReviewListEntity;
import com.solsatro.net.course.ui.activity.CommentActivity;
import com.solsatro.net.course.ui.activity.CourseDetailActivity;
import com.solsatro.net.course.util.LogUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

public class VpCommentFragment extends BaseFragment {
    /*接口请求类*/
    private ReviewListApi reviewRequest;
    private HttpManager httpManager;

    /**
     * Taken from the first response and then reused. Later loads clear and refill this same list
     * object, so the adapter that setupListView handed it to sees new rows after
     * notifyDataSetChanged.
     */
    List<ReviewListEntity.ListBean> reviews;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    ReviewListAdapter adapter;
    /**
     * Inflated once in initView but added to the list only when the adapter is first created. It
     * carries the course title and the review button.
     */
    private View headerView;
    private TextView titleView;
    private TextView commentButton;
    @BindView(R.id.lv_fg_test_list)
    ListView lvFgTestList;

    /*广播相关*/
    private BroadcastReceiver receiver;
    private CourseDetailEntity courseDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView() {
        // Uses the static CourseDetailActivity.instance as context, so the host activity must
        // already be set when this fragment builds its view.
        headerView = View.inflate(CourseDetailActivity.instance, R.layout.frag_vp_answer_top, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_fg_sum_title);
        commentButton = (TextView) headerView.findViewById(R.id.iv_fg_question);
        // The header layout is shared with another screen; setting the text here turns its button
        // into the review entry.
        commentButton.setText("评价");

        httpManager=HttpManager.getInstance();

    }

    @Override
    protected void initData() {
        // Relies on initView having run first, since commentButton is only assigned there.
        commentButton.setOnClickListener(this::onCommentClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // The receiver is registered on the host activity rather than the fragment. It waits for
       // the activity's course detail and then starts the first review request.
       receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.hcy.onfinishedloaded")) {
                    courseDetail = CourseDetailActivity.instance.courseDetail;
                    if (courseDetail != null) {
                        titleView.setText(courseDetail.getTitle());
                        LogUtil.info(" --detailEntity.getCwid():--- " + courseDetail.getCwid());
                        LogUtil.info(" --detailEntity.getUid():--- " + courseDetail.getUid());
                        reviewRequest = new ReviewListApi(reviewListListener, CourseDetailActivity.instance, courseDetail.getCwid(), "");
                        reviewRequest.setShowProgress(false);
                        httpManager.doHttpDeal(reviewRequest);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.hcy.onfinishedloaded");
        // If the static instance is null, nothing is registered and this fragment never loads
        // reviews. Registration errors are only printed.
        try {
            if (CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a review is accepted, this reloads the list for the same cwid, so reviewListListener
     * replaces the shown reviews with the server's current set.
     */
    HttpOnNextListener commentSubmitListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object o) {
            LogUtil.info(" --jwt: ");
            reviewRequest = new ReviewListApi(reviewListListener, CourseDetailActivity.instance, courseDetail.getCwid(), "");
            httpManager.doHttpDeal(reviewRequest);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    /**
     * Sends type "comment" and the course cwid to CommentActivity. The request code 65 must match
     * the case handled in onActivityResult.
     */
    private void onCommentClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "comment");
        bundle.putString("cwid", courseDetail.getCwid());

        Intent intent = new Intent(CourseDetailActivity.instance, CommentActivity.class);
        intent.putExtras(bundle);

        LogUtil.info("commnet");

        startActivityForResult(intent, 65);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled edit posts nothing.
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.info("=====CONSTAT_COMMENT=====");
            switch (requestCode) {
                case 65:
                    LogUtil.info("=====CONSTAT_COMMENT=====");
                    Bundle b = data.getExtras(); // data为B中回传的Intent
                    String str = b.getString("noteStr");// str即为从B中返回的字符串
                    LogUtil.info("=====CONSTAT_NOTE=====" + str);
                    // Removes the exact style header, when present, before posting. For example,
                    // that header followed by "Good course" is posted as just "Good course".
                    if (!TextUtils.isEmpty(str) && str.contains("<header><style type=\"text/css\"> img {max-width:100%;height:auto;}body {word-wrap:break-word;}</style></header>")) {
                        str = str.replace("<header><style type=\"text/css\"> img {max-width:100%;height:auto;}body {word-wrap:break-word;}</style></header>", "");
                    }
                    // Checked again after stripping: a result that was only the header becomes
                    // empty and is not posted.
                    if (!TextUtils.isEmpty(str)) {
                        ReviewAddApi reviewAddRequest = new ReviewAddApi(commentSubmitListener, CourseDetailActivity.instance, courseDetail.getCwid(), str);
                        httpManager.doHttpDeal(reviewAddRequest);
                    }
                    break;
                default:
                    break;
            }
            LogUtil.info("==========");
        }
    }


    HttpOnNextListener reviewListListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object o) {
            onReviewLoaded((ReviewListEntity) o);
        }

        // The first response keeps the entity's own list object; every later response copies its
        // rows into that object instead of replacing it.
        public void onReviewLoaded(ReviewListEntity entity) {
            LogUtil.info(" --reviewListEntity:--- ");
            if (reviews == null) {
                reviews = entity.getList();
            } else {
                reviews.clear();
                reviews.addAll(entity.getList());
            }
            // An empty response shows the no-data image and hides it again once rows arrive.
            if (reviews.size() == 0) {
                ivNoData.setVisibility(View.VISIBLE);
            } else {
                ivNoData.setVisibility(View.GONE);
            }

            // Once the adapter exists, only a change notice is needed, posted to the activity's UI
            // thread. The first load instead creates the adapter and the header.
            if (adapter != null) {
                CourseDetailActivity.instance.runOnUiThread(() -> notifyAdapterChanged());
            } else {
                //添加适配器
                setupListView();
            }
        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.info(" --cache:--- ");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    final void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs once, because adapter is non-null afterwards, so the header is added only once. The
     * header is added before setAdapter, which older ListView versions require.
     */
    final void setupListView() {
        adapter = new ReviewListAdapter(CourseDetailActivity.instance, reviews);
        lvFgTestList.addHeaderView(headerView);
        lvFgTestList.setAdapter(adapter);
        lvFgTestList.setHeaderDividersEnabled(false);
        lvFgTestList.setVerticalScrollBarEnabled(false);
        lvFgTestList.setFastScrollEnabled(false);
    }

    /**
     * Unregisters from the same activity the receiver was registered on. Nulling receiver keeps a
     * repeated call from unregistering twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null && CourseDetailActivity.instance != null) {
                CourseDetailActivity.instance.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
