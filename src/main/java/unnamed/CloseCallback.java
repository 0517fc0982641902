package unnamed;

/** Told when a popup closes; the popup itself is passed. */
public interface CloseCallback {
    void onClose(Object popup);
}
