package unnamed;

import com.jalnoren.color.download.PackageDownloadInfo;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper;
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPaintItem;

import java.io.File;

/**
 * Merged lambda of DiyStickerViewHolder: a downloaded sticker template (downloadFile, paintId, fileMd5Value, info,
 * item) is unpacked where the sticker paint page reads it (ThemeDataHelper.unzipDiySticker), and its download info
 * is posted again as done (4) or failed (5), as the holder's state view reads it.
 */
public class DiyStickerUnzipTask extends HostLambda {
    public DiyStickerUnzipTask(Object... args) {
        super(args);
    }

    @Override public void run() {
        PackageDownloadInfo info = (PackageDownloadInfo) arg(3);
        boolean unzipped = ThemeDataHelper.unzipDiySticker((File) arg(0), (String) arg(1), (String) arg(2));
        ((DiyStickerPaintItem) arg(4)).setDownload(unzipped);
        info.setDownloadState(unzipped ? 4 : 5);
        KidsRxBus.post(KidsEvent.DOWNLOAD_PROGRESS, info);
    }
}
