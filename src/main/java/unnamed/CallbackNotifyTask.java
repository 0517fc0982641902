package unnamed;

/** Merged lambda of ColorMainCommunityFragment, ColorMainPresenter, ColorStickerEditActivity, CourseModelImpl, DefaultGameDownload, GameActivity, GameZeroActivity; see {@link HostLambda} for how its call reaches the owner. */
public class CallbackNotifyTask extends HostLambda {
    public CallbackNotifyTask(Object... args) {
        super(args);
    }
}
