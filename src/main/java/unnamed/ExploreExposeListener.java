package unnamed;

/** Merged lambda of MainThemeListHelper; see {@link HostLambda} for how its call reaches the owner. */
public class ExploreExposeListener extends HostLambda {
    public ExploreExposeListener(Object... args) {
        super(args);
    }
}
