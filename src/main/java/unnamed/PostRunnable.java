package unnamed;

/** Merged lambda of PaletteLayout; see {@link HostLambda} for how its call reaches the owner. */
public class PostRunnable extends HostLambda {
    public PostRunnable(Object... args) {
        super(args);
    }
}
