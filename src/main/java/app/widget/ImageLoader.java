package app.widget;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 图片查看器图片加载接口
 */
public interface ImageLoader {

    /**
     * 加载图片到ImageView
     *
     * @param position  图片索引
     * @param url       图片URL
     * @param imageView 目标ImageView
     */
    void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView);

    /**
     * 获取图片本地缓存文件
     *
     * @param context 上下文
     * @param url     图片URL
     * @return 本地缓存文件
     */
    File getCacheFile(@NonNull Context context, @NonNull Object url);

}
