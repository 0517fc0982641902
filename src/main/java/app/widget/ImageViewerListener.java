/*
 * A callback that receives the ImageViewerPopupView and the position of the page it switched to.
 */
package app.widget;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface ImageViewerListener {

    void onPageChanged(@NonNull ImageViewerPopupView popupView, int position);
}
