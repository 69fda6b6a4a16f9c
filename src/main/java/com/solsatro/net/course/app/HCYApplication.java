/*
 * Sets up app-wide services once at process start in onCreate. This covers the environment
 * constant, the activity manager, Fresco, the application holder, a named Realm database,
 * RxRetrofit, the data directory, RestHttp, silenced logging for the refresh library, Bugly, and
 * JPush.
 */
package com.solsatro.net.course.app;

import android.app.Application;
import android.os.Environment;

import cn.alien95.resthttp.request.RestHttp;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.solsatro.net.course.util.AppHolder;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class HCYApplication extends Application {
    public static File dataDir;
    public static boolean debugEnabled = false;
    @Override
    public void onCreate() {
        super.onCreate();
        Constant.setEnvironment(3);
        // init requires the main thread, which onCreate runs on.
        ActivityStackManager.getInstance().init(this);
        Fresco.initialize(this);
        AppHolder.setApplication(this);

        // 初始化 Realm
        Realm.init(this);
        // If the schema changes, the local database file is deleted instead of migrated, so stored
        // data is lost.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("hcy_Realm.realm").deleteRealmIfMigrationNeeded().build();

        Realm.setDefaultConfiguration(config);
        // 初始化 RxRetrofit 模块
        RxRetrofitApp.init(this, false);

        prepareStorageDir();

        RestHttp.initialize(this);

        com.andview.refreshview.utils.LogUtils.enableLog(false);
        //Bugly 初始化
        initCrashReporting();

        JPushInterface.init(this);

    }

    /**
     * 初始化 Bugly，关闭自动检查更新
     */
    private void initCrashReporting() {
        // Automatic update checks are turned off before Bugly starts.
        Beta.autoCheckUpgrade = false;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void prepareStorageDir() {
        // dataDir is static and shared. It points to an "HCY" folder on external storage when that
        // is mounted, and otherwise to the app's internal files directory.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // SD 卡可用时在 SD 卡下创建数据目录
            dataDir = new File(Environment.getExternalStorageDirectory(), "HCY");
            if(!dataDir.exists())
                dataDir.mkdir();
        }else{
            // 在 data/data/packageName/files/ 下创建应用程序的数据文件目录
            dataDir = getFilesDir();
            if(!dataDir.exists()){
                dataDir.mkdir();
            }
        }
    }

}
