package unnamed;

import android.content.Context;
import android.view.View;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.Transport;

/** Merged lambda of BaseMvpFragment, ColorMainActivityOnContentViewInflated, GameActivity, MagicHelper, MainThemeListHelper; see {@link HostLambda} for how its call reaches the owner. */
public class ThemeLastTimeConsumer extends HostLambda implements Transport,
        com.ralbetec.jalnoren.color.ui.activity.main.adapter.OnItemExposeListener {
    public ThemeLastTimeConsumer(Object... args) {
        super(args);
    }

    @Override
    public void order(Context context, View view) {
        call(context, view);
    }

    /** An item's exposure on the home list (analytics only: nothing is reported here). */
    @Override
    public void onItemViewVisible(boolean isVisible, int position) {
    }
}
