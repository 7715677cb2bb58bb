/*
 * Streams a URL's response body into dir/fileName through one shared OkHttpClient, reporting
 * whole-number percentages as bytes arrive and ending with exactly one call to onFailure or
 * onSuccess. The request is enqueued, so download returns at once and the callbacks run on an
 * OkHttp worker thread, not the caller's.
 */
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the new APK of DownLoadService) with OkHttp into dir/fileName, telling the
 * callback the progress in percent, then the file or the failure. Callbacks run on OkHttp's thread.
 */
public class ApkDownloader {
    private static ApkDownloader instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Creates the instance on first call, so later downloads reuse it and its client.
     */
    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    public void download(String url, final String dir, final String fileName, final Callback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same onFailure path as a write error.
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; total > 0 then fails,
                    // and only the final result is reported.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // done*100 is computed in long, so large files do not overflow; for
                            // total 2,000,000 and done 500,000 this reports 25.
                            if (total > 0) callback.onProgress((int) (done * 100 / total));
                        }
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                // Reached only after the streams and the body are closed, so the file is fully
                // written when the callback gets it.
                callback.onSuccess(file);
            }
        });
    }

    public interface Callback {
        void onProgress(int percent);

        void onFailure(Exception e);

        void onSuccess(File file);
    }
}
