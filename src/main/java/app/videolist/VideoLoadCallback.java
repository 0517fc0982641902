/*
 * A paged video loader that reports start, progress and error codes and exposes its loaded list to
 * a listener.
 */
package app.videolist;

import com.jalnoren.plugin.videool.bean.VideoItemBean;

import java.util.List;

public interface VideoLoadCallback {
   /**
    * 1048576 is 1024 × 1024 bytes.
    */
   long BUFFER_SIZE = 1048576L;
   int MAX_RETRY_COUNT = 3;

   void onStart();

   void onError(int code);

   void onProgress(int progress);

   List<VideoItemBean> getVideoList();

   VideoItemBean getCurrentVideo();

   void setListener(VideoListListener listener);

   void setPage(int page);
}
