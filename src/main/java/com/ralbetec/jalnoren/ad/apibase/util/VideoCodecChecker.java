/*
 * Queries the device's regular MediaCodec decoders to judge whether a video of a given MIME type
 * and size is likely playable. checkVideoCompatibility is the entry point and runs each standalone
 * check: a width-multiple-of-16 rule, an exact match against a fixed list of common sizes, decoder
 * presence, per-codec size support and the largest supported width and height. It packs the
 * answers and a readable suggestion into a VideoCheckResult. An empty or null MIME type widens
 * matching to any type starting with "video/". Nothing is cached; each codec check rebuilds the
 * MediaCodecList.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.util.Range;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 视频编解码器兼容性检查工具
 * 用于检查当前设备是否支持指定的视频格式和分辨率
 */
public class VideoCodecChecker {
    private static final String TAG = "VideoCodecChecker";

    // 常见的视频MIME类型
    public static final String MIME_AVC = "video/avc";      // H.264
    /**
     * These are standard Android MIME strings usable as mimeType, but no check here limits input
     * to them.
     */
    public static final String MIME_VP8 = "video/x-vnd.on2.vp8";
    public static final String MIME_VP9 = "video/x-vnd.on2.vp9";
    public static final String MIME_HEVC = "video/hevc";    // H.265

    /**
     * 检查视频编解码器兼容性
     * @param mimeType 视频MIME类型，如 "video/mp4", "video/avc" 等，如果为null则检查任何视频格式
     * @param width 视频宽度
     * @param height 视频高度
     * @return 检查结果
     */
    public static VideoCheckResult checkVideoCompatibility(String mimeType, int width, int height) {
        // The input echo is filled first so the logged result describes itself. An empty mimeType
        // is shown as "any video type", but the checks below receive the raw value.
        VideoCheckResult result = new VideoCheckResult();
        result.width = width;
        result.height = height;
        // mimeType可以为null，表示检查任何视频格式
        result.mimeType = TextUtils.isEmpty(mimeType) ? "any video type" : mimeType;

        // 检查分辨率是否有效
        result.resolutionValid = isValidResolution(width, height);

        // 检查是否是标准分辨率
        result.isStandardResolution = isStandardResolution(width, height);

        // 检查是否有可用的解码器
        result.hasDecoder = hasDecoder(mimeType);

        // 检查分辨率是否支持
        result.resolutionSupported = isResolutionSupported(mimeType, width, height);

        // 获取最大支持的分辨率
        result.maxResolution = getMaxSupportedResolution(mimeType);

        // 综合判断
        result.canPlay = result.resolutionValid && result.hasDecoder;

        // 生成建议
        if (!result.resolutionValid) {
            // Suggestions follow a fixed priority: invalid width, then non-standard size, then
            // missing decoder, then unsupported size. Only the first failing check is reported.
            // canPlay ignores resolutionSupported. Example: 1000x562 lands here (1000 % 16 = 8).
            // 854x480 is in the standard list yet also lands here, since 854 % 16 = 6.
            result.suggestion = String.format(
                "分辨率无效: %dx%d。宽度必须是 16 的倍数（当前: %d）。建议转码为 1920x1080 或其他标准分辨率。",
                width, height, width);
        } else if (!result.isStandardResolution) {
            // 非标准分辨率的警告（即使支持播放也要提示）
            result.suggestion = String.format(
                "非标准分辨率: %dx%d。虽然宽度符合要求，但不是常见标准分辨率。" +
                "某些设备可能无法播放。建议转码为标准分辨率。",
                width, height);
        } else if (!result.hasDecoder) {
            // Reached only for a valid standard size. A missing decoder on a non-standard size
            // such as 1280x544 is therefore reported as the non-standard warning instead.
            result.suggestion = "设备不支持 " + mimeType + " 解码器";
        } else if (!result.resolutionSupported) {
            // maxResolution is null when no matching decoder reported sizes, and the message then
            // shows a placeholder.
            result.suggestion = String.format(
                "硬件解码器不支持 %dx%d 分辨率。最大支持: %s",
                width, height,
                result.maxResolution != null ?
                    result.maxResolution[0] + "x" + result.maxResolution[1] : "未知");
        } else {
            result.suggestion = "视频格式和分辨率兼容，应该可以正常播放";
        }

        LogUtil.i(TAG, () -> "Video check result: " + result.toString());
        return result;
    }

    /**
     * 检查是否有可用的解码器
     * @param mimeType 视频MIME类型，如果为null或空，则检查是否有任何视频解码器
     * @return true 如果有可用的解码器
     */
    public static boolean hasDecoder(String mimeType) {
        // REGULAR_CODECS lists codecs fit for normal playback and leaves out those usable only in
        // special modes such as tunneled or secure playback.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

        // 如果mimeType为null或空，检查是否有任何视频解码器
        boolean checkAnyVideoType = TextUtils.isEmpty(mimeType);

        // Returns on the first decoder type that matches, case-insensitively. The match is exact
        // when a type is given and a "video/" prefix when none is given. Size capabilities are not
        // consulted here.
        for (MediaCodecInfo info : codecInfos) {
            if (info.isEncoder()) {
                continue; // 跳过编码器
            }

            String[] types = info.getSupportedTypes();
            for (String type : types) {
                if (type == null) {
                    continue;
                }

                // 如果mimeType为null，检查任何视频类型；否则精确匹配
                boolean matches = checkAnyVideoType
                    ? type.toLowerCase().startsWith("video/")
                    : type.equalsIgnoreCase(mimeType);

                if (matches) {
                    // 找到匹配的解码器
                    LogUtil.i(TAG, () -> "Found decoder: " + info.getName() + " for "
                            + (TextUtils.isEmpty(mimeType) ? type : mimeType));
                    return true;
                }
            }
        }

        // Reached when no decoder type matched, including on a device with an empty codec list.
        LogUtil.i(TAG, () -> "No decoder found for: " + (TextUtils.isEmpty(mimeType) ? "any video type" : mimeType));
        return false;
    }

    /**
     * 检查分辨率是否支持
     * @param mimeType 视频MIME类型，如果为null或空，则检查任何视频类型
     * @param width 视频宽度
     * @param height 视频高度
     * @return true 如果分辨率被支持
     */
    public static boolean isResolutionSupported(String mimeType, int width, int height) {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

        // With no codec list to inspect, the answer falls back to the width rule of
        // isValidResolution rather than false.
        if (codecInfos == null || codecInfos.length == 0) {
            // 没有找到解码器列表，回退到基本验证
            return isValidResolution(width, height);
        }

        // 如果mimeType为null或空，检查是否有任何视频类型的解码器支持该分辨率
        boolean checkAnyVideoType = TextUtils.isEmpty(mimeType);

        // The outcome depends on the mode. With a given mimeType, the first matching decoder whose
        // capabilities load decides, even if a later one would accept the size. Example: for
        // "video/avc" at 4096x2160, a rejecting first AVC decoder makes the result false. With no
        // mimeType, the search goes on until any video decoder accepts the size.
        boolean foundMatchingSupported = false;
        search:
        for (MediaCodecInfo info : codecInfos) {
            if (info.isEncoder()) {
                continue; // 跳过编码器
            }

            String[] types = info.getSupportedTypes();
            if (types == null || types.length == 0) {
                continue;
            }

            for (String type : types) {
                if (type == null) {
                    continue;
                }

                // 如果mimeType为null，检查任何视频类型；否则精确匹配
                boolean matches = checkAnyVideoType
                    ? type.toLowerCase().startsWith("video/")
                    : type.equalsIgnoreCase(mimeType);

                if (matches) {
                    try {
                        // 使用 mimeType（如果不为null）或当前 type
                        String queryType = TextUtils.isEmpty(mimeType) ? type : mimeType;
                        MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(queryType);
                        // A decoder without capabilities for this type is skipped. continue moves
                        // on to that decoder's next type, not to the next codec.
                        if (caps == null) {
                            continue;
                        }

                        MediaCodecInfo.VideoCapabilities videoCaps = caps.getVideoCapabilities();
                        if (videoCaps == null) {
                            continue;
                        }

                        boolean isSupported = videoCaps.isSizeSupported(width, height);

                        LogUtil.i(TAG, () -> "Codec " + info.getName() + " " + queryType + " " + width + "x" + height + " supported: " + isSupported);
                        // 指定了 mimeType 时，以第一个匹配的解码器结果为准
                        if (!TextUtils.isEmpty(mimeType)) {
                            foundMatchingSupported = isSupported;
                            break search;
                        }
                        // 检查任何类型时，找到一个支持的解码器就返回 true
                        if (isSupported) {
                            foundMatchingSupported = true;
                            break search;
                        }
                    } catch (Exception e) {
                        // A failing capability query is logged and skipped, so one decoder can't
                        // abort the search. If every match fails, the result stays false.
                        LogUtil.e(TAG, () -> "Error checking codec capabilities: " + e.getMessage());
                    }
                }
            }
        }

        // Copied to a final local because the logging lambda can capture only effectively final
        // variables.
        final boolean finalResult = foundMatchingSupported;
        LogUtil.i(TAG, () -> width + "x" + height + " foundMatchingSupported: " + finalResult);

        return foundMatchingSupported;
    }

    /**
     * 最大支持的分辨率
     * 如果获取失败，返回 null
     */
    public static int[] getMaxSupportedResolution(String mimeType) {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

        // Width and height maxima are tracked separately across every matching decoder. The pair
        // may not be a size any single decoder accepts: upper bounds of 4096x2176 and 1920x4096
        // yield {4096, 4096}.
        int maxWidth = 0;
        int maxHeight = 0;

        // 如果mimeType为null或空，遍历所有视频解码器找到最大分辨率
        boolean checkAnyVideoType = TextUtils.isEmpty(mimeType);

        for (MediaCodecInfo info : codecInfos) {
            if (info.isEncoder()) {
                continue;
            }

            for (String type : info.getSupportedTypes()) {
                if (type == null) {
                    continue;
                }

                // 如果mimeType为null，检查任何视频类型；否则精确匹配
                boolean matches = checkAnyVideoType
                    ? type.toLowerCase().startsWith("video/")
                    : type.equalsIgnoreCase(mimeType);

                if (matches) {
                    try {
                        // 使用 mimeType（如果不为null）或当前 type
                        String queryType = TextUtils.isEmpty(mimeType) ? type : mimeType;
                        MediaCodecInfo.CodecCapabilities caps =
                            info.getCapabilitiesForType(queryType);
                        if (caps == null) {
                            continue;
                        }

                        MediaCodecInfo.VideoCapabilities videoCaps = caps.getVideoCapabilities();
                        if (videoCaps == null) {
                            continue;
                        }

                        Range<Integer> widthRange = videoCaps.getSupportedWidths();
                        Range<Integer> heightRange = videoCaps.getSupportedHeights();

                        // Each upper bound is the limit for that axis alone; a codec may not
                        // accept both maxima at the same time.
                        int maxW = widthRange.getUpper();
                        int maxH = heightRange.getUpper();

                        // 如果找到更大的分辨率，更新最大值
                        if (maxW > maxWidth) {
                            maxWidth = maxW;
                        }
                        if (maxH > maxHeight) {
                            maxHeight = maxH;
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, () -> "Error getting max resolution: " + e.getMessage());
                    }
                }
            }
        }

        // 如果找到了分辨率，返回；否则返回 null
        if (maxWidth > 0 && maxHeight > 0) {
            // A maximum of 0 on either axis means no usable capability was read, so null is
            // returned instead of a half-filled pair.
            return new int[]{maxWidth, maxHeight};
        }
        return null;
    }

    /**
     * 检查分辨率是否有效
     * 硬件解码器通常要求：
     * 1. 宽度必须是 16 的倍数（强制要求，否则可能导致播放失败）
     * 2. 高度建议是 16 的倍数（可选，某些硬件可以处理但可能降低性能）
     * 3. 必须在硬件解码器支持的范围内（通过 isResolutionSupported 检查）
     *
     * @param width 视频宽度
     * @param height 视频高度
     * @return true 如果分辨率有效且至少宽度符合硬件要求
     */
    public static boolean isValidResolution(int width, int height) {
        // Zero or negative sizes are rejected outright.
        if (width <= 0 || height <= 0) {
            LogUtil.i(TAG, () -> "Invalid resolution: " + width + "x" + height);
            return false;
        }

        // 宽度必须是 16 的倍数（硬件解码器强制要求）
        // 如果宽度不是16的倍数，硬件解码器可能无法初始化或播放失败
        if (width % 16 != 0) {
            LogUtil.i(TAG, () -> "Width " + width + " is not a multiple of 16");
            return false;
        }

        // 高度建议是 16 的倍数（可选要求，某些硬件可以处理但可能降低性能）
        // 如果高度不是16的倍数，可能降低硬件解码性能，但仍然可以播放
        boolean heightOptimal = height % 16 == 0;
        // Height is advisory only: 1920x1080 (1080 % 16 = 8) logs a warning yet still returns
        // true.
        if (!heightOptimal) {
            LogUtil.i(TAG, () -> "Height " + height + " is not a multiple of 16, may have compatibility issues");
        }

        return true;
    }

    /**
     * 检查分辨率是否是标准分辨率（常见的视频分辨率）
     * 标准分辨率通常有更好的兼容性和硬件支持
     *
     * @param width 视频宽度
     * @param height 视频高度
     * @return true 如果是标准分辨率
     */
    public static boolean isStandardResolution(int width, int height) {
        // 常见的标准分辨率列表（宽度 x 高度）
        int[][] standardResolutions = {
            {3840, 2160},   // 4K UHD
            {2560, 1440},   // 2K QHD
            {1920, 1080},   // 1080p FHD
            {1280, 720},    // 720p HD
            {960, 540},     // qHD
            {854, 480},     // 480p SD
            {640, 360}      // 360p
        };

        // The match is exact and orientation-sensitive: 1920x1080 passes, but portrait 1080x1920
        // and near sizes such as 1920x1088 do not.
        for (int[] resolution : standardResolutions) {
            if (resolution[0] == width && resolution[1] == height) {
                return true;
            }
        }

        return false;
    }

    /**
     * 视频检查结果
     */
    public static class VideoCheckResult {
        /**
         * A mutable holder that checkVideoCompatibility fills field by field, with no validation
         * of its own.
         */
        public String mimeType;
        public int width;
        public int height;
        public boolean resolutionValid;     // 宽度是否是 16 的倍数
        public boolean isStandardResolution; // 是否是标准分辨率
        public boolean hasDecoder;
        public boolean resolutionSupported;
        /**
         * Null when no matching decoder reported sizes. toString leaves this field out.
         */
        public int[] maxResolution;         // 最大支持的分辨率 [width, height]
        /**
         * True when resolutionValid and hasDecoder both hold, whatever resolutionSupported says.
         */
        public boolean canPlay;
        public String suggestion;

        @Override
        public String toString() {
            // This is the text written by the log line in checkVideoCompatibility.
            StringBuilder sb = new StringBuilder();
            sb.append("VideoCheckResult{mimeType='").append(mimeType).append("'");
            sb.append(", resolution=").append(width).append("x").append(height);
            sb.append(", resolutionValid=").append(resolutionValid);
            sb.append(", isStandardResolution=").append(isStandardResolution);
            sb.append(", hasDecoder=").append(hasDecoder);
            sb.append(", resolutionSupported=").append(resolutionSupported);
            sb.append(", canPlay=").append(canPlay);
            sb.append(", suggestion='").append(suggestion).append("'}");
            return sb.toString();
        }
    }
}
