/*
 * Receives Firebase pushes, records which push plan arrived and hands refreshed tokens to the
 * analysis helper. handleIntent first runs the normal Firebase dispatch. Then, for receive
 * intents, it reads the "url" extra, parses its query parameters and, when a PushPlanID is
 * present, stores it on AioPushPoint before calling onReceive. The other callbacks mostly log.
 */
package com.jalnoren.plugin.firebase.message;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.app.AioPushPoint;
import com.jalnoren.utils.KidsUrlUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import java.util.Map;

/**
 * Firebase的推送接收服务类.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Only receive broadcasts carry a push payload; other actions skip the tracking.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            String url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // For example, a url ending "?PushPlanID=42" gives pushId "42". A missing or empty ID
            // stops here with nothing recorded.
            Map<?, ?> params = KidsUrlUtil.getUrlParamsMap(url);
            String pushId = (String) params.get("PushPlanID");
            if (TextUtils.isEmpty(pushId)) {
                return;
            }
            // The ID is stored first so that onReceive can read this push's ID.
            AioPushPoint.setPushID(pushId);
            AioPushPoint.onReceive();
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        KidsLogUtil.d(KidsLogTag.Push, "【onDeletedMessages】");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        KidsLogUtil.d(KidsLogTag.Push, "【onMessageReceived】" + remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Each refreshed token is submitted to the analysis helper before it is logged.
        SharjahAssistHelper.submitToken(token, 1000);
        KidsLogUtil.d(KidsLogTag.Push, "【token】" + token);
    }
}
