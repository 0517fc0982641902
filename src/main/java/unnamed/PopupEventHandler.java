package unnamed;

/** Merged lambda of RemoveAdPopup; see {@link HostLambda} for how its call reaches the owner. */
public class PopupEventHandler extends HostLambda {
    public PopupEventHandler(Object... args) {
        super(args);
    }
}
