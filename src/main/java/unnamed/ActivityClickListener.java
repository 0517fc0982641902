package unnamed;

/** Merged lambda of ColorMainSettingFragment, GuidePopup, InsertPicturePopup, InterstitialBridgeActivity, MainLogoView, MainSettingMenu, MainVipMenu, PcAccountFragment; see {@link HostLambda} for how its call reaches the owner. */
public class ActivityClickListener extends HostLambda {
    /** Selector of the parent centre's language row. */
    public static final int ACTIVITY_LANGUAGE_SETTING = 26;

    public ActivityClickListener(Object... args) {
        super(args);
    }
}
