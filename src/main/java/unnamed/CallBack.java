package unnamed;

/** A sound's end: success tells whether it played. */
public interface CallBack {
    void onComplete(boolean success);
}
