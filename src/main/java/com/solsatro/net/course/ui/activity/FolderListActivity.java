package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.FolderCourseAdapter;
import com.solsatro.net.course.api.FolderListApi;
import com.solsatro.net.course.bean.FolderListEntity;
import com.solsatro.net.course.util.LogUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

public class FolderListActivity extends RxAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;


    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;

    @BindView(R.id.lv_course_list)
    ListView lv_course_list;

    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;


    /**
     * HttpManager instance that runs the folder request; the reply comes back to listener.
     */
    private HttpManager httpManager;
    private FolderListApi folderRequest;
    /**
     * pid extra from the intent, sent unchanged as the request's parent id.
     */
    private String parentId;
    /**
     * sid extra, replaced by "0" when missing or empty so the request always has a section id.
     */
    private String sectionId;
    /**
     * Data entries from the last successful reply; bindAdapter reads only the first one.
     */
    private List<FolderListEntity.DatalistBean> datalist;
    private FolderCourseAdapter adapter;
    private String folderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            parentId = intent.getStringExtra("pid");
            sectionId = intent.getStringExtra("sid");
            folderName = intent.getStringExtra("name");
            // Example: no sid extra gives "0"; "12" stays "12". The else-if branch only keeps a
            // value that is already "0".
            if (TextUtils.isEmpty(sectionId)) {
                sectionId = "0";
            } else if (!TextUtils.isEmpty(sectionId) && sectionId.equals("0")) {
                sectionId = "0";
            }
        }

        if (!TextUtils.isEmpty(folderName)) {
            tv_course_rec_title.setText(folderName);
        }
        httpManager = HttpManager.getInstance();
        // The request asks for type "my" with an empty query under the given pid and sid. The
        // listener field is already set at this point, because field initializers run before
        // onCreate.
        folderRequest = new FolderListApi(listener, this).setType("my").setQuery("").setPid(parentId).setSid(sectionId);
        httpManager.doHttpDeal(folderRequest);


        llBack.setOnClickListener(this);

    }


    HttpOnNextListener listener = new HttpOnNextListener() {
        @Override
        public void onNext(Object response) {
            handleEntity((FolderListEntity) response);
        }

        public void handleEntity(FolderListEntity entity) {
            LogUtil.log(" --show:--- " + entity.getShow());

            // show equal to 0 means data to list; any other value shows the empty-state image and
            // hides the list.
            if (entity.getShow() == 0) {
                datalist = entity.getDatalist();
                bindAdapter();
                iv_no_data.setVisibility(View.GONE);
                lv_course_list.setVisibility(View.VISIBLE);
            } else {
                iv_no_data.setVisibility(View.VISIBLE);
                lv_course_list.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCacheNext(String s) {
            // Cached replies are only logged and do not change the screen.
            LogUtil.log(" --cache:--- ");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            // A failed request shows the same empty-state view as a reply whose show is not 0.
            iv_no_data.setVisibility(View.VISIBLE);
            lv_course_list.setVisibility(View.GONE);
        }
    };

    private void bindAdapter() {
        // Only the inner list of the first data entry becomes rows; any later entries are not
        // shown. A new adapter replaces the old one on each reply.
        adapter = new FolderCourseAdapter(FolderListActivity.this, datalist.get(0).getList());
        lv_course_list.setAdapter(adapter);
        lv_course_list.setVerticalScrollBarEnabled(false);
        lv_course_list.setFastScrollEnabled(false);
    }


    @Override
    public void onClick(View v) {
        // Only the back area is routed here; the back icon has no listener in this class.
        switch (v.getId()) {
            case R.id.ll_back:
               this.finish();
                break;
            default:
                break;
        }
    }

}
