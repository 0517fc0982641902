package unnamed;

/** Base of the DIY sticker holder's "last time" observers; see {@link HostLambda}. */
public class DiyStickerLastTimeConsumer extends HostLambda {
    public DiyStickerLastTimeConsumer(Object... args) {
        super(args);
    }
}
