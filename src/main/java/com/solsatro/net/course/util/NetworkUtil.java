/*
 * Fetches a URL with a blocking GET and returns the response body as a string. On a non-200 status
 * or any exception it returns an empty string. Each request sends app version, OS version and OS
 * type headers. Being synchronous, it must run off Android's main thread.
 */
package com.solsatro.net.course.util;

import android.content.Context;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Constant;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

    public static String downloadText(Context context, String url) {
        HttpURLConnection conn = null;
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        byte[] buffer = new byte[1024];
        int len = 0;
        String text = "";
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect timeout is set, so a stalled response read waits for the platform's
            // default read timeout.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setRequestProperty("version", SystemUtil.getVersion(context));
            conn.setRequestProperty("os", SystemUtil.getOsVersion());
            conn.setRequestProperty("ostype", Constant.HCY_TE_OSTYPE);

            // Any status other than 200, including redirects left unfollowed, leaves text as "".
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                inStream = conn.getInputStream();
                outStream = new ByteArrayOutputStream();
                while ( (len = inStream.read(buffer) ) != -1) {
                    outStream.write(buffer, 0, len);
                }
                // Decodes the bytes with the platform default charset.
                text = outStream.toString();
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs in finally so the streams and connection are released on both success
            // and failure.
            closeQuietly(inStream);
            closeQuietly(outStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return text;
    }

    /**
     * Accepts null and only prints a close failure, so cleanup never replaces the method's return
     * value with an exception.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
