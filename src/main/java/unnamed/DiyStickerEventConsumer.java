package unnamed;

/** Merged lambda of DiyStickerViewHolder; see {@link HostLambda} for how its call reaches the owner. */
public class DiyStickerEventConsumer extends HostLambda {
    public DiyStickerEventConsumer(Object... args) {
        super(args);
    }
}
