package unnamed;

/** Merged lambda of BasePaintEditActivity, ColorMainDiyFragment, DiyMyPaintsActivity, DressUpMallActivity, ModelDressUpActivity, ModelPaintActivity, SearchActivity, StickerPaintEditActivity, StickerPaintsActivity; see {@link HostLambda} for how its call reaches the owner. */
public class WindowInsetsListener extends HostLambda {
    public WindowInsetsListener(Object... args) {
        super(args);
    }
}
