package unnamed;

/** Merged lambda of InsertPictureHelper; see {@link HostLambda} for how its call reaches the owner. */
public class SpFactory extends HostLambda {
    public SpFactory(Object... args) {
        super(args);
    }
}
