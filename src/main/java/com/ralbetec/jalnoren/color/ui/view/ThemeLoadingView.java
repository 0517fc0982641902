/*
 * Shows a loading card for a theme, with a banner image, an animated row of dots and a progress
 * bar, and drives the theme package download behind it. load checks that the theme exists, is
 * already on disk or can be fetched over a network connection, then downloadTheme tries the item's
 * file URLs one at a time. Download progress, completion and failure, the posted result and the
 * delayed close after progressToEnd all come back through onHostCall, which routes on the calling
 * class. The outcome reaches the screen through the CallBack stored by load, posted after
 * loadFinished stops the dot animation.
 */
package com.ralbetec.jalnoren.color.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoren.color.analytics.point.color.AioClickPoint;
import com.jalnoren.color.analytics.sharjah.point.MainSharjahPoint;
import com.jalnoren.color.download.theme.PackageDownloadParam;
import com.jalnoren.color.download.theme.ThemeDownloadAdaptHelper;
import com.jalnoren.color.download.theme.ThemeDownloadTask;
import com.jalnoren.color.utils.KidsNetUtil;
import com.jalnoren.color.utils.KidsToastUtil;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.api.bean.FileUrlData;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper;
import com.ralbetec.jalnoren.color.helper.ThemePathHelper;
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam;
import com.taldavex.magina.autolayout.AutoLayout;

import java.io.File;
import java.util.ArrayList;

import unnamed.ClickRunnable;
import unnamed.CommonDialogRunnable;
import unnamed.FailureListener;
import unnamed.FinishListener;
import unnamed.HostCall;
import unnamed.HostLambda;
import unnamed.LoadResultRunnable;
import unnamed.ProgressListener;

/**
 * 加载中的view
 */
public class ThemeLoadingView extends AutoConstraintLayout implements HostCall {

    /**
     * Passed as the duration to setProgress, so 0 makes the bar jump straight to the value instead
     * of animating.
     */
    public static final int DEFAULT_STATE = 0;

    public String themeId;
    public ThemeImageView themeImageView;
    public TextView loadingDotText;
    public ColorThemeItem themeItem;
    public ThemeProgressView progressView;
    public CallBack callBack;
    /**
     * Grows by one on every dot tick and is never reset, so the dots cycle through dotCount % 4,
     * starting with three dots, then zero, one, two, three and so on.
     */
    public int dotCount = 3;
    /**
     * Index of the next file URL to try; load resets it to 0 and each download failure in
     * onHostCall advances it.
     */
    public int retryCount = 0;
    /**
     * Set to false when a load starts and to true by notifyLoadResult; the dot runnable checks it
     * to stop rescheduling itself.
     */
    public boolean loadFinished=false;
    public boolean showProgressText=false;

    public ThemeLoadingView(Context context) {
        super(context);
        initViews();
    }

    public ThemeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ThemeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.color_view_theme_loading, this, true);
        themeImageView = findViewById(R.id.theme_iv);
        loadingDotText = findViewById(R.id.loading_dot_tv);
        progressView = findViewById(R.id.progress_view);

        themeImageView.setLoadingEnable(false);

        this.setOnClickListener(new ClickRunnable(21));
    }

    public boolean isShowProgressText() {
        return showProgressText;
    }

    public void setShowProgressText(boolean showProgressText) {
        this.showProgressText = showProgressText;
        if(progressView!=null){
            progressView.setShowProgressText(showProgressText);
        }
    }

    /**
     * Prepares the card without starting a download. The bar is reset first because
     * setLoadingProgress ignores any target at or below its current one, so the following
     * setProgress(1, ...) only takes effect on a freshly reset bar.
     */
    public void showLoading(String themeId){
        setVisibility(VISIBLE);
        resetProgress();

        themeItem = ThemeDataHelper.getThemeItem(themeId);
        if (themeItem != null) {
            int bannerImageWidth = (int) (AutoLayout.getScale(null) * 710);
            themeImageView.load(bannerImageWidth, themeItem.getPicUrl(), null, "");
        }

        loadFinished=false;
        // The first dot update comes after 300 ms, then one every 200 ms while loadFinished is
        // false; with dotCount at 3 the text shows three dots, then none, one, two and three
        // again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder dotBuilder = new StringBuilder();
                for (int i = 0; i < dotCount % 4; i++) {
                    dotBuilder.append(".");
                }
                dotCount++;
                loadingDotText.setText(dotBuilder);
                if(!loadFinished){
                    postDelayed(this, 200);
                }
            }
        }, 300);

        //初始化进度条
        setProgress(1, DEFAULT_STATE);
    }

    /**
     * Decides how the theme becomes available, and each early exit reports through
     * notifyLoadResult. Unlike showLoading, it neither shows the view nor resets the bar, so its
     * jump to 1 is ignored when the bar's target is already above 1.
     */
    public void load(EditPageOpenParam data,CallBack callBack){
        themeId = data.getThemeId();
        data.getDrawId();
        this.callBack=callBack;
        // A new load starts again from the first URL in the list.
        retryCount=0;
        loadFinished=false;
        themeItem = ThemeDataHelper.getThemeItem(themeId);
        //主题数据不存在
        if(themeItem==null){
            notifyLoadResult(false);
            return;
        }
        int bannerImageWidth = (int) (AutoLayout.getScale(null) * 710);
        themeImageView.load(bannerImageWidth,themeItem.getPicUrl(), null, "");

        postDelayed(new Runnable() {
            @Override
            public void run() {
                StringBuilder dotBuilder = new StringBuilder();
                for (int i = 0; i < dotCount % 4; i++) {
                    dotBuilder.append(".");
                }
                dotCount++;
                loadingDotText.setText(dotBuilder);
                if(!loadFinished){
                    postDelayed(this, 200);
                }
            }
        }, 300);

        //初始化进度条
        setProgress(1, DEFAULT_STATE);

        //当前主题已经下载完毕
        if(ThemePathHelper.isDownloaded(themeItem)){
            // A theme that is already on disk reports success at once with no download; the dot
            // animation stops because notifyLoadResult sets loadFinished.
            notifyLoadResult(true);
            return;
        }

        //网络情况检查
        boolean isNetConnected= KidsNetUtil.isConnected();
        if(!isNetConnected){
            // Without a connection the click is recorded by both analytics points with a
            // no-network reason before the toast and the failed result.
            AioClickPoint.commonItemClickResult("无网络",themeId);
            MainSharjahPoint.reportMainClickPaint(data.getSort(), data.getCover(), "无网络", themeId, data.getLabel(), data.getOrder());
            KidsToastUtil.showToastRes(R.string.mvp_net_error,Toast.LENGTH_LONG);
            notifyLoadResult(false);
            return;
        }
        downloadTheme(data);
    }

    /**
     * Starts one download attempt with the URL picked by retryCount. The listeners attached below
     * carry what onHostCall needs later: md5 and version for unpacking, and the URL list and open
     * parameters for the next retry.
     */
    public final void downloadTheme(EditPageOpenParam data){
        ArrayList<FileUrlData> fileUrlData = themeItem.getFileUrlData();
        // An empty or null URL list shows a toast and posts a failed load result.
        if(fileUrlData==null||fileUrlData.isEmpty()){
            KidsToastUtil.showToast(Toast.LENGTH_LONG, "Url Empty!");
            notifyLoadResult(false);
            return;
        }

        // Returns without reporting when every URL has been tried; the failure branch in
        // onHostCall reports the failure itself and does not call back here once retryCount
        // reaches the list size.
        if(retryCount==fileUrlData.size()){
            KidsLogUtil.logRelease("retryCount finish Exit! =="+retryCount);
            return;
        }

        //按重试次数轮换下载地址
        int index = retryCount % fileUrlData.size();
        // With two URLs, the first attempt reads index 0 and the retry after one failure reads
        // index 1.
        String fileUrl = fileUrlData.get(index).fileUrl;
        String md5 = fileUrlData.get(index).fileMD5;
        int version=themeItem.getVersion();

        File fileDir = new File(ThemePathHelper.getThemeDownPath());
        // The local file is named after the URL's last path segment, so a URL ending in
        // /pkg/theme.zip is saved as theme.zip in the theme download directory. A URL with no
        // slash keeps the whole string, because lastIndexOf gives -1 and the substring starts at
        // 0.
        File file = new File(fileDir, fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
        PackageDownloadParam.Builder builder = new PackageDownloadParam.Builder();
        builder.themeId = themeId;
        builder.downloadUrl = fileUrl;
        builder.fileMd5 = md5;
        builder.title = "主题下载";
        // rootPath receives the full target file path, not just the directory.
        builder.rootPath = file.getAbsolutePath();
        PackageDownloadParam downloadParam = new PackageDownloadParam(builder);
        ThemeDownloadTask task = ThemeDownloadAdaptHelper.Companion.getInstance()
                .download(downloadParam);
        task.progressListener = new ProgressListener(ThemeLoadingView.this,1);
        task.finishListener = new FinishListener(this,md5,version);
        task.failureListener = new FailureListener(this,fileUrlData,data,fileUrl);
        task.execute();
    }

    public final void notifyLoadResult(boolean isSuccess){
        // Marks the load as done first so the dot runnable stops, then posts the result so the
        // callback runs on a later turn of this view's message queue instead of inside the caller,
        // for example inside load itself.
        loadFinished=true;
        post(new LoadResultRunnable(this,isSuccess,0));
    }

    /**
     * A duration of 0 jumps to the value and any other duration animates; the bar ignores targets
     * that are not above its current target.
     */
    public void setProgress(int progress, int duration) {
        progressView.setLoadingProgress(progress, duration);
    }

    /**
     * Shows and resets the card like showLoading, but displays a supplied icon instead of a loaded
     * banner.
     */
    public void setThemeIconDrawable(Drawable iconDrawable) {
        setVisibility(VISIBLE);
        resetProgress();
        themeImageView.setThemeIconDrawable(iconDrawable);
    }

    public void resetProgress() {
        progressView.reset();
    }

    /**
     * 完成进度条，并延时完成整个加载
     */
    public void progressToEnd(Runnable runnable) {
        // The bar animates to 100 over 300 ms and the close is scheduled for the same 300 ms, so
        // the view hides once the full bar has been drawn. onHostCall's CommonDialogRunnable
        // branch hides the view and runs the runnable, skipping it when it is null.
        setProgress(100, 300);
        KidsThreadUtil.postToMainDelayed(300, new CommonDialogRunnable(12,ThemeLoadingView.this,runnable));
    }

    public void progressToEnd(){
        progressToEnd(null);
    }

    /**
     * 将进度条加载到制定数值
     *
     * @param progress 进度值，例如99
     */
    public void progressToLoad(int progress) {
        // Uses a 2 s animation; a target at or below the current target is ignored, so
        // progressToLoad(99) after progressToEnd() does nothing.
        setProgress(progress, 2000);
    }

    /**
     * Same display set-up as showLoading, but with a model image and no dot animation or initial
     * progress.
     */
    public void showModelPaintLoading(String modelId){
        setVisibility(VISIBLE);
        resetProgress();

        int bannerImageWidth = (int) (AutoLayout.getScale(null) * 710);
        themeImageView.loadModelDressUp(modelId,bannerImageWidth);
    }

    /**
     * The loader's posted and download calls: LoadResultRunnable hands the result to the screen; CommonDialogRunnable 12
     * ends the loader (hidden, then the caller's runnable); the theme download's progress moves the bar, its finish
     * unpacks the theme where ThemePathHelper finds it (keyed by md5 and version) and reports, and a failure tries the
     * next address until none is left.
     */
    @Override
    public Object onHostCall(Class<?> from, int which, Object[] args) {
        // The arg indexes read below match the positions the constructors in this class received:
        // FinishListener(this, md5, version) gives arg(1) md5 and arg(2) version, and
        // FailureListener gives arg(1) the URL list and arg(2) the open parameters.
        HostLambda kept = HostLambda.current();
        if (from == LoadResultRunnable.class) {
            if (callBack != null) {
                if (Boolean.TRUE.equals(kept.arg(1))) callBack.onLoadingSuccess(this);
                else callBack.onLoadingFail();
            }
        } else if (from == CommonDialogRunnable.class) {
            setVisibility(GONE);
            if (kept.arg(2) instanceof Runnable) ((Runnable) kept.arg(2)).run();
        } else if (from == ProgressListener.class) {
            long progress = (Long) args[0], total = (Long) args[1];
            // Downloaded bytes become a percentage kept within 1 to 99, so the bar does not reach
            // 100 before the finish is handled; 50 of 200 gives 25, and 0 of 200 gives 1.
            setProgress((int) Math.max(1, Math.min(99, progress * 100 / total)), DEFAULT_STATE);
        } else if (from == FinishListener.class) {
            // Success depends on unpacking the downloaded file in args[1], using the md5 and
            // version captured when the download started, not only on the transfer finishing.
            notifyLoadResult(ThemeDataHelper.unThemeZip((File) args[1], (String) kept.arg(1), (Integer) kept.arg(2), themeId, true));
        } else if (from == FailureListener.class) {
            // With two URLs, a first failure moves on to index 1; a second failure makes
            // retryCount 2, equal to the size, so the failure is reported and no further download
            // starts.
            retryCount++;
            if (retryCount >= ((ArrayList<?>) kept.arg(1)).size()) notifyLoadResult(false);
            else downloadTheme((EditPageOpenParam) kept.arg(2));
        }
        return null;
    }

    /**
     * Receives the load outcome posted by notifyLoadResult; on success this view is passed back to
     * the caller.
     */
    public interface CallBack {
        void onLoadingSuccess(ThemeLoadingView loadingView);

        void onLoadingFail();
    }
}
