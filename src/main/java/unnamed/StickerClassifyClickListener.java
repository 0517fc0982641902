package unnamed;

/** Merged lambda of CreationAdapter; see {@link HostLambda} for how its call reaches the owner. */
public class StickerClassifyClickListener extends HostLambda {
    public StickerClassifyClickListener(Object... args) {
        super(args);
    }
}
