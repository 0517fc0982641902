package data.keys;

/**
 * 资源类型
 * <p>
 * 提供不同资源的跳转能力的定义
 */
public class ResourceTypes {
    /**
     * 单个音频
     * <p>
     * 关联实体类：AudioInfo
     */
    public static final String audioInfo = "AudioInfo";
    /**
     * 单个单词卡
     * <p>
     * 关联实体类：WordCardInfo
     */
    public static final String wordCard = "WordCard";
    /**
     * 单词卡专辑
     * <p>
     * 关联实体类：WordCardAlbumInfo
     */
    public static final String wordCardAlbum = "WordCard_Album";
    /**
     * 单词卡学习卡包
     * <p>
     * 关联实体类：WordCardLearningPackageInfo
     */
    public static final String wordCardLearningPackage = "WordCard_LearningPackage";
    /**
     * 故事音频专辑
     * <p>
     * 关联实体类：AudioAlbumInfo
     */
    public static final String audioAlbum = "Audio_Album";
    /**
     * 音频绘本专辑
     * <p>
     * 关联实体类：AudioAlbumInfo
     */
    public static final String audioAlbumPictureBook = "Audio_Album_PictureBook";
    /**
     * 音频绘本
     */
    public static final String audioPictureBook = "Audio_PictureBook";
    /**
     * 单个广告数据资源：BBAPPInfo
     * <p>
     * 关联实体类：AppInfo
     */
    public static final String appInfo = "AppInfo";
    /**
     * 单个BCE的应用数据资源
     * <p>
     * 关联实体类：AppInfo
     */
    public static final String bceAppInfo = "BceAppInfo";
    /**
     * 专题(是多个应用资源的集合)
     */
    public static final String appInfoTopic = "AppInfoTopic";
    /**
     * 应用专辑
     */
    public static final String appAlbum = "App_Album";
    /**
     * 跳转具体的路由
     * <p>
     * 关联实体类：RouteInfo
     */
    public static final String routeInfo = "RouteInfo";
    /**
     * 宝宝小程序
     */
    public static final String babyMiniProgram = "BabyMiniProgram";
    /**
     * 小程序课程
     */
    public static final String bbMiniProgramCourse = "BBMiniProgramCourse";
    /**
     * 宝宝课程包
     */
    public static final String babyCoursePackage = "BabyCoursePackage";

    /**
     * 微信小程序
     * <p>
     * 关联实体类：AdItemInfo
     */
    public static final String mpMiniProgram = "MpMiniProgram";
    /**
     * 第三方URL
     * <p>
     * 关联实体类：BBURLInfo
     */
    public static final String urlInfo = "UrlInfo";
    /**
     * 音频/电子书一起的数据
     * <p>
     * 关联实体类：AlbumAudioRef
     */
    public static final String albumAudioRef = "Album_Audio_Ref";
    /**
     * 视频/电子书一起的数据
     * <p>
     * 关联实体类：AlbumMediaRef
     */
    public static final String albumMediaRef = "Album_Media_Ref";
    /**
     * 收藏信息
     * <p>
     * 关联实体类：CollectInfo
     */
    public static final String collectInfo = "CollectInfo";
    /**
     * 视频数据
     * <p>
     * 关联实体类：MediaInfo
     */
    public static final String mediaInfo = "MediaInfo";
    /**
     * 英文视频数据
     * <p>
     * 关联实体类：MediaInfo
     */
    public static final String mediaInfoEnLang = "MediaInfo_EnLang";
    /**
     * 单个视频
     */
    public static final String mediaFigure = "Media_Figure";
    /**
     * 视频专辑
     */
    public static final String mediaAlbum = "Media_Album";
    /**
     * 视频-竖屏专辑
     */
    public static final String mediaAlbumVerticalScreen = "Media_Album_VerticalScreen";
    /**
     * 视频-磨耳朵竖屏专辑
     */
    public static final String mediaAlbumRefVerticalScreen = "Media_Album_Ref_VerticalScreen";
    /**
     * 包数据
     */
    public static final String packageData = "PackageData";
    /**
     * 产品包信息
     * <p>
     * 关联实体类：PackageInfo
     */
    public static final String packageInfo = "PackageInfo";
}
