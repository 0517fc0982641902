package data.keys;

/**
 * 场景
 * <p>
 * 用于运营位组件及关联内容实现提供不同内容的逻辑标识，其中关联内容又与资源类型大致相同
 */
public class SceneTypes {
    /**
     * 场景
     * <p>
     * 是一个氛围场景的概念，是运营为了适应某一种场景（如 端午节）制定一些规则，也可以使用一些运营位组件来替换首页的组件
     * <p>
     * 关联实体类：SceneInfo
     */
    public static final String scene = "Scene";
    /**
     * 广告：BBAPPInfo
     * <p>
     * 关联实体类：AppInfo
     */
    public static final String appInfo = "AppInfo";
    /**
     * 专题实体：AppInfoTopic
     */
    public static final String appInfoTopic = "AppInfoTopic";
    /**
     * 应用推荐
     */
    public static final String appInfoRecommend = "AppInfoRecommend";
    /**
     * 促活
     */
    public static final String promote = "Promote";
    /**
     * 广告：BceAppInfo
     * <p>
     * 关联实体类：AppInfo
     */
    public static final String bceAppInfo = "BceAppInfo";
    /**
     * 宝宝小程序
     */
    public static final String babyMiniProgram = "BabyMiniProgram";
    /**
     * 宝宝课程
     */
    public static final String babyCourse = "BabyCourse";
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
     * 单个音频
     * <p>
     * 关联实体类：AudioInfo
     */
    public static final String audioInfo = "AudioInfo";
    /**
     * 音频 - 专辑及其相关文件，指详情页
     * <p>
     * 关联实体类：AudioAlbumInfo
     */
    public static final String audioAlbum = "Audio_Album";
    /**
     * 音频 - 专辑绘本
     * <p>
     * 关联实体类：AudioAlbumInfo
     */
    public static final String audioAlbumPictureBook = "Audio_AlbumPictureBook";
    /**
     * 推荐
     */
    public static final String recommend = "Recommend";
    /**
     * 最近播放
     */
    public static final String recentPlay = "RecentPlay";
    /**
     * 我的课程
     */
    public static final String myCourseInfo = "MyCourseInfo";
    /**
     * 电台
     * <p>
     * 关联实体类：电台是一个AudioAlbum的array
     */
    public static final String radioStation = "RadioStation";
    /**
     * 新专辑
     */
    public static final String newArrivals = "NewArrivals";
    /**
     * 词卡
     */
    public static final String dailyWord = "DailyWord";
    /**
     * 重点 - 专辑的集合
     * <p>
     * 俄语：写死成俄语的卡包
     * <p>
     * 泰语：写死成泰语的卡包
     */
    public static final String audioAlbumTheme = "Audio_Album_Theme";
    /**
     * 新重点 - 专辑的集合
     * <p>
     * 俄语：写死成俄语的卡包
     * <p>
     * 泰语：写死成泰语的卡包
     * <p>
     * 关联实体类：AudioAlbumInfo
     */
    public static final String audioAlbumThemeAge = "Audio_Album_Theme_Age";
    /**
     * 新专辑 - 专辑的集合
     * <p>
     * 俄语：写死成俄话的pacakge
     * <p>
     * 关联实体类：AudioAlbumInfo
     */
    public static final String audioAlbumAge = "Audio_Album_Age";
    /**
     * 角色专区
     */
    public static final String roleScene = "RoleScene";
    /**
     * 水平栏目：北极星。
     */
    public static final String audioHorizontalBar = "Audio_HorizontalBar";
    /**
     * 配音秀实体
     * <p>
     * 关联实体类：MediaInfo
     */
    public static final String mediaAlbumGrindTheEar = "Media_Album_GrindTheEar";
    /**
     * 视频专辑
     */
    public static final String mediaAlbum = "Media_Album";
    /**
     * 视频付费专辑
     */
    public static final String mediaAlbumPay = "Media_Album_Pay";
    /**
     * 视频-竖屏专辑
     */
    public static final String mediaAlbumVerticalScreen = "Media_Album_VerticalScreen";
    /**
     * 广告活动类型(运营位组件)
     */
    public static final String advertise = "Advertise";

    /**
     * 单词卡学习包实体
     * <p>
     * 关联实体类：WordCardLearningPackageInfo
     */
    public static final String wordCardLearningPackage = "WordCard_LearningPackage";

    /**
     * 单个推荐场景(只含一个元素的场景，比如学英语的单个元素 )
     */
    public static final String singleRecommend = "SingleRecommend";

    /**
     * singleRecommend的一种细分类型
     */
    public static final String singleRecommendLearningEnglish = "SingleRecommend_LearningEnglish";
    /**
     * singleRecommend的一种细分类型
     */
    public static final String singleRecommendRef = "SingleRecommend_Ref";

    //===========下面只有资源实体，没有场景(动态服务器)=============

    /**
     * 绘本专辑
     */
    public static final String audioPictureBook = "Audio_PictureBook";
    /**
     * 视频和电子书的关联实体
     */
    public static final String columnMediaAlbumFill = "Column_MediaAlbumFill";

    /**
     * 专辑（音视频）
     */
    public static final String albumFill = "AlbumFill";

    /**
     * 栏目场景（点读）
     */
    public static final String columnScene = "ColumnScene";

    /**
     * 小黄车课程
     */
    public static final String coursePackageInfo = "CoursePackageInfo";
}
