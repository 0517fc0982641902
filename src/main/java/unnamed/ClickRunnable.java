package unnamed;

/** Merged lambda of ClassifyImageView, ColorMainSettingFragment, DressGLSurfaceView, PaintLoadingView, StickerPaintEditActivity, ThemeLoadingView, WorldRecentEntryColumnView; see {@link HostLambda} for how its call reaches the owner. */
public class ClickRunnable extends HostLambda {
    public ClickRunnable(Object... args) {
        super(args);
    }
}
