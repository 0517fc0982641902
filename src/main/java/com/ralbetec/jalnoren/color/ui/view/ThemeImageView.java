/*
 * Card view that shows a theme picture at a given width, with a loading spinner, an optional frame
 * image and a VIP tag. load derives the height from the image URL's w and h query parameters and
 * loads the picture through KidsGlideImageLoader. The spinner is hidden only when the finished
 * request's URL still matches the view's tag, so stale results are ignored. loadModel and
 * loadModelDressUp use a fixed aspect ratio for model previews, the latter from a local file. When
 * a frame URL is given, the frame replaces the stroked rounded background and the inner image gets
 * margins from BitmapUtil; otherwise the image gets a fixed margin. Image URLs are recorded in
 * ThemeImageSharjahPoint sets for reporting.
 */
package com.ralbetec.jalnoren.color.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.color.analytics.sharjah.point.ThemeImageSharjahPoint;
import com.jalnoren.color.utils.KidsUrlUtil;
import com.jalnoren.color.utils.drawable.DrawableBuilder;
import com.jalnoren.color.utils.imageloader.KidsGlideImageLoader;
import com.jalnoren.color.utils.imageloader.KidsImageLoadCallback;
import com.jalnoren.color.utils.imageloader.KidsImageLoadException;
import com.jalnoren.color.utils.imageloader.KidsImageLoadResult;
import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.plugin.color.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.color.helper.ThemePathHelper;
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpItem;
import com.ralbetec.jalnoren.color.util.BitmapUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import java.io.File;
import java.util.TreeMap;

import kotlin.Pair;

/**
 * Description：主题图片视图
 */
public class ThemeImageView extends AutoRelativeLayout {

    public static final int DEFAULT_INDEX = 0;

    public ColorLoadingView loadingView;
    public KidsImageView imageView;
    public ImageView frameView;
    public ImageView vipTagView;

    /**
     * Read only by load: when false, load never shows the spinner.
     */
    public boolean loadingEnabled = true;
    public final GradientDrawable backgroundDrawable;

    {
        // Instance initializers run before constructor bodies, so the background exists when
        // initViews sets it. It is a rounded card with a 4-unit translucent black stroke and a
        // 12-unit corner radius, both scaled.
        DrawableBuilder builder = new DrawableBuilder();
        builder.strokeWidth = (int) (AutoLayout.getScaleRatio(null) * 4f);
        builder.strokeColor = 0x26000000;
        builder.setCornerRadius(AutoLayout.getScaleRatio(null) * 12f);
        backgroundDrawable = builder.build();
    }

    public ThemeImageView(Context context) {
        super(context);
        initViews();
    }

    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ThemeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public KidsImageView getIv() {
        return imageView;
    }

    public void setLoadingEnable(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public final void initViews() {
        // The layout is attached to this view; the four child lookups that follow depend on its
        // ids.
        LayoutInflater.from(getContext()).inflate(R.layout.color_view_theme_image, this, true);
        loadingView = findViewById(R.id.loading_view);
        imageView = findViewById(R.id.iv);
        frameView = findViewById(R.id.iv_frame);
        vipTagView = findViewById(R.id.iv_vip_tag);
        setBackground(backgroundDrawable);

    }

    /**
     * 加载图片，自适应长宽比，按照原图比例和传入的宽度来缩放显示，宽度不变
     *
     * @param width         宽度像素值
     * @param imgUrl        imgUrl
     * @param defaultImgUrl defaultImgUrl
     * @param iconDrawable  iconDrawable
     */
    public void load(int width, String imgUrl, String defaultImgUrl, String iconDrawable) {
        load(width, imgUrl, defaultImgUrl, iconDrawable, null);
    }

    public void load(int width, String imgUrl, String defaultImgUrl, String iconDrawable, String frameUrl) {
        // The view must already have layout params, which means it must be in a parent, because
        // load writes width and height straight into them.
        getLayoutParams().width = width;
        int height = width;
        if (!TextUtils.isEmpty(imgUrl)) {
            TreeMap queryMap = KidsUrlUtil.parseQueryParams(imgUrl);
            try {
                // Height follows the source aspect ratio, with at least half the width. At width
                // 300, w=600 and h=900 give 450; w=1000 and h=200 give 60, which is raised to 150.
                // A missing or non-numeric parameter makes parseInt throw, and the card stays
                // square.
                int w = Integer.parseInt((String) queryMap.get("w"));
                int h = Integer.parseInt((String) queryMap.get("h"));
                height = (int) (width * 1.0f * h / w);
                height = Math.max(height, width / 2);
            } catch (Exception ignored) {

            }
        }
        getLayoutParams().height = height;
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;

        // The spinner is shown only when the real image is loaded, not when a default image URL is
        // given.
        boolean sameIcon = TextUtils.isEmpty(defaultImgUrl);
        if (loadingEnabled && sameIcon) {
            showLoading(true);
        }

        // The icon placeholder is passed to the loader only when there is no default URL;
        // otherwise the loader gets an empty string.
        String iconDrawableTemp = "";
        if (TextUtils.isEmpty(defaultImgUrl)) {
            iconDrawableTemp = iconDrawable;
        }
        // A non-empty default URL wins over imgUrl.
        String imageUrl = TextUtils.isEmpty(defaultImgUrl) ? imgUrl : defaultImgUrl;

        // 本地 asset 地址去掉查询参数
        if (imageUrl != null && imageUrl.contains("file:///android_asset") && imageUrl.contains("?")) {
            // For asset paths, everything from the first "?" on is cut off, because query
            // parameters are not part of an asset file name.
            imageUrl = imageUrl.substring(0, imageUrl.indexOf("?"));
        }

        // Clears the previous picture so it does not stay visible while the new one loads.
        imageView.setImageDrawable(null);
        if (!TextUtils.isEmpty(imageUrl)) {
            String tagUrl = imageUrl;
            // The tag records the latest requested URL. Both callbacks compare against it, so a
            // late result from an earlier load does not hide the spinner of a newer one.
            imageView.setTag(imageUrl);
            // 打点逻辑，设置所有需打点的图片
            if (!TextUtils.isEmpty(imageUrl) && !ThemeImageSharjahPoint.allImages.contains(imageUrl)) {
                ThemeImageSharjahPoint.allImages.add(imageUrl);
            }

            KidsGlideImageLoader.getInstance().loadWithOptions(imageView, imageUrl, iconDrawableTemp,
                    R.drawable.color_img_default, new KidsImageLoadCallback() {
                        @Override
                        public void onSuccess(KidsImageLoadResult result) {
                            // 打点逻辑，显示图片项
                            if (!TextUtils.isEmpty(tagUrl) && !ThemeImageSharjahPoint.shownImages.contains(tagUrl)) {
                                ThemeImageSharjahPoint.shownImages.add(tagUrl);
                            }

                            if (!TextUtils.equals((String) imageView.getTag(), tagUrl)) {
                                return;
                            }

                            showLoading(false);
                        }

                        @Override
                        public void onFailure(KidsImageLoadException e) {
                            // Failure hides the spinner only for the latest requested URL.
                            if (!TextUtils.equals((String) imageView.getTag(), tagUrl)) {
                                return;
                            }
                            showLoading(false);
                        }
                    });
        }else {
            // A null tag makes any callback still pending from an earlier load fail its tag check.
            imageView.setTag(null);
        }

        // 有 frame，使用 frame
        if (!TextUtils.isEmpty(frameUrl)) {
            frameView.setVisibility(VISIBLE);
            KidsGlideImageLoader.getInstance().loadImage(frameView, frameUrl);
            setBackground(null);
            // With a frame, the stroked background is removed and the image is inset by the
            // frame's margins.
            applyFrameMargin(width, height, true); // 使用 frame
        } else {
            frameView.setVisibility(GONE);
            setBackground(backgroundDrawable);
            applyFrameMargin(width, height, false); // 不使用 frame
        }
    }

    /**
     * 加载模型图片
     */
    public void loadModel(int width, ModelDressUpItem modelDressUpItem) {
        String photoFrameUrl = modelDressUpItem.getPhotoFramePath();
        String previewUrl = modelDressUpItem.getPreviewPath();

        getLayoutParams().width = width;
        // Fixed portrait ratio: width 300 gives (int)(300 / 0.62822086) = 477. Unlike load, this
        // never shows the spinner or clears the old picture first.
        int height = (int) (width / 0.62822086f);
        getLayoutParams().height = height;
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;

        if (!TextUtils.isEmpty(previewUrl)) {
            imageView.setTag(previewUrl);
            KidsGlideImageLoader.getInstance().loadWithOptions(imageView, previewUrl,
                    "", R.drawable.color_img_default, new KidsImageLoadCallback() {
                        @Override
                        public void onSuccess(KidsImageLoadResult result) {
                            if (!TextUtils.equals((String) imageView.getTag(), previewUrl)) {
                                return;
                            }
                            showLoading(false);
                        }

                        @Override
                        public void onFailure(KidsImageLoadException e) {
                            if (!TextUtils.equals((String) imageView.getTag(), previewUrl)) {
                                return;
                            }
                            showLoading(false);
                        }
                    });
        }else {
            imageView.setTag(null);
        }

        // 有 frame，使用 frame
        if (!TextUtils.isEmpty(photoFrameUrl)) {
            frameView.setVisibility(VISIBLE);
            KidsGlideImageLoader.getInstance().loadImage(frameView, photoFrameUrl);
            setBackground(null);
            applyFrameMargin(width, height, true); // 使用 frame
        } else {
            frameView.setVisibility(GONE);
            setBackground(backgroundDrawable);
            applyFrameMargin(width, height, false); // 不使用 frame
        }
    }

    /**
     * 加载模型换装图片
     */
    public void loadModelDressUp(String modelId, int width) {
        // Only the card height is set here, not its width. The picture is images.png in the
        // model's dress-up record folder; if that file is missing, the method returns and the view
        // keeps its previous picture.
        int height = (int) (width / 0.62822086f);
        getLayoutParams().height = height;
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        setBackground(backgroundDrawable);
        File imageFile = new File(ThemePathHelper.getModelDressUpRecordPath(modelId), "images.png");
        if (!imageFile.exists()) {
            return;
        }
        try {
            Glide.with(imageView)
                    .load(imageFile)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide carry on with its own
                            // handling; only a successful load hides the spinner.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            showLoading(false);
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception exception) {
            // Any exception from starting the load is logged and swallowed, leaving the view as it
            // was.
            KidsLogUtil.printException(exception);
        }
    }

    public void setThemeIconDrawable(Drawable drawable) {
        // A directly given drawable hides the spinner unconditionally.
        loadingView.setVisibility(GONE);
        imageView.setImageDrawable(drawable);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            int width = (int) (AutoLayout.getScaleRatio(null) * 710f);
            // Card width is 710 scaled units, and the height keeps the bitmap's aspect; at ratio 1
            // a 1000x500 bitmap gives 710 / 2 = 355. Drawables that are not bitmaps keep the
            // current size.
            int height = (int) (width / (bitmap.getWidth() * 1f / bitmap.getHeight() * 1f));
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;
        }
    }

    public void setVipTag(boolean hasVip) {
        vipTagView.setVisibility(hasVip ? VISIBLE : GONE);
        // The tag image is set in both cases, so it is ready whenever the tag is made visible.
        vipTagView.setImageResource(R.drawable.color_ic_vip_tag_big);
    }

    public final void showLoading(boolean start) {
        if (start) {
            // Starting the spinner also clears the picture, so the spinner is not drawn over an
            // old image.
            imageView.setImageDrawable(null);
        }
        loadingView.setVisibility(start ? VISIBLE : GONE);
    }

    public final void applyFrameMargin(int width, int height, boolean hasFrame) {
        // The default margin of 4 scaled units equals the background's stroke width, so the image
        // sits just inside the stroke.
        int padding = (int) (AutoLayout.getScaleRatio(null) * 4f);
        int marginLeft = padding;
        int marginRight = padding;
        int marginTop = padding;
        int marginBottom = padding;
        if (hasFrame) {
            // 计算 frame 图片的边距
            Pair<Float, Float> marginPair = BitmapUtil.calculatePhotoFrameMargin(width, height);
            // With a frame, the first value of the pair sets the left and right margins and the
            // second sets the top and bottom margins.
            marginLeft = (int) (float) marginPair.getFirst();
            marginRight = (int) (float) marginPair.getFirst();
            marginTop = (int) (float) marginPair.getSecond();
            marginBottom = (int) (float) marginPair.getSecond();
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        marginLayoutParams.topMargin = marginTop;
        marginLayoutParams.leftMargin = marginLeft;
        marginLayoutParams.bottomMargin = marginBottom;
        marginLayoutParams.rightMargin = marginRight;
    }

}
