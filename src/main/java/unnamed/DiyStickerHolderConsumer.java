package unnamed;

/** Merged lambda of DiyStickerViewHolder; see {@link HostLambda} for how its call reaches the owner. */
public class DiyStickerHolderConsumer extends DiyStickerLastTimeConsumer {
    public DiyStickerHolderConsumer(Object... args) {
        super(args);
    }
}
