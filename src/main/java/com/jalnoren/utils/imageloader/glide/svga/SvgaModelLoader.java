/*
 * Glide model loader for string models that point at SVGA content. It does not fetch bytes itself:
 * Factory obtains the registered String-to-InputStream loader from Glide. buildLoadData records
 * the model and target size in the request options, where SvgaDrawableTranscoder reads them back.
 * It then wraps the delegate's fetcher so the stream it yields is delivered as an
 * InputStreamWrapper. handles accepts local files by reading their first two bytes, and other
 * paths through KidsPathHelper.isSvga.
 */
package com.jalnoren.utils.imageloader.glide.svga;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.imageloader.KidsPathHelper;
import com.jalnoren.utils.imageloader.glide.IImageLog;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class SvgaModelLoader implements ModelLoader<String, InputStreamWrapper>, IImageLog {


    public static class Factory implements ModelLoaderFactory<String, InputStreamWrapper> {

        @NonNull
        @Override
        public ModelLoader<String, InputStreamWrapper> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            // Uses whatever loader Glide has for String to InputStream, so fetching and the source
            // key come from that loader.
            return new SvgaModelLoader(multiFactory.build(String.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }

    private final ModelLoader<String, InputStream> delegate;

    public SvgaModelLoader(ModelLoader<String, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public LoadData<InputStreamWrapper> buildLoadData(@NonNull String model, int width, int height,
                                            @NonNull Options options) {

        //将model及宽高添加进options
        options.set(KidsGlideImageLoader.MODEL_OPTION, model);
        // SvgaDrawableTranscoder reads these values back to size the video entity and key its
        // cache directory.
        options.set(KidsGlideImageLoader.WIDTH_OPTION, width);
        options.set(KidsGlideImageLoader.HEIGHT_OPTION, height);
        LoadData<InputStream> costData = delegate.buildLoadData(model, width, height, options);
        // A null from the delegate means it cannot load this model; returning null passes that on
        // to Glide.
        if (costData == null) {
            return null;
        }
        DataFetcher<InputStream> actualFetcher = costData.fetcher;
       // Keeps the delegate's source key and replaces only the fetcher, so the cache key matches a
       // plain stream load of the same model.
       return new LoadData<>(costData.sourceKey,
                new Fetcher(actualFetcher)
        );
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Asset models are judged through isSvga instead of by opening the path and reading its
        // header.
        if (KidsPathHelper.isGlideAssetFile(model)) {
            log("SvgaModelLoader#handles model = %s isAssetsFile ", model);
            return KidsPathHelper.isSvga(model);
        } else if (KidsPathHelper.isLocalFile(model)) {
            // Opens the local file and checks its first two bytes, so a local file is accepted by
            // its content.
            return SvgaHelper.isSvgaHeader(model);
        } else {
            return KidsPathHelper.isSvga(model);
        }
    }

    /**
     * Adapts the delegate's InputStream fetcher to InputStreamWrapper; cleanup, cancel and
     * getDataSource pass straight to the delegate.
     */
    private static class Fetcher implements DataFetcher<InputStreamWrapper>, IImageLog {
        private final DataFetcher<InputStream> actualFetcher;

        private Fetcher(DataFetcher<InputStream> actualFetcher) {
            this.actualFetcher = actualFetcher;
        }

        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull final DataCallback<? super InputStreamWrapper> callback) {
            log("SvgaFileFetcher#loadData");
            actualFetcher.loadData(priority, new DataCallback<InputStream>() {
                @Override
                public void onDataReady(@Nullable InputStream data) {
                    // A null stream is reported as a failure rather than delivered. An exception
                    // thrown while wrapping, or from the downstream onDataReady, also becomes
                    // onLoadFailed.
                    if (data == null) {
                        callback.onLoadFailed(new IllegalStateException("load data is null"));
                    } else {
                        try {
                            log("SvgaFileFetcher#loadData#onReady");
                            callback.onDataReady(new InputStreamWrapper(data));
                        } catch (Exception e) {
                            callback.onLoadFailed(e);
                        }
                    }
                }

                @Override
                public void onLoadFailed(@NonNull Exception e) {
                    callback.onLoadFailed(e);
                }
            });
        }

        @Override
        public void cleanup() {
            actualFetcher.cleanup();
        }

        @Override
        public void cancel() {
            actualFetcher.cancel();
        }

        @NonNull
        @Override
        public Class<InputStreamWrapper> getDataClass() {
            return InputStreamWrapper.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return actualFetcher.getDataSource();
        }
    }
}
