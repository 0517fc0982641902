package unnamed;

/** Merged lambda of BaseMvpActivity; see {@link HostLambda} for how its call reaches the owner. */
public class GetTimeLog extends HostLambda {
    public GetTimeLog(Object... args) {
        super(args);
    }
}
