package androidx.recyclerview.widget;

/**
 * The palette pages' holder pool: a page letting go of it (its adapter set to null) is not counted as a detach, so the
 * holders made ahead of time (PaletteClassifyViewPagerAdapter.preloadHolder) are not cleared with it.
 */
public class NoDetachRecycledViewPool extends RecyclerView.RecycledViewPool {
    @Override
    void detach() {
    }
}
