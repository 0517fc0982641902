package unnamed;

/** Merged lambda of WorldCourseColumnView; see {@link HostLambda} for how its call reaches the owner. */
public class CourseColumnIconClickListener extends HostLambda {
    public CourseColumnIconClickListener(Object... args) {
        super(args);
    }
}
