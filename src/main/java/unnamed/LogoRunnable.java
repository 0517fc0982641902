package unnamed;

/** Merged lambda of MainLogoView; see {@link HostLambda} for how its call reaches the owner. */
public class LogoRunnable extends HostLambda {
    public LogoRunnable(Object... args) {
        super(args);
    }
}
