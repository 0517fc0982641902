package unnamed;

/** Merged lambda of KidsNetwork, MainRecyclerView, UtilInit; see {@link HostLambda} for how its call reaches the owner. */
public class DrawingOrderCallback extends HostLambda {
    public DrawingOrderCallback(Object... args) {
        super(args);
    }
}
