/*
 * Reads download records from the legacy "AdDownloadBean" table into AdDownloadBean objects.
 * exists checks for a database file with the table's name, and queryAll reads every row through
 * AdDatabaseHelper and maps each named column onto a bean field. Both methods are static
 * synchronized, so they never run at the same time.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OldDownloadDao {

    /**
     * Checks for a database file whose name is the table name, not for the table itself; any
     * exception gives false.
     */
    synchronized public static boolean exists(Context context) {
        try {
            return context.getDatabasePath(Table.TABLE_NAME).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Column names of the legacy table; queryAll looks each one up by name, so they must match the
     * stored schema.
     */
    public static class Table {

        public static final String TABLE_NAME = "AdDownloadBean";

        public static final String TYPE = "type";

        public static final String UNIQUE_ID = "uniqueId";

        public static final String DOWNLOAD_ID = "downloadId";

        public static final String DOWNLOAD_URL = "downloadUrl";

        public static final String PATH = "path";

        public static final String STATE = "state";

        public static final String START_DOWNLOAD_URL = "startDownloadUrl";

        public static final String DOWNLOADED_URL = "downloadedUrl";

        public static final String START_INSTALL_URL = "startInstallUrl";

        public static final String INSTALLED_URL = "installedUrl";

        public static final String DOWNLOAD_TIME = "downloadTime";

    }

    /**
     * Never returns null: no rows, a failed query or an error all yield a list, holding any beans
     * built before the failure; if row 3 of 5 fails, the result has 2 beans.
     */
    synchronized public static List<AdDownloadBean> queryAll(Context context) {
        List<AdDownloadBean> beans = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getDefault(context).query(Table.TABLE_NAME, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    AdDownloadBean bean = new AdDownloadBean();

                    // Each column is found by name, so column order does not matter; if a column
                    // is missing, reading that row fails and the loop ends through the catches
                    // below.
                    int type = cursor.getInt(cursor.getColumnIndex(Table.TYPE));
                    String uniqueId = cursor.getString(cursor.getColumnIndex(Table.UNIQUE_ID));
                    long downloadId = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_ID));
                    String downloadUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOAD_URL));
                    String path = cursor.getString(cursor.getColumnIndex(Table.PATH));
                    int state = cursor.getInt(cursor.getColumnIndex(Table.STATE));
                    long downloadTime = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_TIME));

                    String startDownloadUrl = cursor.getString(cursor.getColumnIndex(Table.START_DOWNLOAD_URL));
                    String downloadedUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOADED_URL));
                    String startInstallUrl = cursor.getString(cursor.getColumnIndex(Table.START_INSTALL_URL));
                    String installedUrl = cursor.getString(cursor.getColumnIndex(Table.INSTALLED_URL));

                    bean.type = type;
                    bean.uniqueId = uniqueId;
                    bean.downloadId = downloadId;
                    bean.downloadUrl = downloadUrl;
                    bean.path = path;
                    bean.state = state;
                    bean.downloadTime = downloadTime;

                    bean.startDownloadUrl = startDownloadUrl;
                    bean.downloadedUrl = downloadedUrl;
                    bean.startInstallUrl = startInstallUrl;
                    bean.installedUrl = installedUrl;

                    beans.add(bean);

                }
            }
        } catch (Exception e) {
            LogUtil.e(() -> "DownloadDao", e);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable throwable) {
            LogUtil.e(() -> "DownloadDao", throwable);
        } finally {
            // The cursor is closed on every path, and an error while closing is only printed.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return beans;

    }

}
