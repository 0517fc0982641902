package unnamed;

/** Merged lambda of ColorSlider; see {@link HostLambda} for how its call reaches the owner. */
public class ViewTouchListener extends HostLambda {
    public ViewTouchListener(Object... args) {
        super(args);
    }
}
