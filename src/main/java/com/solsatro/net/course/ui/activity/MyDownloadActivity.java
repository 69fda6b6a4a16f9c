/*
 * Lists the course files the current user has downloaded, with an edit mode, select-all and
 * delete. onCreate reads every stored entry, sorts them and keeps those whose username matches the
 * saved one. Delete removes each checked entry from the store and its file from disk. It then
 * re-reads and re-filters the store and gives the new list to the adapter. The button labels
 * themselves hold the edit and select state, and the store stays open until onDestroy.
 */
package com.solsatro.net.course.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsatro.net.course.R;
import com.solsatro.net.course.adapter.CourseWareAdapter;
import com.solsatro.net.course.bean.OfficeEntity;
import com.solsatro.net.course.util.LogUtil;
import com.solsatro.net.course.util.RealmRepository;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.DataCleanManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyDownloadActivity extends AppCompatActivity  {

    @BindView(R.id.tv_course_rec_title)
    TextView tv_course_rec_title;
    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lv_course_list)
    ListView lv_course_list;
    @BindView(R.id.iv_downlaod_delete)
    TextView iv_downlaod_delete;
    @BindView(R.id.ll_bottom_container)
    LinearLayout ll_bottom_container;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    private String username="";
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    private List<OfficeEntity> downloads;
    /**
     * Filtered, sorted list given to the adapter. Delete treats the adapter's checked positions as
     * indices into this list.
     */
    private ArrayList<OfficeEntity> userDownloads=new ArrayList<>();
    private RealmRepository store;
    private CourseWareAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_downlaod);
        ButterKnife.bind(this);

        username= (String) SharePreUtil.getData(this,"username","");
        store=new RealmRepository(this);
        downloads=store.getOfficeList();
        userDownloads.clear();
        if(downloads!=null&&downloads.size()>0){
            // Sorting before filtering means userDownloads keeps the sorted order.
            Collections.sort(downloads);
            for(int i=0;i<downloads.size();i++){
                if(downloads.get(i).getUsername().equals(username)){
                    userDownloads.add(downloads.get(i));
                }
            }
        }
        // Registered on the adapter class itself, before any adapter exists. Whenever selection
        // changes it switches the select-all label between its two texts, which onViewClicked then
        // compares against.
        CourseWareAdapter.setListener(new CourseWareAdapter.OnCheckedListener() {
            @Override
            public void onSelectionChanged(boolean isChecked) {
                if(isChecked){
                    tv_select_all.setText("全不选");
                }else{
                    tv_select_all.setText("全选");
                }
            }
        });
        setupList();
    }
    /**
     * Edit and select-all keep their state only in their label text, so the strings compared here
     * must match the ones set in this method and in the listener above.
     */
    @OnClick({R.id.ll_back, R.id.iv_downlaod_delete, R.id.tv_select_all, R.id.tv_delete_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_downlaod_delete:
                // setupList hides this button when there are no downloads, so this branch only
                // runs once an adapter has been created.
                if(iv_downlaod_delete.getText().toString().equals("编辑")){
                    iv_downlaod_delete.setText("取消");
                    adapter.setEditMode(true);
                    ll_bottom_container.setVisibility(View.VISIBLE);
                }else{
                    iv_downlaod_delete.setText("编辑");
                    adapter.setEditMode(false);
                    ll_bottom_container.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_select_all:
                if(tv_select_all.getText().toString().trim().equals("全选")){
                    adapter.selectAll(true);
                    // selectAll changes only the adapter's checked states, so the list is redrawn
                    // to show the boxes.
                    adapter.notifyDataSetChanged();
                    tv_select_all.setText("全不选");
                }else{
                    adapter.selectAll(false);
                    adapter.notifyDataSetChanged();
                    tv_select_all.setText("全选");
                }
                break;
            case R.id.tv_delete_all:
                // size is fixed before the loop, and userDownloads is not changed until the loop
                // ends. Index i therefore points to the same entry throughout, even as map keys
                // are removed.
                Map<Integer, Boolean> checkedStates = adapter.getCheckedStates();
                int size = adapter.getCount();
                for (Integer i = 0; i < size; i++) {
                    int position = i - (size - adapter.getCount());
                    if (checkedStates.get(i) != null && checkedStates.get(i)) {
                        adapter.getCheckedStates().remove(i);
                        //remove操作
                        OfficeEntity ourOfficeEntity=userDownloads.get(i);
                        // The store entry is removed first. A failed file deletion is only logged
                        // and does not bring the entry back.
                        store.deleteOffice(ourOfficeEntity.getId());
                        LogUtil.info("*** delete path:  "+ourOfficeEntity.getName());
                        // getName() is used as the file path here, and the result is only logged.
                        boolean success = DataCleanManager.deleteDir(new File(ourOfficeEntity.getName()));
                        LogUtil.info("*** delete isDelete:  "+success);
                    }
                }
                // Rebuilds the list from the store with the same sort and filter as onCreate, so
                // the screen matches what was actually deleted.
                downloads=store.getOfficeList();
                userDownloads.clear();
                if(downloads!=null&&downloads.size()>0){
                    Collections.sort(downloads);
                    for(int i=0;i<downloads.size();i++){
                        if(downloads.get(i).getUsername().equals(username)){
                            userDownloads.add(downloads.get(i));
                        }
                    }
                }
                // When nothing is left, the edit button, list and bottom bar are all hidden.
                // Otherwise the bottom bar stays visible and the adapter remains in edit mode.
                if(userDownloads==null||userDownloads.size()==0){
                    iv_downlaod_delete.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.VISIBLE);
                    lv_course_list.setVisibility(View.GONE);
                    ll_bottom_container.setVisibility(View.GONE);
                }else{
                    iv_downlaod_delete.setVisibility(View.VISIBLE);
                    ivNoData.setVisibility(View.GONE);
                    ll_bottom_container.setVisibility(View.VISIBLE);
                }
                LogUtil.debug("*** mySelfEntities: "+userDownloads.size());
                adapter.setData(userDownloads);
                break;
            default:
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the repository opened in onCreate.
        store.close();
    }

    /**
     * The adapter is created only when there is something to show. With no downloads, adapter
     * stays null and the edit button is hidden, so nothing can reach it.
     */
    private void setupList() {
        if (userDownloads == null || userDownloads.size() == 0) {
            iv_downlaod_delete.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
            lv_course_list.setVisibility(View.GONE);
        }else{
           adapter = new CourseWareAdapter(this, userDownloads);
            lv_course_list.setAdapter(adapter);
            iv_downlaod_delete.setVisibility(View.VISIBLE);
            lv_course_list.setVerticalScrollBarEnabled(false);
            lv_course_list.setFastScrollEnabled(false);
            ivNoData.setVisibility(View.GONE);
        }
    }
}
