package unnamed;

/** Merged lambda of BaseMvpFragment, ColorMainActivityOnActivityCreated4, GameActivity, MagicHelper, MainThemeListHelper; see {@link HostLambda} for how its call reaches the owner. */
public class ThemeLastTimeConsumer extends HostLambda {
    public ThemeLastTimeConsumer(Object... args) {
        super(args);
    }
}
