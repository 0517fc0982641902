package unnamed;

/** Merged lambda of ColorMainPresenter; see {@link HostLambda} for how its call reaches the owner. */
public class ResponseMapper extends HostLambda {
    public ResponseMapper(Object... args) {
        super(args);
    }
}
