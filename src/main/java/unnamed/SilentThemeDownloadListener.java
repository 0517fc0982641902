package unnamed;

/** Merged lambda of ThemeSilentDownHelper; see {@link HostLambda} for how its call reaches the owner. */
public class SilentThemeDownloadListener extends HostLambda {
    public SilentThemeDownloadListener(Object... args) {
        super(args);
    }
}
