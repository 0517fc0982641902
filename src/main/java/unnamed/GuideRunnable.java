package unnamed;

/** Merged lambda of PaletteLayout; see {@link HostLambda} for how its call reaches the owner. */
public class GuideRunnable extends HostLambda {
    public GuideRunnable(Object... args) {
        super(args);
    }
}
