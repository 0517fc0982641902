package unnamed;

/** Merged lambda of WorldCourseColumnView; see {@link HostLambda} for how its call reaches the owner. */
public class ActivityClickListener2 extends HostLambda {
    public ActivityClickListener2(Object... args) {
        super(args);
    }
}
