/*
 * Streams one HTTP response body into a file on a new thread and keeps counters that the handler's
 * thread reads through the getters each time a message arrives. The fields downloaded, total and
 * finished are volatile because the worker writes them and another thread reads them. Call start()
 * only once: each call starts another thread that writes the same file and adds to the same
 * counter.
 */
package com.solsatro.net.course.document;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one address into a file on a worker thread and reports to the handler: what 1 when
 * it starts, what 2 for progress (at most every 200 ms) and once more when done (isFinished() is
 * then true), what 4 on failure.
 */
public class DownloadTask {

    /**
     * Minimum gap between progress messages, so a fast download does not flood the handler.
     */
    private static final long TICK_MILLIS = 200;

    private final Handler handler;
    private final URL url;
    private final String absPath;
    private final String fileName;
    private volatile long downloaded;
    /**
     * -1 means unknown; it is set from the response's length and, if still negative at the end,
     * replaced by the byte count.
     */
    private volatile long total = -1;
    private volatile boolean finished;

    /**
     * Throws MalformedURLException for an address that cannot be parsed.
     */
    public DownloadTask(Handler handler, String url, String absPath, String fileName) throws IOException {
        this.handler = handler;
        this.url = new URL(url);
        this.absPath = absPath;
        this.fileName = fileName;
    }

    public void start() {
        new Thread(this::download, "download " + fileName).start();
    }

    private void download() {
        handler.sendEmptyMessage(1);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            int code = conn.getResponseCode();
            // Any status outside 200-299 takes the failure path; for example 404 / 100 = 4, not 2,
            // so it throws and the handler gets what 4.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            // -1 when the server sends no length, which keeps getProgress at 0 until the end.
            total = conn.getContentLength();
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(absPath)) {
                byte[] buf = new byte[8192];
                // Starting at 0 makes the first chunk always send a tick, because now minus 0 is
                // far above 200 ms.
                long lastTick = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    // Only the worker thread writes this counter, and readers on the handler's
                    // thread see its latest value.
                    downloaded += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTick >= TICK_MILLIS) {
                        lastTick = now;
                        handler.sendEmptyMessage(2);
                    }
                }
            }
            // With no length header total is still -1 here; taking the byte count makes the last
            // progress message show 100 percent.
            if (total < 0) {
                total = downloaded;
            }
            // Set on the handler's thread, so ticks still queued read false and only the last
            // message reads true.
            handler.post(() -> finished = true);
            handler.sendEmptyMessage(2);
        } catch (IOException e) {
            // Connect failures, a non-2xx status and write errors all end here, and the handler
            // gets only what 4, with no cause attached.
            e.printStackTrace();
            handler.sendEmptyMessage(4);
        } finally {
            if (conn != null) {
                // Runs on both the success and failure paths, after try-with-resources has already
                // closed both streams.
                conn.disconnect();
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Percent done, 0-100; 0 while the size is unknown.
     */
    public int getProgress() {
        // Example: 3,000 of 12,000 bytes gives 3,000 * 100 / 12,000 = 25; multiplying before
        // dividing keeps integer division from rounding to 0.
        return total > 0 ? (int) (downloaded * 100 / total) : 0;
    }

    /**
     * Kilobytes downloaded so far (shown with a "k" after it).
     */
    public long getDownloadedSize() {
        // Integer division, so 1,500 bytes shows as 1.
        return downloaded / 1024;
    }

    /**
     * The file's size in bytes, -1 while unknown.
     */
    public long getTotalSize() {
        return total;
    }
}
