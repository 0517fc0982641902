package unnamed;

/** Merged lambda of LiteMain; see {@link HostLambda} for how its call reaches the owner. */
public class PopupStep extends HostLambda implements com.jalnoren.world.component.util.popup.chain.IPopupChain {
    public PopupStep(Object... args) {
        super(args);
    }

    /** A popup step of the home's chain on return from a game: shows when its owner answers true. */
    @Override public boolean show() { return Boolean.TRUE.equals(call()); }
}
