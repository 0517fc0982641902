package unnamed;

/** Merged lambda of ErrorAnalysisInterceptor; see {@link HostLambda} for how its call reaches the owner. */
public class ApiFailureRecordTask extends HostLambda {
    public ApiFailureRecordTask(Object... args) {
        super(args);
    }
}
