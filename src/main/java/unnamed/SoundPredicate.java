package unnamed;

/** Merged lambda of SoundManager; see {@link HostLambda} for how its call reaches the owner. */
public class SoundPredicate extends HostLambda {
    public SoundPredicate(Object... args) {
        super(args);
    }
}
