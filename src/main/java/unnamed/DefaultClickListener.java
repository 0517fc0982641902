package unnamed;

/** Merged lambda of CourseModelImpl; see {@link HostLambda} for how its call reaches the owner. */
public class DefaultClickListener extends HostLambda {
    public DefaultClickListener(Object... args) {
        super(args);
    }
}
