/*
 * Lazily builds one shared RequestServiceV1 from KidsNetwork and supplies an observer for its raw
 * responses. GameRequestObserverV1 reads each response body as text. A non-empty body with a
 * non-empty key is posted to the main thread as a ContentLayoutTask with 22. Any failure becomes a
 * JSON object with status and info, posted as a ContentLayoutTask with 23.
 */
package com.jalnoren.plugin.base.gamecore.network;

import android.text.TextUtils;

import com.jalnoren.plugin.base.network.KidsNetwork;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import unnamed.ContentLayoutTask;
import unnamed.ErrorReporter;

/**
 * 1.0接口层，直接对接的线上接口
 */
public class RequestProtocolV1 {
    /**
     * Volatile so the double-checked locking in getService publishes a fully built service to
     * other threads.
     */
    public static volatile RequestServiceV1 service;

    public static RequestServiceV1 getService() {
        if (service == null) {
            synchronized (RequestServiceV1.class) {
                if (service == null) {
                    // Checked again under the lock so two threads racing past the first check
                    // create only one service.
                    service = KidsNetwork.getInstance().create3(RequestServiceV1.class);
                }
            }
        }
        return service;
    }

    public static class GameRequestObserverV1 extends BaseSimpleObserver<ResponseBody> {
        public final String key;
        public final String value;

        public GameRequestObserverV1(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            // Transport errors take the same path as bad bodies; ErrorReporter builds the message
            // from the error with a -999_ prefix.
            sendErrorInfo(new Throwable(ErrorReporter.appendMessage(e, new StringBuilder("-999_"))));
        }

        @Override
        public void onNext(ResponseBody body) {
            try {
                // string() reads the whole body; a read failure lands in the catch below with a
                // -995_ prefix.
                String result = body.string();
                if (TextUtils.isEmpty(result)) {
                    sendErrorInfo(new Throwable("empty data"));
                    return;
                }
                // An empty key ends quietly, with no data and no error posted, even though the
                // body was already read.
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                // 由子线程切换到主线程显示数据
                KidsThreadUtil.runOnMainThread(new ContentLayoutTask(22,this,result));
            } catch (Throwable e) {
                sendErrorInfo(new Throwable("-995_" + e));
            }
        }

        @Override
        public void onComplete() {

        }

        public void sendErrorInfo(Throwable e) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", "-1");
                jsonObject.put("info", e.getMessage());
                // Errors are also handed to the main thread, so success and failure arrive on the
                // same thread.
                KidsThreadUtil.runOnMainThread(new ContentLayoutTask(23, this, jsonObject));
            } catch (Exception ex) {
                // A failure while building the JSON is only printed, and no error task is posted.
                ex.printStackTrace();
            }
        }
    }

    public static class FileMediaType {
    }

}
