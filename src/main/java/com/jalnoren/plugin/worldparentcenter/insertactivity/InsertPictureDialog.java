/*
 * Shows one configured insert picture as a popup that back can cancel but a touch outside cannot.
 * initPopup sizes the layout, wires the image and close clicks, starts the Glide load and
 * schedules the audio. Tapping the image records analytics, checks the network and tags the
 * subscription source. It then asks for parent verification if the bean requires it, opens the
 * link through InsertPictureHelper and closes. The close button, back and a link tap each mark the
 * bean as shown, and every call to dismiss releases the OnlineSoundManager.
 */
package com.jalnoren.plugin.worldparentcenter.insertactivity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.baseservice.R;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.managers.OnlineSoundManager;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugin.xpopup.core.xpopup.PopupWrapper;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.KidsImageLoadResult;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import app.widget.PopupLifecycle;

/**
 * Description：插入图的弹窗
 */
public class InsertPictureDialog extends BaseXPopup {

    /**
     * 弹窗内容
     */
    private final InsertPictureBean pictureBean;

    private KidsImageView imageView;
    private ImageView     closeView;

    public InsertPictureDialog(Context context, @NonNull InsertPictureBean pictureBean) {
        super(context);
        // 可取消，但点击外部不可取消
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.pictureBean = pictureBean;

        setXPopupCallback(new PopupLifecycle() {
            @Override
            public boolean interceptBack() {
                // A back press records the bean as shown, just as the close button does, then
                // returns false.
                InsertPictureHelper.markDialogShown(pictureBean);
                return false;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onShow() {
            }
        });

    }

    @Override
    public int getLayoutId() {
        return com.jalnoren.plugin.worldparentcenter.R.layout.pc_popup_insert_picture;
    }

    @Override
    public void initPopup(PopupWrapper popupWrapper) {
        View popupLayout = getView(com.jalnoren.plugin.worldparentcenter.R.id.popup_layout);
        imageView = (KidsImageView) getView(com.jalnoren.plugin.worldparentcenter.R.id.img_iv);
        closeView = (ImageView) getView(com.jalnoren.plugin.worldparentcenter.R.id.close_iv);
        // The views are fetched before this check, so a null bean leaves the popup with no
        // listeners, image or sound.
        if (pictureBean == null) {
            //数据有问题直接返回
            return;
        }
        ViewGroup.LayoutParams layoutParams = popupLayout.getLayoutParams();
        // Width comes from the standard height and height from the standard width: a standard
        // height of 1000 and width of 2000 give 700 wide and 1600 tall.
        layoutParams.width = (int) (KidsUIUtil.getPhoneConf().getStandardHeight() * 0.7);
        layoutParams.height = (int) (KidsUIUtil.getPhoneConf().getStandardWidth() * 0.8);
        popupLayout.setLayoutParams(layoutParams);
        bindListeners();

        loadImage();
        playAudio();
    }

    @Override
    public void dismiss() {
        // Every close path here, including a link tap, goes through this method, so the online
        // sound player is released whenever the popup closes.
        super.dismiss();
        // 释放OnlineSoundManager资源
        OnlineSoundManager.get().release();
    }

    private void bindListeners() {

        // 点击图片
        imageView.setOnClickListener(this::onImageClick);
        // 关闭
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onImageClick(View view) {
        // 防快速点击
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        //点击统计
        AiolosSingleThread.recordEvent(WorldCommonAnalyticsManager.MAIN_ACTIVITY_DIALOG_CLICK, pictureBean.getId(), "open");
        // The open click is recorded before the network check, so an offline tap is counted but
        // only shows a toast.
        if (!KidsNetUtil.isConnect()) {
            ToastUtil.showToastShort(R.string.setting_net);
            return;
        }
        // 渠道统计
        int type = pictureBean.getType();
        // Types other than 4, 7 and 1 leave the subscription source as it was set before.
        if (type == 4) {
            AioSubscribePoint.setFrom("首页活动弹窗");
            AioSubscribePoint.setFromID(null);
        } else if (type == 7) {
            AioSubscribePoint.setFrom("游戏返回弹窗");
            AioSubscribePoint.setFromID(null);
        } else if (type == 1) {
            AioSubscribePoint.setFrom("家长中心弹窗");
            AioSubscribePoint.setFromID(null);
        }
        // 是否需要家长验证
        if (pictureBean.isNeedVerify()) {
            // When verification is required, its result arrives in onVerifyResult, and the link
            // opens only from there.
            VerifyPao.showVerify(
                    1, 275, true,
                    (requestCode, resultCode, data) -> {
                        onVerifyResult(requestCode, resultCode, data);
                    }, null);
        } else {
            handleClick();
        }
    }

    private void onVerifyResult(int requestCode, int resultCode, Intent data) {
        // Only request code 275, the one passed to showVerify, together with result code 1 leads
        // on to the link; any other result leaves the popup open.
        if (requestCode == 275 && resultCode == 1) { // 家长验证
            handleClick();
        }
    }

    private void onCloseClick(View view) {
        // 播放关闭音效
        KidsSoundManager.getInstance().playClose();
        // 关闭
        AiolosSingleThread.recordEvent(WorldCommonAnalyticsManager.MAIN_ACTIVITY_DIALOG_CLICK, pictureBean.getId(), "close");
        dismiss();
        // The bean is marked shown only after dismiss has released the sound player.
        InsertPictureHelper.markDialogShown(pictureBean);

    }


    private void handleClick() {
        String url = pictureBean.getUrl();
        // 点击统计
        AiolosCommonPoint.insertPicture("点击", url);

        // An empty link still records the click, but the popup stays open and the bean is left
        // unmarked.
        if (!TextUtils.isEmpty(url)) {
            //链接跳转
            InsertPictureHelper.onDialogClicked(pictureBean);
            // 关闭
            dismiss();
            InsertPictureHelper.markDialogShown(pictureBean);
        }
    }

    private void playAudio() {

        String audioUrl = pictureBean.getAudioUrl();
        // 需要限制内存占用时不播放音效
        if (!UIUtil.needLimitMemoryUsage() && !TextUtils.isEmpty(audioUrl)) {
            // 延迟播放
            KidsThreadUtil.executeMainDelay(() -> {
                playSound(audioUrl);
            }, 100L);
        }
    }


    private void loadImage() {
        String url = pictureBean.getImgUrl();
        String webpUrl = pictureBean.getWebpUrl();
        // 配置通用选项
        RequestOptions options = new RequestOptions()
                .placeholder(com.jalnoren.plugin.worldparentcenter.R.mipmap.pc_img_insert_picture_placeholder)
                .error(com.jalnoren.plugin.worldparentcenter.R.mipmap.pc_img_insert_picture_placeholder);

        // Passes both image addresses and the MagicHelper device flag to the loader. The same
        // placeholder covers loading and errors, and success reaches onImageLoaded through the
        // callback.
        KidsGlideImageLoader.get().loadImage(imageView,
                url,
                webpUrl,
                MagicHelper.getInstance().isDeviceEnable(),
                options,
                new InsertPictureLoadCallback(url));
    }


    /**
     * Called by InsertPictureLoadCallback after a successful load; it records one exposure per
     * load under the static image address.
     */
    public static void onImageLoaded(String url, KidsImageLoadResult success) {
        reportExposure(url, success);
    }

    private static void reportExposure(String url, KidsImageLoadResult success) {
        AiolosCommonPoint.insertPicture("曝光", url);
    }

    private static void playSound(String audioUrl) {
        // 使用OnlineSoundManager播放在线音频
        OnlineSoundManager.get().play(audioUrl, 4000L);
    }
}
