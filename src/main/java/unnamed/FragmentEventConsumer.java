package unnamed;

/** Merged lambda of ColorMainCommunityFragment; see {@link HostLambda} for how its call reaches the owner. */
public class FragmentEventConsumer extends HostLambda {
    public FragmentEventConsumer(Object... args) {
        super(args);
    }
}
