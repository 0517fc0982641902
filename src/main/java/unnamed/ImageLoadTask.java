package unnamed;

/** Merged lambda of KidsImageLoader; see {@link HostLambda} for how its call reaches the owner. */
public class ImageLoadTask extends HostLambda {
    public ImageLoadTask(Object... args) {
        super(args);
    }
}
