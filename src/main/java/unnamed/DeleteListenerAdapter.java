package unnamed;

import com.ralbetec.jalnoren.color.ui.popup.PaintClearPopup;

import kotlin.jvm.functions.Function0;

/** Merged lambda of CreationDeletePopup, DressUpCleanPopup, FollowUserPopup; see {@link HostLambda} for how its call reaches the owner. */
public class DeleteListenerAdapter extends HostLambda implements PaintClearPopup.IDeleteListener {
    public DeleteListenerAdapter(Object... args) {
        super(args);
    }

    /** Each popup's confirm runs the onDelete its caller gave (the argument after the selector). */
    @Override
    public void onDelete() {
        ((Function0<?>) args[1]).invoke();
    }
}
