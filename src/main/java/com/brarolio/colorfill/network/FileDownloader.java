/*
 * Downloads a URL to a local file on a MomiAsyncTask, reports percent progress while copying, and
 * passes a result code to a listener. The copy loop reads 4096-byte chunks, counts bytes, and
 * stops early on cancellation. A non-200 status or any exception yields -1, and the finally block
 * closes both streams and disconnects whatever happens.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.utils.MomiAsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * One field shared by all downloads on this instance; each download call replaces it, so
     * overlapping downloads report to the most recent listener.
     */
    private DownloadListener mDownloadListener;

    public void download(String url, String path, DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
        // The argument order matters: doInBackground reads args[0] as the URL and args[1] as the
        // file path.
        new DownloadTask().execute(url, path);
    }

    public interface DownloadListener {
         public void onDownloaded(int ret);
         public void onDownloadProgress(int progress);
    }

    private class DownloadTask extends MomiAsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... args) {
            String urlStr = args[0];
            String fn = args[1];
            InputStream in = null;
            OutputStream out = null;
            HttpURLConnection conn = null;
            Integer ret = null;
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection)url.openConnection();
                conn.connect();
                if (conn.getResponseCode() != 200){
                    // A non-200 status returns -1 before any file is opened; the finally block
                    // still disconnects.
                    return -1;
                }

                // getContentLength returns -1 when the length is unknown, and then no progress is
                // published.
                int fileLen = conn.getContentLength();

                in = conn.getInputStream();
                out = new FileOutputStream(fn);
                byte[] buf = new byte[4096];
                int l = 0;
                long cnt = 0l;
                // ret becomes 0 only after both streams are open, so an earlier failure leaves the
                // -1 from the catch.
                ret = 0;
                while ((l = in.read(buf)) != -1){
                    // Cancellation is checked once per chunk, before that chunk is written.
                    if (isCancelled()) {
                        ret = null;
                        in.close();
                        break;
                    }
                    cnt += l;
                    if (fileLen > 0) {
                        // cnt is a long so cnt * 100 cannot overflow on large files; e.g. 2048 of
                        // 8192 bytes gives 25.
                        publishProgress((int) (cnt * 100 / fileLen));
                    }
                    out.write(buf, 0, l);
                }
            }catch (Exception e){
                e.printStackTrace();
                ret = -1;
            }finally {
                try {
                    // Close errors are ignored so that a failed close cannot hide the result
                    // already in ret.
                    if (out != null) out.close();
                    if (in != null) in.close();
                }catch (IOException e){}
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return ret;
        }

        @Override
        protected void onProgressUpdate(Integer... values)
        {
            if(mDownloadListener !=null)
                mDownloadListener.onDownloadProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            if(mDownloadListener !=null)
                mDownloadListener.onDownloaded(result);
        }
    }
}
