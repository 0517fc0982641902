/*
 * Records flow-tracking entries as FlowTrackingBean objects and appends each queued batch to
 * "track.cache" in the app's files directory, one JSON array per line. addTrack and
 * addTrackWithMap add each track to both pendingTracks and allTracks. saveTracks writes the
 * pending batch and then clears it, and readTracks joins all lines back into one array. Two
 * preference flags record the first startup time and whether a post has been made. init must run
 * first to create the file; without it, saveTracks clears the pending list without writing.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.device.FileCacheUtils;
import com.jalnoren.aiolos.device.PreferenceUtil;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.pojo.FlowTrackingBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 流程跟踪管理器
 */
public class TrackManager {

    private static final TrackManager instance = new TrackManager();

    private CopyOnWriteArrayList<FlowTrackingBean> pendingTracks;
    /**
     * saveTracks clears only pendingTracks; this list keeps every track added.
     */
    private ArrayList<FlowTrackingBean> allTracks;
    private File trackFile;
    private Context context;

    private String trackFileName = "track.cache";
    private String firstStartupKey = "tracklogic_firststartup";
    /**
     * markFirstStartup writes true under this key, which hasPostActed reads; saveFirstStartupTime
     * writes the time under firstStartupKey.
     */
    private String postActedKey = "tracklogic_postActed";

    private TrackManager() {
        pendingTracks = new CopyOnWriteArrayList<FlowTrackingBean>();
        allTracks = new ArrayList<FlowTrackingBean>();
    }

    public void init(Context context, String apiKey, String channelId) {
        this.context = context;
        try {
            createTrackFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void flushTracks() {
        try {
            // Exceptions are printed and swallowed.
            saveTracks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flushTracksQuietly() {
        try {
            // Same as flushTracks: exceptions are printed and swallowed.
            saveTracks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONArray readTracks() throws IOException, JSONException {
        JSONArray tracks = new JSONArray();
        if (trackFile != null) {
            // FileReader throws FileNotFoundException if the file has been deleted since init.
            BufferedReader reader = new BufferedReader(new FileReader(trackFile));
            // Each line is one JSON array written by saveTracks; the tracks of all lines are
            // joined into one flat array.
            for (String tmp; (tmp = reader.readLine()) != null; ) {
                if (tmp.length() > 0) {
                    JSONArray batch = new JSONArray(tmp);
                    for (int i = 0; i < batch.length(); i++) {
                        tracks.put(batch.get(i));
                    }
                }
            }
            reader.close();
        }
        // Null rather than an empty array when the file holds no tracks.
        if (tracks.length() > 0) {
            return tracks;
        }
        return null;
    }

    public void markFirstStartup(Context context) {
        PreferenceUtil.putBoolean(context, postActedKey, true);
    }

    public void saveFirstStartupTime(Context context) {
        PreferenceUtil.putLong(context, firstStartupKey, TimeUtils.getCurrentTime());
    }

    /**
     * addTrack, addTrackWithMap and saveTracks share the instance lock, so no track can be added
     * between the batch write and clear() and then lost.
     */
    public synchronized void addTrack(String arg1, String arg2, String aim) {
        try {
            String time = TimeUtils.getCurrentTime() + "";
            FlowTrackingBean track = new FlowTrackingBean();
            track.setSourceTrackArg1(arg1);
            track.setSourceTrackArg2(arg2);
            track.setSourceTrackedTime(time);
            track.setAppVersion(AiolosConfig.appVersion);
            track.setAims(aim);
            pendingTracks.add(track);
            allTracks.add(track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void addTrackWithMap(String arg1, String arg2, Map<String, String> map) {
        try {
            String time = TimeUtils.getCurrentTime() + "";
            FlowTrackingBean track = new FlowTrackingBean();
            track.setSourceTrackArg1(arg1);
            track.setSourceTrackArg2(arg2);
            track.setSourceTrackedTime(time);
            track.setAppVersion(AiolosConfig.appVersion);
            // The entry "tcs" sets the cs value. Any other entry sets the aim to its key and the
            // active type to its value, so with several such entries the last in map order wins.
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if ("tcs".equals(key)) {
                        track.setAimsTrackCsValue(value);
                    } else {
                        track.setAims(key);
                        track.setAimsActiveType(value);
                    }
                }
            }
            pendingTracks.add(track);
            allTracks.add(track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Truncates the file to empty; pending tracks in memory are kept.
     */
    public void clearTrackFile() throws IOException {
        if (trackFile != null) {
            FileWriter writer = new FileWriter(trackFile);
            writer.write("");
            writer.flush();
            writer.close();
        }
    }

    public boolean hasPostActed(Context context) {
        return PreferenceUtil.getBoolean(context, postActedKey, false);
    }

    public static synchronized TrackManager getInstance() {
        return instance;
    }

    /**
     * Only the pending tracks are written, as a single line. "tcs" is left out when the cs value
     * is null or empty.
     */
    private synchronized void saveTracks() throws IOException, JSONException {
        if (pendingTracks != null && pendingTracks.size() > 0) {

            JSONArray events = new JSONArray();
            for (FlowTrackingBean track : pendingTracks) {
                JSONObject jobj = new JSONObject();
                jobj.put("tr1", track.getSourceTrackArg1());
                jobj.put("tr2", track.getSourceTrackArg2());
                jobj.put("stc", track.getSourceTrackedTime());
                jobj.put("aim", track.getAims());
                jobj.put("aic", track.getAimsActiveType());
                String cs = track.getAimsTrackCsValue();
                if (cs != null && !"".equals(cs)) {
                    jobj.put("tcs", cs);
                }
                jobj.put("spv", track.getAppVersion());
                events.put(jobj);
            }

            if (trackFile != null) {
                FileCacheUtils.appendLine(trackFile, events.toString(), true);
            }

            // Runs even when trackFile is null, so the batch is cleared whether or not it was
            // written.
            pendingTracks.clear();

        }
    }

    private void createTrackFile() throws IOException {
        // The path is resolved only once; later init calls keep the first file.
        if (trackFile == null) {
            File dir = context.getFilesDir();
            trackFile = new File(dir, trackFileName);
            if (!trackFile.exists()) {
                trackFile.createNewFile();
            }
        }
    }

}
