/*
 * Downloads an image over HTTP on a background AsyncTask and hands the file to the local and
 * memory caches. getFileFromNet starts a FileTask; its doInBackground calls downLoadFile, and
 * onPostExecute, on the main thread, records a non-null result via setFileToLocal and
 * setFileToMemory. Results reach callers only through those caches. Getting this instance also
 * gets the LocalCacheUtils instance, which sets the CACHE_PATH used to name downloaded files.
 */
package com.jalnoren.widgets.magiciv.cache;

import android.os.AsyncTask;

import com.jalnoren.utils.FileUtils;
import com.ralbetec.android.util.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * description ：网络缓存
 */

public class NetCacheUtils {

    private MemoryCacheUtils mMemoryCacheUtils;
    private LocalCacheUtils mLocalCacheUtils;
    private static volatile NetCacheUtils mInstance;

    private NetCacheUtils() {
        mMemoryCacheUtils = MemoryCacheUtils.getInstance();
        mLocalCacheUtils = LocalCacheUtils.getInstance();
    }

    public static NetCacheUtils getInstance() {
        if (mInstance == null) {
            synchronized (NetCacheUtils.class) {
                if (mInstance == null) {
                    mInstance = new NetCacheUtils();
                }
            }
        }
        return mInstance;
    }

    public void getFileFromNet(String url) {
        new FileTask().execute(url);
    }

    class FileTask extends AsyncTask<Object, Void, File> {
        /**
         * Set in doInBackground and read in onPostExecute, carrying the url to the cache calls.
         */
        private String url;

        @Override
        protected void onPostExecute(File file) {
            if (file != null) {
                mLocalCacheUtils.setFileToLocal(url, file);
                mMemoryCacheUtils.setFileToMemory(url, file);
            }
        }

        @Override
        protected File doInBackground(Object[] objects) {
            // Only the first argument is used, cast to String; with no arguments the task yields
            // null and caches nothing.
            if (objects != null && objects.length > 0) {
                url = (String) objects[0];
                return downLoadFile(url);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }
    }

    private File downLoadFile(String url) {
        HttpURLConnection connection = null;
        File file = null;
        try {
            URL gotoUrl = new URL(url);
            connection = (HttpURLConnection) gotoUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            // Any status other than 200 skips the download and returns null.
            if (responseCode == 200) {
                String fileName = EncryptUtils.encryptMD5ToString(url);
                file = new File(LocalCacheUtils.CACHE_PATH, fileName);
                // A file already on disk is returned as is, without reading the response body.
                if (FileUtils.isFileExists(file)) {
                    return file;
                }
                FileUtils.createOrExistsFile(file);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024 * 8];
                    int len;
                    // Copies the body in chunks of up to 8192 bytes until read returns -1.
                    while ((len = connection.getInputStream().read(buffer, 0, buffer.length)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    connection.getInputStream().close();
                } finally {
                    out.close();
                }
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException mid-copy deletes the partial file, so a later call does not find it
            // and return it as complete.
            if (file != null) {
                file.delete();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }


}
