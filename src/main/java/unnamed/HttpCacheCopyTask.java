package unnamed;

/** Merged lambda of PreloadImageCacheHandler; see {@link HostLambda} for how its call reaches the owner. */
public class HttpCacheCopyTask extends HostLambda {
    public HttpCacheCopyTask(Object... args) {
        super(args);
    }
}
