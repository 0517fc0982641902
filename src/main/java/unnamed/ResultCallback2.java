package unnamed;

/** A yes/no result handed back by a popup. */
public interface ResultCallback2 {
    void invoke(boolean result);
}
