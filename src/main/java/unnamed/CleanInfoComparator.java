package unnamed;

/** Merged lambda of GoogleProductBean, MainRecentManager, ThemeDataHelper, WebViewRouter, WorldDataManager; see {@link HostLambda} for how its call reaches the owner. */
public class CleanInfoComparator extends HostLambda {
    public CleanInfoComparator(Object... args) {
        super(args);
    }
}
