package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.data.AiolosDataStore;
import com.jalnoren.aiolos.device.DeviceUtils;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.NetworkTypes;
import com.jalnoren.aiolos.device.PreferenceUtil;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.payload.PayloadBuilder;
import com.jalnoren.aiolos.interfaces.IAppStateListener;
import com.jalnoren.aiolos.interfaces.IExitListener;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.monitor.ReportMonitor;
import com.jalnoren.aiolos.network.NetworkHelper;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.DevBean;
import com.jalnoren.aiolos.pojo.EventBean;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.safe.SafeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accumulates foreground time and sends cached events. mode records what the last submitEvents
 * call passed, and only mode 3 reaches the exit listener.
 */
public class EventLogic {
    private static final EventLogic INSTANCE = new EventLogic();

    private Context context;
    private EventSession currentSession;
    /**
     * Blocks a second upload while one is in flight. Every path that ends an upload clears it
     * through resetUploading.
     */
    private boolean uploading;
    private IExitListener listener;
    private int mode;
    private IGetAppLastUseDurationListener durationListener;
    private String lastUseDurationKey = "aiolos_last_use_duration";
    private Map<String, IAppStateListener> listeners = new HashMap<>();
    private boolean safeReported = false;
    private boolean enabled;

    private EventLogic() {
    }

    /**
     * Queues the session as a type "10" event, with the start time as value and the foreground
     * span as extra. It then merges and flushes so the event is in the cache that uploadEvents
     * reads.
     */
    private void reportSession() {
        if (currentSession == null) {
            return;
        }
        EventBean event = new EventBean();
        event.setEventid(currentSession.getEventId());
        event.setEventValue("" + currentSession.getLastUseTime());
        event.setEventSessionid(currentSession.getSessionId());
        event.setEventExtra("" + currentSession.getForegroundDuration());
        event.setEventType("10");
        event.setAppversion(AiolosConfig.appVersion);
        EventManager.getInstance().addPendingEvent(event);
        try {
            EventManager.getInstance().mergeCalculateEvents();
            EventManager.getInstance().flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before the cache is read so that overlapping submits return early.
     */
    private void uploadEvents() throws IOException, JSONException {
        if (uploading) {
            LogUtils.d("【事件】:正在提交");
            return;
        }
        uploading = true;
        List<String> cachedEvents = EventManager.getInstance().getCachedEvents();
        // Nothing is cached, so no request is made and the flag is released.
        if (cachedEvents == null || cachedEvents.size() <= 0) {
            uploading = false;
            return;
        }
        String encoded;
        try {
            AppBean app = AppInfoProvider.getInstance().buildAppBean();
            DevBean dev = DevInfoProvider.getInstance().buildDevBean();

            DataBean data = new DataBean();
            data.setApp(app);
            data.setDev(dev);
            data.setEvents(cachedEvents);

            encoded = PayloadBuilder.buildEncodedPayload(context, data);
        } catch (Exception e) {
            uploading = false;
            throw e;
        }
        Map<String, String> payload = new HashMap<>();
        payload.put("data", encoded);
        String eventUrl = "https://collect.example/event";
        NetworkHelper.getInstance().postForm(eventUrl, payload, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ReportMonitor.reportError("1004", e.getMessage());
                resetUploading();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ReportMonitor.reportError("1005", String.valueOf(response.code()));
                        response.close();
                        resetUploading();
                        return;
                    }
                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);
                    String status = jsonObject.getString("status");
                    // Only status "1" clears the local caches. On any other outcome the events and
                    // the module, account, track, page and tag data stay for the next attempt.
                    if ("1".equals(status)) {
                        EventManager.getInstance().clearCache();
                        ModuleManager.getInstance().clearModuleCache();
                        AccountLogic.getInstance().clearCache();
                        TrackManager.getInstance().clearTrackFile();
                        PageTrackingManager.getInstance().deleteCache();
                        UserTagManager.getInstance().clearCache();
                        LogUtils.d("【examplecorp-aiolos】upload success!");
                        ReportMonitor.reportStatus("成功");
                    } else {
                        ReportMonitor.reportError("1007", String.valueOf(status));
                    }
                    // Reached on success and on a non-"1" status alike, so the flag is released in
                    // both cases.
                    resetUploading();
                } catch (Exception e) {
                    ReportMonitor.reportError("1006", e.getMessage());
                    e.printStackTrace();
                    resetUploading();
                }
            }
        }, "YOUR_APP_ID");
    }

    private void reportLastUseDuration() {
        // Records an event on every call, then hands over the accumulated duration and zeroes it.
        // A zero total skips the listener.
        Aiolos.getInstance().recordEvent("app-83453d9998a24a0f821b456ecb907b78");
        long lastUseDuration = PreferenceUtil.getLong(context, lastUseDurationKey, 0);
        if (lastUseDuration > 0) {
            if (durationListener != null) {
                durationListener.receive(lastUseDuration);
            }
            PreferenceUtil.putLong(context, lastUseDurationKey, 0L);
        }
    }

    /**
     * With no init data, a request is started and this submission is skipped. With data present,
     * sending also waits on UrlCodec being ready.
     */
    private boolean checkInitData() {
        String info = AiolosDataStore.getInstance().getInitData();
        if (TextUtils.isEmpty(info)) {
            LogUtils.d("【事件】:初始化数据不存在");
            SessionLogic.getInstance().getInitLogic().requestInitData();
            return false;
        }
        LogUtils.d("【事件】:初始化数据存在");
        return UrlCodec.getInstance().isReady();
    }

    private void resetUploading() {
        notifyFinished(listener);
        uploading = false;
    }

    public void notifyListeners(boolean isOvertime, long totalTime) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (Map.Entry<String, IAppStateListener> entry : listeners.entrySet()) {
            entry.getValue().onResume(isOvertime, totalTime);
        }
    }

    /**
     * Starts with an empty session. The pause and exit paths create one if it is missing.
     */
    public void init(Context context, String appKey, String channel) {
        this.context = context;
        currentSession = new EventSession();

    }

    public void onAppStart() {
        reportLastUseDuration();
        notifyListeners(true, 0);
    }

    private void notifyBackground(long pauseTime) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (Map.Entry<String, IAppStateListener> entry : listeners.entrySet()) {
            entry.getValue().onExit(pauseTime);
        }
    }


    /**
     * Writes the flag only after enable() and only when the span exceeds 10 ms.
     */
    private void markBaseUsage(long pauseTime) {
        if (enabled && pauseTime > 10) {
            PreferenceUtil.putString(context, "base_u_n", "1");
        }
    }

    /**
     * Only a resume past the session timeout hands over the accumulated duration, as a cold start
     * does.
     */
    public void onAppResume(boolean isOvertime, long totalTime) {
        if (isOvertime) {
            reportLastUseDuration();
        }
        notifyListeners(isOvertime, totalTime);
    }

    /**
     * 从前台到后台
     */
    public void onAppPause(long duration) {
        try {
            // Time the foreground span began. For example, now at 100000 with a 30000 ms span
            // gives 70000.
            long startTime = TimeUtils.now() - duration;
            // Adds this span to the stored running total, for example 45000 plus 30000 gives
            // 75000. reportLastUseDuration later reports and zeroes it.
            long lastUseTime = PreferenceUtil.getLong(context, lastUseDurationKey, 0) + duration;
            PreferenceUtil.putLong(context, lastUseDurationKey, lastUseTime);
            if (currentSession == null) {
                currentSession = new EventSession();
            }
            currentSession.setLastUseTime(startTime);
            currentSession.setSessionId(AiolosCore.getInstance().getSessionId());
            currentSession.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
            currentSession.setForegroundDuration(duration);
            markBaseUsage(duration);
            reportSession();
            boolean isChildFlow = DeviceUtils.isChildFlow();
            // Safety info goes out only outside child flow, when init is enabled and
            // getInitElapsed exceeds 1000. reportSafeInfo sends it at most once per process.
            if (!isChildFlow && AiolosConfig.getConfig().isEnableToInit()) {
                if (DeviceUtils.getInitElapsed() > 1000) {
                    reportSafeInfo();
                }
            }
            //上报事件
            submitEvents(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPushToken(String eventId, String token) {
        PayloadBuilder.addPushToken(context, eventId, token);
    }

    public void saveTag(String eventId, String values) {
        PayloadBuilder.saveTag(context, eventId, values);
    }

    public void reportSafeInfo() {
        // Set before collecting, so a failed collection is not retried in this process.
        if (safeReported) {
            return;
        }
        safeReported = true;
        try {
            AiolosConfig.collectSafeInfo();
            SafeBean safeBean = new SafeBean(AiolosConfig.rootInfo, AiolosConfig.emulatorInfo, AiolosConfig.hookInfo, AiolosConfig.debugInfo, AiolosConfig.proxyInfo, AiolosConfig.vpnInfo, AiolosConfig.signInfo, AiolosConfig.multiOpenInfo, AiolosConfig.installerInfo, AiolosConfig.locationInfo, AiolosConfig.accessibilityInfo, AiolosConfig.abiInfo, AiolosConfig.buildTagsInfo, AiolosConfig.fingerprintInfo);
            String safeStr = new Gson().toJson(safeBean);
            Aiolos.getInstance().recordEvent("GC80F37FA_AF24_EE8E_C131_B77CCCB4064B", safeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onAppExit(long duration, IExitListener listener) {
        try {
            long startTime = TimeUtils.now() - duration;
            // Unlike onAppPause, background listeners are told here and no safety report is made.
            notifyBackground(duration);
            long lastUseTime = PreferenceUtil.getLong(context, lastUseDurationKey, 0) + duration;
            PreferenceUtil.putLong(context, lastUseDurationKey, lastUseTime);
            if (currentSession == null) {
                currentSession = new EventSession();
            }
            currentSession.setLastUseTime(startTime);
            currentSession.setSessionId(AiolosCore.getInstance().getSessionId());
            currentSession.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
            currentSession.setForegroundDuration(duration);
            markBaseUsage(duration);
            reportSession();
            // Stored before submitEvents(3) so that notifyFinished can reach it on every path,
            // including when there is no network.
            this.listener = listener;
            submitEvents(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDurationListener(IGetAppLastUseDurationListener durationListener) {
        this.durationListener = durationListener;
    }

    public void registerListener(IAppStateListener stateListener) {
        // One listener per class: registering another instance of the same class replaces the
        // earlier one.
        String name = stateListener.getClass().getName();
        listeners.put(name, stateListener);
    }

    class EventSession {
        private String eventId;
        private String sessionId;
        private long lastUseTime;
        private long foregroundDuration;

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getEventId() {
            return eventId;
        }

        public long getForegroundDuration() {
            LogUtils.d("【事件】:【统计时长】:在前台时长" + foregroundDuration);
            return foregroundDuration;
        }

        public void setLastUseTime(long lastUseTime) {
            this.lastUseTime = lastUseTime;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setForegroundDuration(long foregroundDuration) {
            this.foregroundDuration = foregroundDuration;
        }

        public String getSessionId() {
            return sessionId;
        }

        public long getLastUseTime() {
            return lastUseTime;
        }
    }

    public void enable(Context context) {
        this.context = context;
        enabled = true;
    }

    public void submitEvents(int mode) {
        this.mode = mode;
        // Without a network, the exit listener in mode 3 is told at once and nothing is sent.
        if (!NetworkTypes.isNetworkAvailable(context)) {
            notifyFinished(listener);
            return;
        }
        try {
            if (checkInitData()) {
                ReportMonitor.reportStatus("开始");
                uploadEvents();
            } else {
                notifyFinished(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFinished(listener);
        }
    }

    /**
     * Acts only when the last submitEvents call passed 3. Other modes return without calling the
     * listener.
     */
    private void notifyFinished(IExitListener listener) {
        switch (mode) {
            case 3:
                break;
            default:
                return;
        }
        if (null != listener) {
            listener.onFinished(EventLogic.class.getSimpleName());
        }
    }

    public void recordEvent2(String tracker, String label) {
        Aiolos.getInstance().recordEvent(tracker, label);
    }

    public void recordUserAction(String actionId) {
        Aiolos.getInstance().recordEvent(actionId);
    }

    public static synchronized EventLogic getInstance() {
        return INSTANCE;
    }

}
