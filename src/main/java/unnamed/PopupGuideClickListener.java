package unnamed;

/** Merged lambda of GuidePopup; see {@link HostLambda} for how its call reaches the owner. */
public class PopupGuideClickListener extends HostLambda {
    public PopupGuideClickListener(Object... args) {
        super(args);
    }
}
