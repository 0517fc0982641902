package unnamed;

/** Merged lambda of PreloadImageCacheHandler; see {@link HostLambda} for how its call reaches the owner. */
public class CrashReporter extends HostLambda {
    public CrashReporter(Object... args) {
        super(args);
    }
}
