package unnamed;

/** Merged lambda of AiolosSingleThread, BBAPMManager, BannerLogic, DebounceAspect, KidsNetCacheManager, LoginDialogLoginCallback, WorldMainCacheManager; see {@link HostLambda} for how its call reaches the owner. */
public class ShowBannerRunnable extends HostLambda {
    public ShowBannerRunnable(Object... args) {
        super(args);
    }
}
