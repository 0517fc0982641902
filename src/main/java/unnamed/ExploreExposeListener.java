package unnamed;

/** Merged lambda of MainThemeListHelper; see {@link HostLambda} for how its call reaches the owner. */
public class ExploreExposeListener extends HostLambda
        implements com.ralbetec.jalnoren.color.ui.activity.main.adapter.OnItemExposeListener {
    public ExploreExposeListener(Object... args) {
        super(args);
    }

    /** An item's exposure on the home list (analytics only: nothing is reported here). */
    @Override
    public void onItemViewVisible(boolean isVisible, int position) {
    }
}
