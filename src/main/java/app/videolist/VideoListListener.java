/*
 * Callbacks a video-list loader reports to: lifecycle changes, progress, messages, a success flag
 * with message, and the loaded VideoItemBean list.
 */
package app.videolist;

import com.jalnoren.plugin.videool.bean.VideoItemBean;

import java.util.List;

public interface VideoListListener {
   void onComplete();

   void onStart();

   void onMessage(String message);

   void onCancel();

   void onRefresh();

   void onResult(boolean success, String message);

   void onProgress(int progress);

   void onRetry();

   void onVideoListLoaded(List<VideoItemBean> videoList);

   void onPause();
}
