package timer;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.aroter.interfaces.IARouteActivityLifecycle;
import com.jalnoren.aroter.interfaces.IARouteHomePageShow;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.timer.manager.RestTimerManager;

/**
 * Play-time counter (/Plugin_Timer/Timer): counts while pages are shown and sends the child to the
 * rest page when the parent's daily limit is reached (RestTimerManager decides).
 */
@Route(path = "/Plugin_Timer/Timer")
public class TimerProvider implements IARouteActivityLifecycle, IARouteHomePageShow {

    @Override
    public void init(Context context) {
    }

    @Override
    public void onHomePageShow(boolean isShow) {
        if (isShow) {
            RestTimerManager.getInstance().start();
        } else {
            RestTimerManager.getInstance().stop();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The rest page itself is not play time.
        if (!(activity instanceof RestActivity)) {
            RestTimerManager.getInstance().start();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!(activity instanceof RestActivity)) {
            RestTimerManager.getInstance().stop();
        }
    }
}
