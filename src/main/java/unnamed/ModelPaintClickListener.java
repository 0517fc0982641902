package unnamed;

/** Merged lambda of ModelPaintActivity; see {@link HostLambda} for how its call reaches the owner. */
public class ModelPaintClickListener extends HostLambda {
    public ModelPaintClickListener(Object... args) {
        super(args);
    }
}
