/*
 * Shows the user's credit page. onCreate inflates a separate header layout, looks up its views by
 * hand and sends two requests through the shared HttpManager: one for user info and one for credit
 * info. The user-info listener fills only the learned-course count. The credit listener fills
 * points, sign days, exam counts, the level title and progress bar, the medal or rank number, both
 * avatars and the ranking list. The header and adapter are attached to lv_points_rank only when
 * the credit response carries a non-empty rank list. From then on, a floating row for the user's
 * own rank (ll_self_point) is shown or hidden by scroll callbacks.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.CreditRankAdapter;
import com.solsatro.net.course.api.CreditInfoApi;
import com.solsatro.net.course.api.UserInfoApi;
import com.solsatro.net.course.bean.CreditInfoEntity;
import com.solsatro.net.course.bean.UserInfoEntity;
import com.solsatro.net.course.util.CreditLevelUtil;
import com.solsatro.net.course.util.DensityUtil;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.util.List;

public class PersonPointActivity extends RxAppCompatActivity {

    @BindView(R.id.iv_person_back)
    ImageView ivPersonBack;


    ImageView ivIntegralBar;
    TextView tvPersonPoints, tvSignDays, tvLearnedCourse, tvExamNum, tvTestNum;
    private TextView tvRealName;
    ImageView ivUserFace;
    @BindView(R.id.tv_item_rank)
    TextView tv_item_rank;
    @BindView(R.id.tv_item_rank_name)
    TextView tv_item_rank_name;
    @BindView(R.id.iv_item_rank_grade)
    TextView iv_item_rank_grade;

    @BindView(R.id.iv_item_rank_redict)
    TextView iv_item_rank_redict;

    /**
     * Inflated with no parent in onCreate. It is added to the list as a header only after a
     * non-empty rank list arrives, so its views may be filled while not yet on screen.
     */
    private View rankHeaderView;
    private CreditRankAdapter rankAdapter;
    private List<CreditInfoEntity.RankBean> rankList;
    private String realname, userFace;
    private int currentPage = 1;

    private HttpManager httpManager;
    private UserInfoApi userInfoRequest;
    @BindView(R.id.iv_item_rank)
    ImageView iv_item_rank;
    @BindView(R.id.lv_points_rank)
    ListView lv_points_rank;
    @BindView(R.id.ll_self_point)
    LinearLayout ll_self_point;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.iv_item_rank_face)
    ImageView ivFloatingPortraite;
    private TextView tvPointRank;


    /**
     * Handles the user-info response. It writes only tvLearnedCourse, a header view the credit
     * listener never touches, so the two responses may arrive in either order.
     */
    HttpOnNextListener userInfoListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            showUserInfo((UserInfoEntity) o);
        }

        public void showUserInfo(UserInfoEntity entity) {
            //总的已学课程
            tvLearnedCourse.setText(entity.getExtend().getHas_study());

        }


        // A cached response is only logged and changes no view.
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
    private int pageOffset = 0;
    private boolean isRankLoaded = false;


    /**
     * Order matters here. The content view must be set before ButterKnife binds, and the header
     * views must be found before either request starts, because both listeners write straight into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_point);
        ButterKnife.bind(this);
        rankHeaderView = View.inflate(this, R.layout.point_rank_topview, null);
        rankHeaderView.setFocusable(false); //头部布局Item不获取焦点
        bindRankViews();
        // userFace is later used as the avatar image source. Both fields stay null when the
        // launching intent lacks the extras.
        Intent intent = getIntent();
        if (intent != null) {
            realname = intent.getStringExtra("realname");
            userFace = intent.getStringExtra("face");
        }

        httpManager = HttpManager.getInstance();
        CreditInfoApi creditInfoApi = new CreditInfoApi(creditInfoListener, this);
        httpManager.doHttpDeal(creditInfoApi);
        userInfoRequest = new UserInfoApi(userInfoListener, this);
        httpManager.doHttpDeal(userInfoRequest);
    }

    //积分排行榜对应的headerView中的控件
    private void bindRankViews() {
        tvPersonPoints = (TextView) rankHeaderView.findViewById(R.id.tv_person_ponits);
        ivIntegralBar = (ImageView) rankHeaderView.findViewById(R.id.iv_point_integral_bar_b);
        tvRealName = (TextView) rankHeaderView.findViewById(R.id.tv_point_realname);
        tvSignDays = (TextView) rankHeaderView.findViewById(R.id.tv_sign_days);
        tvLearnedCourse = (TextView) rankHeaderView.findViewById(R.id.tv_learned_course);
        tvExamNum = (TextView) rankHeaderView.findViewById(R.id.tv_exam_num);
        tvTestNum = (TextView) rankHeaderView.findViewById(R.id.tv_test_num);
        ivUserFace = (ImageView) rankHeaderView.findViewById(R.id.iv_my_user_face);
        tvPointRank = (TextView) rankHeaderView.findViewById(R.id.tv_point_rank);

    }


    /**
     * Handles the credit response, which drives almost every view on the page. On failure, onError
     * only reveals iv_no_data.
     */
    HttpOnNextListener creditInfoListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            showCreditInfo((CreditInfoEntity) o);
        }

        public void showCreditInfo(CreditInfoEntity entity) {
            LogUtil.log(" --jwt: ");
            List<CreditInfoEntity.ExamTypeBean> exam_type = entity.getExamType();
            if (exam_type != null && exam_type.size() > 0) {
                // Exam-type ids are compared as parsed integers: 51 and 137 set tvExamNum, and 50
                // and 139 set tvTestNum. If several matching entries appear, the last one in list
                // order wins. A non-numeric id makes Integer.parseInt throw NumberFormatException.
                for (CreditInfoEntity.ExamTypeBean examTypeBean : exam_type) {

                    if (Integer.parseInt(examTypeBean.getId()) == 51) {
                        tvExamNum.setText(examTypeBean.getExamcount() + "");
                    } else if (Integer.parseInt(examTypeBean.getId()) == 50) {
                        tvTestNum.setText(examTypeBean.getExamcount() + "");
                    }
                    if (Integer.parseInt(examTypeBean.getId()) == 137) {
                        tvExamNum.setText(examTypeBean.getExamcount() + "");
                    } else if (Integer.parseInt(examTypeBean.getId()) == 139) {
                        tvTestNum.setText(examTypeBean.getExamcount() + "");
                    }
                }
            }


            List<CreditInfoEntity.CreditLevelBean> credit_level = entity.getCredit_level();
            tvPersonPoints.setText(entity.getCredit() + "");
            iv_item_rank_redict.setText(entity.getCredit() + "");
            tvSignDays.setText(entity.getSign_count() + "");
            // The level title comes from CreditLevelUtil for the numeric credit. The loop below
            // then finds the first level with exactly that title, to size the progress bar from
            // its min and max.
            String creditLevelTitle = CreditLevelUtil.getCreditLevelTitle(Integer.parseInt(entity.getCredit()), credit_level);
            for (int i = 0; i < credit_level.size(); i++) {
                if (credit_level.get(i).getTitle().equals(creditLevelTitle)) {
                    int creditInLevel = Integer.parseInt(entity.getCredit()) - credit_level.get(i).getMin();
                    // The width is the share of the current level already earned, scaled to 65 dp
                    // and truncated by the int cast. Example: credit 150 in a level from 100 to
                    // 200 gives 50 / 100 * 65 = 32.5, so 32 dp. Credit above the level maximum
                    // would give more than 65, which the clamp below caps.
                    int barWidth = (int) ((creditInLevel / (float) (credit_level.get(i).getMax() - credit_level.get(i).getMin())) * 65);
                    ViewGroup.LayoutParams layoutParams = ivIntegralBar.getLayoutParams();
                    // dp2px converts the dp width to pixels, so the bar keeps the same physical
                    // length on screens of any density.
                    layoutParams.width = DensityUtil.dp2px(PersonPointActivity.this, barWidth > 65 ? 65 : barWidth);
                    ivIntegralBar.setLayoutParams(layoutParams);
                    break;
                }
            }
            tvPointRank.setText(creditLevelTitle);
            iv_item_rank_grade.setText(creditLevelTitle);

            //显示自己的排名
            ll_self_point.setVisibility(View.VISIBLE);
            // The badge background is picked by title length to fit titles of two, three or four
            // characters. A title of any other length keeps the background the views already had.
            if (creditLevelTitle.length() == 2) {
                tvPointRank.setBackground(getResources().getDrawable(R.drawable.a_point_appellation));
                iv_item_rank_grade.setBackground(getResources().getDrawable(R.drawable.a_point_appellation));
            } else if (creditLevelTitle.length() == 3) {
                tvPointRank.setBackground(getResources().getDrawable(R.drawable.a_point_appellation3));
                iv_item_rank_grade.setBackground(getResources().getDrawable(R.drawable.a_point_appellation3));
            } else if (creditLevelTitle.length() == 4) {
                tvPointRank.setBackground(getResources().getDrawable(R.drawable.a_point_appellation4));
                iv_item_rank_grade.setBackground(getResources().getDrawable(R.drawable.a_point_appellation4));
            }

            //设置排名
            if (entity.getMyrank() <= 3) {
                iv_item_rank.setVisibility(View.VISIBLE);
                tv_item_rank.setVisibility(View.GONE);
                if (entity.getMyrank() == 1) {
                    iv_item_rank.setBackground(getResources().getDrawable(R.drawable.a_point_gold));
                } else if (entity.getMyrank() == 2) {
                    iv_item_rank.setBackground(getResources().getDrawable(R.drawable.a_point_silver));
                } else {
                    iv_item_rank.setBackground(getResources().getDrawable(R.drawable.a_point_copper));
                }
            } else {
                iv_item_rank.setVisibility(View.GONE);
                tv_item_rank.setVisibility(View.VISIBLE);
                tv_item_rank.setText(entity.getMyrank() + "");
            }

            // The name comes from the shared-preferences key realname, defaulting to an empty
            // string, not from the intent extra. The header and the floating row get the same name
            // and the same circle-cropped avatar from userFace.
            tvRealName.setText((String) SharePreUtil.getData(PersonPointActivity.this, "realname", ""));
            tv_item_rank_name.setText((String) SharePreUtil.getData(PersonPointActivity.this, "realname", ""));
            Glide.with(PersonPointActivity.this).load(userFace)
                    .crossFade()
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(PersonPointActivity.this)})
                    .placeholder(R.drawable.default_portrait_icon)
                    .into(ivUserFace);
            Glide.with(PersonPointActivity.this).load(userFace)
                    .crossFade()
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(PersonPointActivity.this)})
                    .placeholder(R.drawable.default_portrait_icon)
                    .into(ivFloatingPortraite);

            // A null or empty rank list leaves the header unattached and shows iv_no_data instead.
            if (entity.getRank() != null && entity.getRank().size() > 0) {
                iv_no_data.setVisibility(View.GONE);
                rankList = entity.getRank();

                rankAdapter = new CreditRankAdapter(PersonPointActivity.this, rankList, credit_level);
                // The header is added before setAdapter because older platform versions reject
                // headers added after an adapter is set. With the header at list position 0, list
                // position n holds adapter item n - 1.
                lv_points_rank.addHeaderView(rankHeaderView);
                lv_points_rank.setAdapter(rankAdapter);
                lv_points_rank.setHeaderDividersEnabled(false);
                //禁用listView滚动条
                lv_points_rank.setVerticalScrollBarEnabled(false);
                lv_points_rank.setFastScrollEnabled(false);

                // Registered through a static method on the CreditRankAdapter class rather than on
                // rankAdapter. The floating row is hidden while the reported maximum position is
                // above the user's rank.
                CreditRankAdapter.setOnSrcollListener(new CreditRankAdapter.OnMaxPositionListener() {
                    @Override
                    public void onMaxPositionChanged(int maxPosition) {
                        if (entity.getMyrank() < maxPosition) {
                            ll_self_point.setVisibility(View.GONE);
                        } else {
                            ll_self_point.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Sets the starting state before any scrolling: for ranks 1 to 50 the floating row
                // starts hidden, and above 50 it starts shown.
                if (entity.getMyrank() <= 50) {
                    ll_self_point.setVisibility(View.GONE);
                } else {
                    ll_self_point.setVisibility(View.VISIBLE);
                }

                // This runs only on scroll-state changes, since onScroll is empty. The floating
                // row is hidden only while the user's rank lies strictly between the first and
                // last visible positions. Example: with positions 3 to 12 visible, rank 7 hides
                // it, while rank 3, rank 12 or rank 20 shows it.
                lv_points_rank.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        int firstVisiblePosition = lv_points_rank.getFirstVisiblePosition();
                        int lastVisiblePosition = lv_points_rank.getLastVisiblePosition();

                        if (lastVisiblePosition > entity.getMyrank()
                                && firstVisiblePosition < entity.getMyrank()) {
                            ll_self_point.setVisibility(View.GONE);
                        } else {
                            ll_self_point.setVisibility(View.VISIBLE);
                        }
                        rankAdapter.setTrackMaxPosition(false);
                        LogUtil.log("firstVisiblePosition: " + firstVisiblePosition);
                        LogUtil.log("lastVisiblePosition: " + lastVisiblePosition);
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
            } else {
                iv_no_data.setVisibility(View.VISIBLE);
            }

        }




        // On a failed request only iv_no_data changes; the header views keep whatever they already
        // held.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            iv_no_data.setVisibility(View.VISIBLE);
        }

    };

    /**
     * The binding class attaches this to ll_back, not to iv_person_back; it closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }


}
