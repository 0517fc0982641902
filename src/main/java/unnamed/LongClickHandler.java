package unnamed;

/** Merged lambda of ColorMainSettingFragment; see {@link HostLambda} for how its call reaches the owner. */
public class LongClickHandler extends HostLambda {
    public LongClickHandler(Object... args) {
        super(args);
    }
}
