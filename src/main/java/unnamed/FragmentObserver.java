package unnamed;

/** Merged lambda of ColorMainCommunityFragment; see {@link HostLambda} for how its call reaches the owner. */
public class FragmentObserver extends HostLambda {
    public FragmentObserver(Object... args) {
        super(args);
    }
}
