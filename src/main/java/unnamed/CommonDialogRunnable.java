package unnamed;

/** Merged lambda of SubscribeImageRecyclerAdapter, SyncOrderWaringDialog, ThemeLoadingView; see {@link HostLambda} for how its call reaches the owner. */
public class CommonDialogRunnable extends HostLambda {
    public CommonDialogRunnable(Object... args) {
        super(args);
    }
}
