/*
 * Defines the colouring feature's preference keys and typed accessors over them. Each SpKeyColor
 * entry pairs a stored key string with a default value, and its file name comes from
 * requireSpName. read casts the stored value unchecked to the caller's type, and write stores any
 * value. The companion wraps many keys as properties or get/set pairs that call read and write on
 * each access with no caching. openThemeList is the exception and reads through a Gson type token.
 */
package com.ralbetec.jalnoren.color.data.sp

import com.google.gson.reflect.TypeToken
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.sp.ISpKey
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelDressUpRecord
import com.ralbetec.jalnoren.color.core.dress.data.ModelPaintRecordData

/**
 * Default instances for CanvasDrawDetail and ModelPaintDetail, created once at file load and held
 * by those entries.
 */
val EMPTY_CANVAS_RECORD_BEAN = CanvasRecordBean("")

val EMPTY_MODEL_RECORD_BEAN = ModelPaintRecordData()

/**
 * Evaluated on every call, so the file in use follows KidsAppUtil.isIndependentApp at access time
 * and the two modes keep separate stores.
 */
fun requireSpName():String{
    return if (KidsAppUtil.isIndependentApp)"AppPrefsFile" else "AppPrefsFileRes"
}

/**
 * Keys of the colouring part's preferences file (see [requireSpName]); a key with a suffix stores
 * one value per id (draw id, theme id, user id). The companion holds the flags read as properties.
 */
enum class SpKeyColor(private val key: String, private val defaultValue: Any) : ISpKey {
    /**
     * Map and list defaults are single instances created when the enum initialises.
     */
    ThemeRecordMap("ThemeRecordMap", HashMap<String, Any>()),
    CanvasDrawDetail("CanvasDrawDetail", EMPTY_CANVAS_RECORD_BEAN),
    PaintStickerRecordMap("PaintStickerRecordMap", HashMap<String, Any>()),
    ModelPaintRecordMap("ModelPaintRecordMap", HashMap<String, Any>()),
    ModelPaintDetail("ModelPaintDetail", EMPTY_MODEL_RECORD_BEAN),
    ModelDressUpRecordMap("ModelDressUpRecordMap", ModelDressUpRecord("", emptyList())),
    PushNotifyThemeIds("PushNotifyThemeIds", ArrayList<String>()),
    PaintTime("PaintTime", 0L),
    OldCreationCache("OldCreationCache", true),
    CacheUploadImageUrl("CacheUploadImageUrl", ""),
    ThemePublishDrawId("ThemePublishDrawId", false),
    ModelPaintPublishTime("ModelPaintPublishTime", 0L),
    CommunityLickState("CommunityLickState", false),
    CommunityDupLickState("CommunityDupLickState", false),
    CommonNewTagUsed("CommonNewTagUsed", false),
    StickerPaintUsed("StickerPaintUsed", false),
    ShowedDefaultStickerTemplate("ShowedDefaultStickerTemplate", false),
    ModelCompUsed("ModelCompUsed", false),
    SelectBgm("SelectBgm", ""),
    SearchHistory("SearchHistory", ArrayList<String>()),
    /**
     * Int defaults such as this one and Long defaults written as 0L must be read back with the
     * same type, or the unchecked cast in read fails where the result is used.
     */
    MessageTotalCount("MessageTotalCount", 0),
    MessageMaxUpdateTime("MessageMaxUpdateTime", 0L),
    LocalMessageCacheData("LocalMessageCacheData", ArrayList<Any>()),
    NewFansLastRequestTime("NewFansLastRequestTime", 0L),
    LastNewFansPopupShowTime("LastNewFansPopupShowTime", 0L),
    LastRequestFollowMills("LastRequestFollowMills", 0L),
    MainFollowUserUpdateTime("MainFollowUserUpdateTime", 0L),
    AvatarWidgetCacheData("AvatarWidgetCacheData", ""),
    LastUseBrushModuleIndex("LastUseBrushModuleIndex", 0),
    CommunityNavRedDot("CommunityNavRedDot", true),
    DiyNavRedDot("DiyNavRedDot", true),
    OpenThemeList("OpenThemeList", ArrayList<String>()),
    NewScaleGuideIsShowed("NewScaleGuideIsShowed", false),
    ScaleGuideIsShowed("ScaleGuideIsShowed", false),
    FillColorGuideIsShow("FillColorGuideIsShow", false),
    UseBrightness("UseBrightness", false),
    BrightnessGuideIsShow("BrightnessGuideIsShow", false),
    GuidePaintRevokeShowed("GuidePaintRevokeShowed", false),
    GuideMyPaintsShowed("GuideMyPaintsShowed", false),
    CommunityEntryShow("CommunityEntryShow", false),
    ShareCreationPopupShowed("ShareCreationPopupShowed", false),
    ShowedTipEditUserProfile("ShowedTipEditUserProfile", false),
    StickerGuideIsShow("StickerGuideIsShow", false),
    DoubleFingerGuideIsShow("DoubleFingerGuideIsShow", false),
    /**
     * The entry name differs from its stored key PaintMode; changing the key string would stop
     * reading values saved under the old one.
     */
    PaintModeName("PaintMode", "Normal"),
    LastShowNewMessageTime("LastShowNewMessageTime", 0L),
    ModelDressUpLastDrawId("ModelDressUpLastDrawId", ""),
    LastUseBrushId("LastUseBrushId", "");

    /**
     * Called per access, so every key resolves its file through requireSpName at that moment.
     */
    override fun getFileName(): String = requireSpName()

    override fun getKey(): String = key

    override fun getDefaultValue(): Any = defaultValue

    /**
     * T is erased, so a mismatched type is not caught here but throws ClassCastException where the
     * caller uses the value; the suffix passed is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> read(): T = KidsSpUtil.getValueBySuffix(this, "") as T

    /**
     * Accepts Any; nothing here checks that the value's type matches the entry's default.
     */
    fun write(value: Any) = KidsSpUtil.putValue(this, value)

    companion object {
        /** Product id of the colour set sold in Google Play (unlocks brushes and effects). */
        const val GooglePlayColorSetId = "princess_coloring_color_set"

        // Uses a TypeToken for ArrayList<String> instead of read(). A missing or non-list result
        // becomes an empty list, and the copy into a fresh ArrayList means edits to it are not
        // saved until the list is assigned back.
        @Suppress("UNCHECKED_CAST")
        var openThemeList: ArrayList<String>
            get() = ArrayList(KidsSpUtil.getValueByType(OpenThemeList, object : TypeToken<ArrayList<String>>() {}.type) as? List<String> ?: emptyList())
            set(value) = OpenThemeList.write(value)

        var newScaleGuideIsShowed: Boolean
            get() = NewScaleGuideIsShowed.read()
            set(value) = NewScaleGuideIsShowed.write(value)
        // Alias of newScaleGuideIsShowed that reads the preference on every access.
        val isNewScaleGuideIsShowed: Boolean get() = newScaleGuideIsShowed

        var isScaleGuideIsShowed: Boolean
            get() = ScaleGuideIsShowed.read()
            set(value) = ScaleGuideIsShowed.write(value)

        var fillColorGuideIsShow: Boolean
            get() = FillColorGuideIsShow.read()
            set(value) = FillColorGuideIsShow.write(value)

        var useBrightness: Boolean
            get() = UseBrightness.read()
            set(value) = UseBrightness.write(value)

        var brightnessGuideIsShow: Boolean
            get() = BrightnessGuideIsShow.read()
            set(value) = BrightnessGuideIsShow.write(value)

        // JvmName renames these accessors so they don't clash on the JVM with
        // isGuidePaintRevokeShowed() and setGuidePaintRevokeShowed below, which use the same key.
        var isGuidePaintRevokeShowed: Boolean
            @JvmName("readGuidePaintRevokeShowed") get() = GuidePaintRevokeShowed.read()
            @JvmName("writeGuidePaintRevokeShowed") set(value) = GuidePaintRevokeShowed.write(value)
        fun isGuidePaintRevokeShowed(): Boolean = GuidePaintRevokeShowed.read()
        fun setGuidePaintRevokeShowed(showed: Boolean) = GuidePaintRevokeShowed.write(showed)

        fun isGuideMyPaintsShowed(): Boolean = GuideMyPaintsShowed.read()
        fun setGuideMyPaintsShowed(showed: Boolean) = GuideMyPaintsShowed.write(showed)

        var communityEntryShow: Boolean
            get() = CommunityEntryShow.read()
            set(value) = CommunityEntryShow.write(value)

        var shareCreationPopupShowed: Boolean
            get() = ShareCreationPopupShowed.read()
            set(value) = ShareCreationPopupShowed.write(value)

        // The renamed setter keeps it from clashing with setShowedTipEditUserProfile below, which
        // writes the same key.
        var showedTipEditUserProfile: Boolean
            @JvmName("readShowedTipEditUserProfile") get() = ShowedTipEditUserProfile.read()
            @JvmName("writeShowedTipEditUserProfile") set(value) = ShowedTipEditUserProfile.write(value)
        fun setShowedTipEditUserProfile(showed: Boolean) = ShowedTipEditUserProfile.write(showed)

        var stickerGuideIsShow: Boolean
            get() = StickerGuideIsShow.read()
            set(value) = StickerGuideIsShow.write(value)

        var doubleFingerGuideIsShow: Boolean
            get() = DoubleFingerGuideIsShow.read()
            set(value) = DoubleFingerGuideIsShow.write(value)

        // Falls back to Normal when nothing is stored.
        var paintMode: String
            get() = PaintModeName.read()
            set(value) = PaintModeName.write(value)

        // A read-only property paired with a setter function, so Kotlin callers update it through
        // setLastShowNewMessageTime.
        val lastShowNewMessageTime: Long get() = LastShowNewMessageTime.read()
        fun setLastShowNewMessageTime(time: Long) = LastShowNewMessageTime.write(time)

        fun getModelDressUpLastDrawId(): String = ModelDressUpLastDrawId.read()
        fun setModelDressUpLastDrawId(drawId: String) = ModelDressUpLastDrawId.write(drawId)

        fun getLastUseBrushId(): String = LastUseBrushId.read()
        fun setLastUseBrushId(brushId: String) = LastUseBrushId.write(brushId)
    }
}
