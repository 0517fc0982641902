package unnamed;

/** Merged lambda of BasePaintEditActivity; see {@link HostLambda} for how its call reaches the owner. */
public class AgeInputListener extends HostLambda {
    public AgeInputListener(Object... args) {
        super(args);
    }
}
