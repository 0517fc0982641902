package unnamed;

/** Merged lambda of LikeNumDumpTextView; see {@link HostLambda} for how its call reaches the owner. */
public class CharUpdateListener extends HostLambda {
    public CharUpdateListener(Object... args) {
        super(args);
    }
}
