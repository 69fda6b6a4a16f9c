/*
 * Keeps a static stack of open activities behind a singleton that is created on first use.
 * Activities are pushed as they open, the top one counts as current, and finishing one removes it.
 * finishAllActivities keeps finishing the top until lookup returns null. exitApp does that, asks
 * ActivityManager to restart the package and ends the process. Push, lookup, finish and exit
 * swallow any exception.
 */
package com.solsatro.net.course.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.solsatro.net.course.util.LogUtil;

import java.util.Stack;

/**
 * Activity 管理类
 */
public class ActivityStackManager {
    private Application application;
    private static Stack<Activity> activityStack;
    private static ActivityStackManager instance;

    /**
     * 保存 Application 对象，必须在主线程调用
     */
    public void init(Application application) {
        // Needs a non-null application and the main thread. Looper.myLooper() is null on a thread
        // without a looper, which also fails the check.
        if (application == null)
            throw new IllegalArgumentException("app can't be null");
        if (Looper.myLooper() == null
                || Looper.myLooper().getThread() != Looper.getMainLooper()
                .getThread())
            throw new IllegalStateException("call this method at MAIN Thread!");
        this.application = application;
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        try {
            // Returns null when nothing was ever pushed or the stack is empty; that null is what
            // ends the finish-all loop.
            if (activityStack == null || activityStack.size() == 0) {
                return activity;
            }
            activity = activityStack.lastElement();
            LogUtil.info("get current activity:"+activity.getClass().getSimpleName());
        } catch (Exception e) {
        }
        return activity;
    }

    /**
     * 将当前Activity推入栈中
     */
    public void pushActivity(Activity activity) {
        try {
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            LogUtil.info("push stack activity:"+activity.getClass().getSimpleName());
            activityStack.add(activity);
        } catch (Exception e) {
        }
    }
    /**
     * 移除指定的Activity
     */
    public void finishActivity(Activity activity) {
        try {
            if (activity != null) {
                activity.finish();
                LogUtil.info("remove current activity:"+activity.getClass().getSimpleName());
                // If nothing was ever pushed the stack is null; the exception this raises is
                // caught after finish() has already run.
                activityStack.remove(activity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * finish所有Activity
     */
    public void finishAllActivities() {
        try {
            Activity activity;
            // Each pass finishes whatever is on top, until getCurrentActivity returns null.
            while (true) {
                activity = getCurrentActivity();
                if (activity == null) {
                    break;
                } else {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApp(Context context) {
        try {
            finishAllActivities();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))// 结束应用程序
                    .restartPackage(context.getPackageName());
            // Ends the process with status 0 once the activities are finished.
            System.exit(0);// 杀死进程
        } catch (Exception e) {
        }
    }
}
