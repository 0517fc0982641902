package unnamed;

/** Merged lambda of CourseModelImpl; see {@link HostLambda} for how its call reaches the owner. */
public class CourseCallbackTask extends HostLambda {
    public CourseCallbackTask(Object... args) {
        super(args);
    }
}
