package unnamed;

/** Merged lambda of PaletteLayout; see {@link HostLambda} for how its call reaches the owner. */
public class RxEventConsumer extends HostLambda {
    public RxEventConsumer(Object... args) {
        super(args);
    }
}
