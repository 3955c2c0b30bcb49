/*
 * Stand-in for NoHttp's DownloadRequest (NoHttp is not served here): saves a URL's body as
 * folder/fileName. A file already there is kept and reported unless deleteOld is set; with range, a
 * partial download left in fileName.nohttp is resumed.
 */
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadRequest extends Request<Void> {
    private final File folder;
    private final String fileName;
    private final boolean range;
    private final boolean deleteOld;

    public DownloadRequest(String url, String folder, String fileName, boolean range, boolean deleteOld) {
        super(url, RequestMethod.GET);
        this.folder = new File(folder);
        this.fileName = fileName;
        this.range = range;
        this.deleteOld = deleteOld;
    }

    void download(int what, DownloadListener listener) {
        File target = new File(folder, fileName);
        File part = new File(folder, fileName + ".nohttp");
        try {
            if (target.exists() && !deleteOld) {
                listener.onStart(what, false, target.length(), null, target.length());
                listener.onFinish(what, target.getAbsolutePath());
                return;
            }
            folder.mkdirs();
            target.delete();
            long rangeSize = range && part.exists() ? part.length() : 0;
            HttpURLConnection connection = open(rangeSize);
            boolean resume = rangeSize > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            long done = resume ? rangeSize : 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            listener.onStart(what, resume, done, new Headers(connection.getHeaderFields()), total);
            int reported = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part, resume)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != reported) {
                        reported = progress;
                        listener.onProgress(what, progress, total);
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot save " + target);
            }
            listener.onFinish(what, target.getAbsolutePath());
        } catch (Exception e) {
            listener.onDownloadError(what, e);
        }
    }
}
