package unnamed;

import com.jalnoren.color.download.PackageDownloadInfo;
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerViewHolder;

/**
 * Merged lambda of DiyStickerViewHolder; see {@link HostLambda} for how its call reaches the owner. Made with the
 * holder first, it is the holder's DOWNLOAD_PROGRESS observer: the download info goes to updateDownloadState.
 */
public class DiyStickerHolderConsumer extends DiyStickerLastTimeConsumer {
    public DiyStickerHolderConsumer(Object... args) {
        super(args);
    }

    @Override public void accept(Object value) {
        if (arg(0) instanceof DiyStickerViewHolder && value instanceof PackageDownloadInfo) {
            ((DiyStickerViewHolder) arg(0)).updateDownloadState((PackageDownloadInfo) value);
        } else {
            super.accept(value);
        }
    }
}
