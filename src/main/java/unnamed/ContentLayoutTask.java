package unnamed;

/** Merged lambda of LoginHelper, MyFansFragment, PaintLoadingView, RequestProtocolV1; see {@link HostLambda} for how its call reaches the owner. */
public class ContentLayoutTask extends HostLambda {
    public ContentLayoutTask(Object... args) {
        super(args);
    }
}
