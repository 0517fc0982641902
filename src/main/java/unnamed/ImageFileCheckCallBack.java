package unnamed;

/** Merged lambda of KidsGlideImageLoader; see {@link HostLambda} for how its call reaches the owner. */
public class ImageFileCheckCallBack extends HostLambda {
    public ImageFileCheckCallBack(Object... args) {
        super(args);
    }
}
