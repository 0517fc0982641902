package unnamed;

/** Merged lambda of BasePaintEditActivity; see {@link HostLambda} for how its call reaches the owner. */
public class EditClickListener extends HostLambda {
    public EditClickListener(Object... args) {
        super(args);
    }
}
