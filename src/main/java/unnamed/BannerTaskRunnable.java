package unnamed;

/** Merged lambda of APKRouteTable, GameZeroActivity, InsertPicturePopup, KidsMarketUtil, ToastUtil, WorldMainDailyCycleManager; see {@link HostLambda} for how its call reaches the owner. */
public class BannerTaskRunnable extends HostLambda {
    public BannerTaskRunnable(Object... args) {
        super(args);
    }
}
