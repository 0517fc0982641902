package unnamed;

/** Merged lambda of SyncOrderWaringDialog, UserAvatarPopup, WorldDataManager, WorldDownloadManager, WorldPageLoadingView; see {@link HostLambda} for how its call reaches the owner. */
public class LoadingLayoutTask extends HostLambda {
    public LoadingLayoutTask(Object... args) {
        super(args);
    }
}
