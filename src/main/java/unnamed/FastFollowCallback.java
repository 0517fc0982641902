package unnamed;

/** Merged lambda of ThemeDataHelper; see {@link HostLambda} for how its call reaches the owner. */
public class FastFollowCallback extends HostLambda {
    public FastFollowCallback(Object... args) {
        super(args);
    }
}
