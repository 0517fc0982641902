package unnamed;

/** Merged lambda of PluginCrash, UtilInit; see {@link HostLambda} for how its call reaches the owner. */
public class ActivityTracker extends HostLambda {
    /** The parent centre's play-time and rest-time bars hand their progress here. */
    public static final ActivityTracker ControlUseTime = new ActivityTracker(30);
    public static final ActivityTracker ControlRestTime = new ActivityTracker(31);

    public ActivityTracker(Object... args) {
        super(args);
    }
}
