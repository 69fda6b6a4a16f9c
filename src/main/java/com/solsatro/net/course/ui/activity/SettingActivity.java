/*
 * Runs the settings screen: it shows the app's cache size and version name and offers version
 * update, cache clearing, password change and logout. onCreate binds the views and makes this
 * activity the click listener for all of them, and onClick dispatches on the view id to open
 * another screen or a confirmation dialog. Each dialog's buttons get click helpers built from this
 * activity, while onClearCacheConfirmed and onLogoutConfirmed hold the actual clear and logout
 * steps. deleteFileAt and deleteRecursively are static helpers that remove a directory tree.
 */
package com.solsatro.net.course.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsatro.net.course.R;
import com.solsatro.net.course.base.BaseActivity;
import com.solsatro.net.course.view.TwoButtonDialog;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.DataCleanManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharePreUtil;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_course_rec_back)
    ImageView iv_course_rec_back;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_setting_version)
    RelativeLayout rl_setting_version;
    @BindView(R.id.rl_setting_clear_cache)
    RelativeLayout rl_setting_clear_cache;
    @BindView(R.id.btn_setting_exit)
    Button btn_setting_exit;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.rl_change_password)
    RelativeLayout rl_change_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Fills the @BindView fields from the layout set just above, so it must run after
        // setContentView and before any field is used.
        ButterKnife.bind(this);

        // 设置缓存的大小
        try {
            // Both calls share one try, so if reading the cache size throws, the version label is
            // left unset as well.
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
            tv_version_name.setText("v. "+getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every clickable row and button uses this activity as its listener, and onClick tells
        // them apart by id.
        llBack.setOnClickListener(this);
        rl_setting_version.setOnClickListener(this);
        rl_setting_clear_cache.setOnClickListener(this);
        btn_setting_exit.setOnClickListener(this);
        rl_change_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case, such as the back icon, are ignored.
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_setting_version:
                startActivity(new Intent(this, UpdateVersionActivity.class));
                break;
            case R.id.rl_setting_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.btn_setting_exit:
                showLogoutDialog();
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
        }
    }

    /**
     * 删除文件
     */
    public static void deleteFileAt(String path) {
        File fileFiles = new File(path);
        deleteRecursively(fileFiles);
    }

    /**
     * Deletes the files directly inside a directory, recurses into its subdirectories, then
     * deletes the directory itself. A null, missing or non-directory argument does nothing, so a
     * plain file path is left in place. Because File.delete removes a directory only when it is
     * empty, a parent stays on disk if any child could not be removed.
     */
    public static void deleteRecursively(File f) {
        if (f != null && f.exists() && f.isDirectory()) {
            for (File child : f.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursively(child);
                }
            }
            f.delete();
        }
    }

    /**
     * Builds the photo folder path under external storage and calls mkdirs. It returns the path
     * with a trailing slash whether or not mkdirs succeeded; mkdirs also returns false when the
     * folder already exists.
     */
    private String getPhotoDirectory() {
        String path = Environment.getExternalStorageDirectory() + "/COURSEAPP_PHOTO/image/";
        File root = new File(path);
        if (!root.mkdirs()) {
        }
        return path;
    }

    /**
     * Reads versionName from this app's own PackageInfo; the checked lookup exception is passed on
     * as Exception for the caller's try block.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * Builds the clear-cache confirmation with a red positive button and shows it; nothing is
     * cleared until the confirm handler runs.
     */
    private void showClearCacheDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(SettingActivity.this).builder()
                .setMessage("您确定要清除缓存吗？")
                .setPositiveButton("清除", SettingClearCacheConfirmClick.create(this))
                .setNegativeButton("取消", SettingClearCacheCancelClick.getInstance());
        dialog.getPositiveButton().setTextColor(Color.rgb(251, 32, 32));

        dialog.show();
    }

    /**
     * Removes all stored cookies, the photo folder and the cache cleared by DataCleanManager, then
     * sets the label to "0MB" directly instead of measuring the cache again.
     */
    final void onClearCacheConfirmed(View v) {
        CookieDbUtil.getInstance().deleteCookieAll();
        // getPhotoDirectory creates the folder if needed, and deleteFileAt then removes it along
        // with its contents.
        deleteFileAt(getPhotoDirectory());
        DataCleanManager.clearAllCache(this);
        try {
            tv_cache_size.setText("0MB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel only closes the dialog; no state changes.
     */
    static void onClearCacheCancelled(View v) {
    }

    private void showLogoutDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(SettingActivity.this).builder()
                .setMessage("确定要退出登录吗？")
                .setPositiveButton("确认", SettingLogoutConfirmClick.create(this))
                .setNegativeButton("取消", SettingLogoutCancelClick.getInstance());
        dialog.show();
    }

    /**
     * Clears all shared preferences, then writes jwt and realname back as empty strings, so later
     * lookups find those keys set to "" rather than missing. It then opens LoginActivity and
     * finishes this screen so it is not left on the back stack.
     */
    final void onLogoutConfirmed(View v) {
        SharePreUtil.clearData(SettingActivity.this);
        SharePreUtil.saveData(SettingActivity.this, "jwt", "");
        SharePreUtil.saveData(SettingActivity.this, "realname", "");
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    static void onLogoutCancelled(View v) {
    }
}
