/*
 * Holds an AsyncTask that reads a URL string from its first parameter on a background thread and
 * passes the resulting File to the main thread. A non-null result is logged there. With no
 * parameters, doInBackground returns null and onPostExecute does nothing.
 */
package com.jalnoren.color.widgets.magiciv.cache;

import android.os.AsyncTask;

import com.ralbetec.android.base.util.L;

import java.io.File;

/**
 * 从网络获取svga
 */
public class NetCacheUtils {

    public class FileTask extends AsyncTask<Object, Void, File> {

        @Override
        public final File doInBackground(Object... params) {
            if (params != null && params.length > 0) {
                String url = (String) params[0];
                throw null;
            }
            return null;
        }

        @Override
        public final void onPostExecute(File file) {
            if (file != null) {
                L.log("MagicImageView", "从网络获取SVGA");
                throw null;
            }
        }

        @Override
        public final void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
