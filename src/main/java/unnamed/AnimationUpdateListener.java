package unnamed;

/** Merged lambda of GuideBackgroundView, MessageFloatingView, MessageRedDotView; see {@link HostLambda} for how its call reaches the owner. */
public class AnimationUpdateListener extends HostLambda {
    public AnimationUpdateListener(Object... args) {
        super(args);
    }
}
