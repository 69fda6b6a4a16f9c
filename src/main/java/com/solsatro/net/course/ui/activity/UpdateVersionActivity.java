/*
 * Shows the installed version name and lets the user trigger a manual upgrade check. The views are
 * looked up by hand in onCreate, and the back row finishes the activity.
 */
package com.solsatro.net.course.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsatro.net.course.R;
import com.tencent.bugly.beta.Beta;

public class UpdateVersionActivity extends AppCompatActivity{

    private LinearLayout llBack;
    private TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);

        // The casts assume the layout gives these ids those view types; a mismatch throws at
        // startup.
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvVersionName = (TextView) findViewById(R.id.tv_version_name);

        // 获取版本名称
        try {
            // If the version lookup throws, the label keeps whatever text the layout gave it.
            tvVersionName.setText("v. "+getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Asks Bugly's Beta module to check for an upgrade now; the View argument is not used.
     */
    public void checkUpData(View view) {
        /** 手动检查更新版本 */
        Beta.checkUpgrade();
    }

    /**
     * Returns versionName from this package's PackageInfo and passes on the lookup exception.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                getPackageName(), 0);
        return packageInfo.versionName;
    }

}
