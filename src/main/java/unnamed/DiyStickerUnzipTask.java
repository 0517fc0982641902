package unnamed;

/** Merged lambda of DiyStickerViewHolder; see {@link HostLambda} for how its call reaches the owner. */
public class DiyStickerUnzipTask extends HostLambda {
    public DiyStickerUnzipTask(Object... args) {
        super(args);
    }
}
