/*
 * Builds the home screen: a header holding a banner slider, a navigation grid and a rolling notice
 * bar, above a list of hot courses. initView inflates the header and then issues three
 * cache-enabled requests: home data, hot courses and notices. Their listeners fill the header
 * parts and build the list adapter, and that adapter step is also what attaches the header. A
 * broadcast receiver registered in onCreate refetches all three through a second set of listeners,
 * and a RESULT_OK return from the notice screen refetches the first notice page. The listeners
 * share errorCount and networkAvailable to decide when the list gives way to the no-data image.
 */
package com.solsatro.net.course.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.HotCourseAdapter;
import com.solsatro.net.course.adapter.NavigationAdapter;
import com.solsatro.net.course.api.HomeApi;
import com.solsatro.net.course.api.HotCourseApi;
import com.solsatro.net.course.api.NoticeListApi;
import com.solsatro.net.course.base.BaseFragment;
import com.solsatro.net.course.bean.HomeEntity;
import com.solsatro.net.course.bean.HotCourseEntity;
import com.solsatro.net.course.bean.NoticeListEntity;
import com.solsatro.net.course.ui.activity.CourseListActivity;
import com.solsatro.net.course.ui.activity.HotCourseActivity;
import com.solsatro.net.course.ui.activity.MessageClassifyActivity;
import com.solsatro.net.course.ui.activity.SearchingActivity;
import com.solsatro.net.course.util.LogUtil;
import com.lzx.autoverticallibrary.bean.AutoVerticalViewDataData;
import com.lzx.autoverticallibrary.utils.AutoVerticalViewView;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These four header views are not bound by annotation because they live in headView, which
     * initView inflates separately and initHeadViews searches.
     */
    Banner banner;
    LinearLayout middleContainer;
    LinearLayout moreLayout;
    AutoVerticalViewView rolloverBar;
    @BindView(R.id.lv_home_bottom)
    ListView lv_home_bottom;
    @BindView(R.id.ll_fg_search)
    LinearLayout ll_fg_search;
    @BindView(R.id.iv_no_course_data)
    ImageView iv_no_course_data;
    @BindView(R.id.tv_fg_title)
    TextView tv_fg_title;

    private HomeApi sliderRequest;
    private NoticeListApi noticeRequest;
    private HotCourseApi hotCourseRequest;
    private NavigationAdapter navigationAdapter;
    private HotCourseAdapter hotCourseAdapter;
    /**
     * Inflated header layout holding the banner, the navigation area and the notice bar. It
     * appears on screen only once setupHotCourseAdapter adds it to lv_home_bottom.
     */
    private View headView;
    private View bottomLine;
    private LinearLayout messageContainer;
    private ArrayList<HotCourseEntity.DatalistBean> hotCourseList;
    private List<HomeEntity.NavigationBean> navigationList;
    private List<HomeEntity.SliderBean> sliderList;
    private HttpManager httpManager;
    /**
     * Notice page number, sent as a string. This class reads it but never changes it, and the
     * activity-result path passes "1" directly.
     */
    private int page = 1;
    private BroadcastReceiver updateMessageReceiver;
    /**
     * Connectivity snapshot taken in initView and not refreshed afterwards, so the onError
     * handlers see the state at first load.
     */
    private boolean networkAvailable = true;
    /**
     * Image URLs taken from sliderList, in the same order, and handed to the banner.
     */
    private ArrayList bannerImages = new ArrayList();
    /**
     * Failure counter shared by the three onError handlers that increment it, and reset to 0 in
     * initView. Example: with the network down at load, the first and second failures keep the
     * list visible, and the third switches to the no-data image.
     */
    private int errorCount = 0;

    /**
     * Handles the first home-data request. Fresh and cached results both go through showHomeData.
     */
    HttpOnNextListener navigationListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object o) {

            HomeEntity homeEntity = (HomeEntity) o;
            handleHome(homeEntity);
        }

        private void handleHome(HomeEntity homeEntity) {
            showHomeData(homeEntity);
        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.info(" --cache:--- ");
            Gson g = new Gson();
            try {
                LogUtil.info(" --cache:--- ");
                // The cached string is the raw response envelope, so it is parsed as
                // BaseResultEntity<HomeEntity>. The anonymous TypeToken subclass carries the
                // generic type that erasure would otherwise drop.
                BaseResultEntity<HomeEntity> homeCache = g.fromJson(cache, new TypeToken<BaseResultEntity<HomeEntity>>() {
                }.getType());
                HomeEntity resultCache = homeCache.getData();

                showHomeData(resultCache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            errorCount++;
            // The counter spans all listeners. The empty image replaces the list only after more
            // than two failures, and only if the network was unavailable at load; in every other
            // case the list stays shown.
            if (errorCount > 2 && !networkAvailable) {
                iv_no_course_data.setVisibility(View.VISIBLE);
                lv_home_bottom.setVisibility(View.GONE);
            } else {
                iv_no_course_data.setVisibility(View.GONE);
                lv_home_bottom.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Used by the broadcast refresh. It pushes new data into the existing adapter with setData
     * instead of rebuilding it, so it depends on hotCourseAdapter already existing from the
     * first-load path.
     */
    HttpOnNextListener hotCourseListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            HotCourseEntity hotCourseEntity = (HotCourseEntity) o;
            handleHotCourse(hotCourseEntity);
        }

        private void handleHotCourse(HotCourseEntity hotCourseEntity) {
            LogUtil.info(" --hotCourseEntity:--- ");
            /* 更新数据 */
            if (hotCourseList != null && hotCourseList.size() > 0) {
                hotCourseList.clear();
                hotCourseList.addAll(hotCourseEntity.getDatalist());
            } else {
                hotCourseList = hotCourseEntity.getDatalist();
            }
            LogUtil.debug("hotCourselist: "+hotCourseList);
            hotCourseAdapter.setData(hotCourseList);
        }
    };
    /**
     * Handles the first hot-course request and builds the list adapter, which is also the step
     * that places headView into the list.
     */
    HttpOnNextListener hotCourseCacheListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            HotCourseEntity hotCourseEntity = (HotCourseEntity) o;
            handleHotCourse(hotCourseEntity);
        }

        private void handleHotCourse(HotCourseEntity hotCourseEntity) {
            LogUtil.info(" --hotCourseEntity:--- ");
            /* 更新数据 */
            showHotCourses(hotCourseEntity);
        }

        @Override
        public void onCacheNext(String cache) {
            LogUtil.info(" --cache:--- ");
            Gson g = new Gson();
            try {
                BaseResultEntity<HotCourseEntity> hotCourseEntityCache = g.fromJson(cache, new TypeToken<BaseResultEntity<HotCourseEntity>>() {
                }.getType());
                HotCourseEntity resultCache = hotCourseEntityCache.getData();
                showHotCourses(resultCache);
            } catch (Exception e) {

                // The adapter is built even when the cache cannot be parsed, so the header with
                // banner and navigation still appears, backed by whatever hotCourseList currently
                // holds.
                setupHotCourseAdapter();
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            LogUtil.warn("hotCourselist: "+hotCourseList);
            // A network failure also builds the adapter, so the header is shown even though the
            // course data is missing.
            setupHotCourseAdapter();
            errorCount++;
            if (errorCount > 2 && !networkAvailable) {
                iv_no_course_data.setVisibility(View.VISIBLE);
                lv_home_bottom.setVisibility(View.GONE);
            } else {
                iv_no_course_data.setVisibility(View.GONE);
                lv_home_bottom.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    };
    /**
     * Notice listener for the broadcast refresh and for the notice-screen result. It does not
     * override onError, so failures take the base behaviour and are not counted.
     */
    HttpOnNextListener noticeListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            NoticeListEntity noticeListEntity = (NoticeListEntity) o;
            handleNotice(noticeListEntity);
        }

        private void handleNotice(NoticeListEntity noticeListEntity) {
            showNotices(noticeListEntity);
        }
    };
    /**
     * Home-data listener for the broadcast refresh. Unlike navigationListener, its onError only
     * logs and does not add to errorCount.
     */
    HttpOnNextListener bannerListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            HomeEntity homeEntity = (HomeEntity) o;
            handleBanner(homeEntity);
        }

        private void handleBanner(HomeEntity homeEntity) {
            showHomeData(homeEntity);
            LogUtil.info("更新数据。。。");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            LogUtil.info("onError。。。");
            e.printStackTrace();
        }
    };
    /**
     * Notice listener for the first load, handling both the cached copy and the fresh reply.
     */
    HttpOnNextListener noticeCacheListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            NoticeListEntity noticeListEntity = (NoticeListEntity) o;
            handleNotice(noticeListEntity);
        }

        private void handleNotice(NoticeListEntity noticeListEntity) {
            showNotices(noticeListEntity);
        }

        @Override
        public void onCacheNext(String cache) {
            // Unlike the other cache handlers, this one calls the base onCacheNext before parsing.
            super.onCacheNext(cache);
            LogUtil.info("--cache--");
            Gson g = new Gson();
            try {
                BaseResultEntity<NoticeListEntity> noticeListEntityCache = g.fromJson(cache, new TypeToken<BaseResultEntity<NoticeListEntity>>() {
                }.getType());
                NoticeListEntity noticeCacheList = noticeListEntityCache.getData();
                showNotices(noticeCacheList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            errorCount++;
            if (errorCount > 2 && !networkAvailable) {
                iv_no_course_data.setVisibility(View.VISIBLE);
                lv_home_bottom.setVisibility(View.GONE);
            } else {
                iv_no_course_data.setVisibility(View.GONE);
                lv_home_bottom.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Copies the navigation and slider lists using the same keep-or-replace rule as the hot-course
     * list, then redraws only the parts that received items. A part that arrives empty keeps its
     * previously drawn views.
     */
    private void showHomeData(HomeEntity homeEntity) {
        if (navigationList != null && navigationList.size() > 0) {
            navigationList.clear();
            navigationList.addAll(homeEntity.getNavigation());
        } else {
            navigationList = homeEntity.getNavigation();
        }
        if (sliderList != null && sliderList.size() > 0) {
            sliderList.clear();
            sliderList.addAll(homeEntity.getSlider());
        } else {
            sliderList = homeEntity.getSlider();
        }

        if (navigationList != null && navigationList.size() > 0) {
            setupNavigation();
        }
        if (sliderList != null && sliderList.size() > 0) {
            // Rebuilt from scratch each time so the banner shows exactly the current slider image
            // URLs, in slider order.
            bannerImages.clear();
            for (HomeEntity.SliderBean bean : sliderList) {
                bannerImages.add(bean.getImage_url());
            }
            setupBanner();
        }
    }

    private void showHotCourses(HotCourseEntity hotCourseEntity) {
        if (hotCourseList != null && hotCourseList.size() > 0) {
            hotCourseList.clear();
            hotCourseList.addAll(hotCourseEntity.getDatalist());
        } else {
            hotCourseList = hotCourseEntity.getDatalist();
        }
        LogUtil.debug("hotCourselist: "+hotCourseList);
        setupHotCourseAdapter();
    }

    private void showNotices(NoticeListEntity noticeListEntity) {
        // The total arrives as a string and is parsed here, and a non-numeric value would throw
        // NumberFormatException. A total of "0" hides both the notice bar and its bottom line; any
        // positive total fills the bar and shows them.
        if (Integer.parseInt(noticeListEntity.getTotal()) > 0) {
            setupNoticeRolling(noticeListEntity);
            bottomLine.setVisibility(View.VISIBLE);
            messageContainer.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
        }
    }

    private void setupNavigation() {
        LinearLayout.LayoutParams params;
        // A width of 0 with weight 1 lets the inflated grid take all the free width of
        // middleContainer.
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.gridview_images, null);
        final GridView gridview = (GridView) view.findViewById(R.id.lvProfiles);
        navigationAdapter = new NavigationAdapter(getActivity(), navigationList);
        gridview.setAdapter(navigationAdapter);
        view.setLayoutParams(params);
        // Clearing first means repeated calls replace the navigation grid rather than stack a
        // second one.
        middleContainer.removeAllViews();
        middleContainer.addView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


            // Registered on the host activity and removed in onDestroy. The handler depends on
            // httpManager having already been assigned in initView.
            updateMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context boradCastContext, final Intent intent) {
                    // On the update action all three sections are refetched without a progress
                    // indicator, each through its refresh-side listener. The notice request keeps
                    // caching, while the slider and hot-course requests skip it.
                    if (intent.getAction().equals("action.hcy.updatemessage")) {
                        LogUtil.debug("==获取网校通知==");
                        noticeRequest = new NoticeListApi(noticeListener, (RxAppCompatActivity) getActivity(), page +"");
                        noticeRequest.setShowProgress(false);
                        noticeRequest.setCache(true);
                        httpManager.doHttpDeal(noticeRequest);

                        LogUtil.debug("==轮播图==");
                        sliderRequest = new HomeApi(bannerListener, (RxAppCompatActivity) getActivity());
                        sliderRequest.setShowProgress(false);
                        sliderRequest.setCache(false);
                        httpManager.doHttpDeal(sliderRequest);

                        hotCourseRequest = new HotCourseApi(hotCourseListener, (RxAppCompatActivity) getActivity(), "10");
                        hotCourseRequest.setShowProgress(false);
                        hotCourseRequest.setCache(false);
                        httpManager.doHttpDeal(hotCourseRequest);
                        LogUtil.info("*** 切换页面回来 ***");
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.hcy.updatemessage");
        // Registration is skipped when the fragment has no activity yet, and a registration
        // failure is only logged.
        try{
            if( getActivity()!=null){
                getActivity().registerReceiver(updateMessageReceiver, intentFilter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {
        // The header must be inflated and its views found before the requests start, and before
        // initData attaches click handlers to moreLayout and banner.
        headView = View.inflate(getActivity(), R.layout.fragment_home_head, null);
        initHeadViews();
        errorCount = 0;
        httpManager = HttpManager.getInstance();
        // Connectivity is read before any request, so the onError handlers compare against the
        // value from this load.
        if (!NetworkUtils.isAvailable(getActivity())) {
            networkAvailable = false;
        } else {
            networkAvailable = true;
        }
        // All three first-load requests enable caching and use the listener variants that handle
        // onCacheNext.
        sliderRequest = new HomeApi(navigationListener, (RxAppCompatActivity) getActivity());
        sliderRequest.setCache(true);
        httpManager.doHttpDeal(sliderRequest);
        hotCourseRequest = new HotCourseApi(hotCourseCacheListener, (RxAppCompatActivity) getActivity(), "10");
        hotCourseRequest.setCache(true);
        httpManager.doHttpDeal(hotCourseRequest);

        noticeRequest = new NoticeListApi(noticeCacheListener, (RxAppCompatActivity) getActivity(), page + "");
        noticeRequest.setCache(true);
        httpManager.doHttpDeal(noticeRequest);

        initData();
    }

    private void initHeadViews() {
        banner = (Banner) headView.findViewById(R.id.banner_home);
        middleContainer = (LinearLayout) headView.findViewById(R.id.lv_home_middle);
        moreLayout = (LinearLayout) headView.findViewById(R.id.ll_fg_home_more);
        rolloverBar = (AutoVerticalViewView) headView.findViewById(R.id.rollover_bar_home);
        bottomLine = headView.findViewById(R.id.ll_message_bottom_line);
        messageContainer = (LinearLayout) headView.findViewById(R.id.ll_message_container);
    }

    @Override
    protected void initData() {
        ll_fg_search.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // Banner clicks are passed to openSlider with the banner's click position.
        banner.setOnBannerClickListener(this::openSlider);
    }

    private void openSlider(int position) {
        // The banner position is one ahead of sliderList, so position 1 reads sliderList.get(0).
        // Entries whose type is "none" open nothing. Otherwise the folder array supplies the
        // folder id at index 0 and its name at index 1 for CourseListActivity.
        if (sliderList != null && !"none".equals(sliderList.get(position - 1).getType())) {
            String[] folde = sliderList.get(position - 1).getFolde();
            Intent intent = new Intent(getActivity(), CourseListActivity.class);
            intent.putExtra("folderid", folde[0]);
            intent.putExtra("foldername", folde[1]);
            startActivity(intent);
        }
    }


    private void setupBanner() {
        // A non-empty image list clears the banner background; an empty one shows the not_banner
        // drawable instead.
        if (bannerImages != null && bannerImages.size() != 0) {
            banner.setBackgroundResource(0);
        } else {
            banner.setBackgroundDrawable(getResources().getDrawable(R.drawable.not_banner));
        }
        //设置banner样式
        banner.setBannerStyle(4);
        //设置图片和图片加载器
        banner.setImages(bannerImages);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).crossFade().into(imageView);
            }
        });
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();


    }

    private void setupNoticeRolling(NoticeListEntity noticeListEntity) {
        List<AutoVerticalViewDataData> list = new ArrayList<>();
        // Each notice title becomes one rolling entry, in list order.
        for (int i = 0; i < noticeListEntity.getList().size(); i++) {
            list.add(new AutoVerticalViewDataData(noticeListEntity.getList().get(i).getTitle()));
        }
        // Old entries are removed before setViews, so a refresh replaces the previous notices
        // instead of appending to them.
        rolloverBar.removeAllViews();
        rolloverBar.setViews(list);
        // The click handler captures this particular entity, so the notice screen opens with the
        // list that was last shown.
        rolloverBar.setOnClickListener(v -> openNoticeList(noticeListEntity, v));
    }

    private void openNoticeList(NoticeListEntity noticeListEntity, View v) {
        Bundle bundle = new Bundle();
        // The whole entity is passed as a Serializable extra under the key noticeListEntity.
        bundle.putSerializable("noticeListEntity", noticeListEntity);
        Intent intent = new Intent(getActivity(), MessageClassifyActivity.class);
        intent.putExtras(bundle);
        // Request code 36 is matched in onActivityResult to refresh the notices when the user
        // comes back.
        startActivityForResult(intent, 36);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return triggers the refetch. The first notice page is requested fresh,
        // with no cache and no progress indicator, through noticeListener.
        if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 36:
                        LogUtil.warn("=========onActivityResult=============");
                        noticeRequest = new NoticeListApi(noticeListener, (RxAppCompatActivity) getActivity(), "1");
                        noticeRequest.setShowProgress(false);
                        noticeRequest.setCache(false);
                        httpManager.doHttpDeal(noticeRequest);
                        break;
                    default:
                        break;
                }
        }
    }

    @Override
    public void onClick(View v) {
        // Search opens SearchingActivity and the header's more link opens HotCourseActivity; other
        // ids are ignored.
        switch (v.getId()) {
            case R.id.ll_fg_search:
                super.openActivity(SearchingActivity.class);
                break;
            case R.id.ll_fg_home_more:
                super.openActivity(HotCourseActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Called on the first hot-course load, on a cache parse failure and on a request error. Each
     * call builds a new adapter and adds headView as a header before setAdapter.
     */
    private void setupHotCourseAdapter() {
        hotCourseAdapter = new HotCourseAdapter(getActivity(), hotCourseList);
        lv_home_bottom.addHeaderView(headView);
        lv_home_bottom.setAdapter(hotCourseAdapter);

        //取消滚动条
        lv_home_bottom.setVerticalScrollBarEnabled(false);
        lv_home_bottom.setFastScrollEnabled(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is nothing to undo if the receiver was never created or the fragment is no longer
        // attached to an activity.
        if(updateMessageReceiver == null || getActivity() == null){
            return;
        }
        try{

            getActivity().unregisterReceiver(updateMessageReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The reference is cleared in finally, so a failed unregister is not attempted again.
            updateMessageReceiver = null;
        }

    }
}
