package firebase;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.firebase.FirebaseApp;
import com.jalnoren.plugins.interfaces.IFireBaseCrashlytics;
import com.jalnoren.plugins.interfaces.IFireBaseRemoteConfig;
import com.jalnoren.plugins.interfaces.IFireBaseService;

import crashlytics.CrashlyticsManager;

/**
 * Firebase plugin (/Plugin_Firebase/Firebase): starts Firebase at application start and hands out
 * Remote Config and Crashlytics.
 */
@Route(path = "/Plugin_Firebase/Firebase")
public class FirebaseProvider implements IFireBaseService, com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider {

    @Override
    public void init(Context context) {
        initFirebase(context);
    }

    @Override
    public void initFirebase(Context context) {
        try {
            if (FirebaseApp.getApps(context).isEmpty()) {
                FirebaseApp.initializeApp(context);
            }
        } catch (Throwable e) {
            // No Firebase options (or parts) in this build: Remote Config answers its defaults.
            e.printStackTrace();
        }
    }

    @Override
    public IFireBaseRemoteConfig getFirebaseRemoteConfig() {
        return FirebaseConfigManager.getInstance();
    }

    @Override
    public IFireBaseCrashlytics getFirebaseCrashlytics() {
        return CrashlyticsManager.getInstance();
    }

    @Override
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        CrashlyticsManager.getInstance().setCollectionEnabled(enabled);
    }

    @Override
    public void setUserId(long userId) {
        CrashlyticsManager.getInstance().setUserId(userId);
    }

    @Override
    public void onHomePageShow(boolean isShow) {
        // Remote Config is fetched when its manager is first made; nothing to do per page.
    }
}
