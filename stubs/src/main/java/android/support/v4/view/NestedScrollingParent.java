// Stand-in for the support library's android.support.v4.view.NestedScrollingParent (com.android.support:support-compat),
// which io.github.scwang90:refresh-layout-kernel's SmartRefreshLayout names as its interface; no served library on
// Maven Central has it. The app's code calls none of its members (SmartRefreshLayout declares them itself).
package android.support.v4.view;

public interface NestedScrollingParent {
}
