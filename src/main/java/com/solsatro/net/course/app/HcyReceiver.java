/*
 * Handles JPush broadcasts. It starts the push service, logs every extra, then branches on the
 * action. Only opened notifications lead to navigation. The extra JSON's "type" picks between
 * opening CourseListActivity for a folder, whose id and name are split from "folderid", and
 * ReceiverMessageActivity for a web url. Any exception, such as malformed JSON or a missing key,
 * is swallowed, so a bad payload does nothing.
 */
package com.solsatro.net.course.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import com.solsatro.net.course.ui.activity.CourseListActivity;
import com.solsatro.net.course.ui.activity.ReceiverMessageActivity;
import com.solsatro.net.course.util.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HcyReceiver extends BroadcastReceiver {

    /**
     * Set on each broadcast and read only within that same onReceive call.
     */
    private String extraJson;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The push service is started again on every broadcast, whatever its action.
        context.startService(new Intent(context, PushService.class));
        try {
            Bundle bundle = intent.getExtras();
            LogUtil.info("[HcyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            // A broadcast with no extras throws inside the try and is silently ignored.
            extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtil.info("额外信息============="+"："+extraJson);
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtil.info("[HcyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtil.info("[HcyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtil.info("[HcyReceiver] 接收到推送下来的通知");

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogUtil.info("[HcyReceiver] 用户点击打开了通知" + extraJson);

                //打开自定义的Activity
                JSONObject js=new JSONObject(extraJson);
                Log.i("test","类型："+js.getString("type"));
                if(js.has("type")){
                    String type=js.getString("type");
                    if(!TextUtils.isEmpty(type)){
                        if("folder".equals(type)){
                            String linkFolderid = js.getJSONObject("link_value").getString("folderid");
                            // Splits at the last underscore: "12_Math" gives id "12" and name
                            // "Math", and "a_b_c" gives "a_b" and "c". With no underscore,
                            // substring(0, -1) throws and nothing opens.
                            String folderid=linkFolderid.substring(0,linkFolderid.lastIndexOf("_"));
                            String folderName=linkFolderid.substring(linkFolderid.lastIndexOf("_")+1);
                            Log.i("test","folderId"+folderid+"=======folerName"+folderName);
                            Intent i = new Intent(context, CourseListActivity.class);
                            // NEW_TASK is needed because the start comes from a receiver's
                            // context, not an activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("folderid",folderid);
                            i.putExtra("foldername",folderName);
                            context.startActivity(i);
                        }else if("web".equals(type)){
                            String url = js.getString("url");

                            //打开一个网页
                            Intent i = new Intent(context, ReceiverMessageActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("url",url);
                            context.startActivity(i);
                        }
                    }
                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtil.info("[HcyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Reads false when the flag is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtil.info("[HcyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                LogUtil.info("[HcyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Formats each extra by its known type: the notification id as an int, the connection flag
        // as a boolean, and the JPush extra expanded one JSON key at a time. Everything else is
        // read as a string. An empty JPush extra is logged and skipped, and malformed JSON is
        // logged instead of added.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if(key.equals(JPushInterface.EXTRA_EXTRA)){
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.info("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON field becomes its own line, tagged with the outer bundle key.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.info("Get message extra JSON error!");
                }

            }else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
