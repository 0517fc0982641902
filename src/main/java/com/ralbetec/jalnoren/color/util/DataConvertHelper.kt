/*
 * Converts page responses, local database entities and sticker classify beans into the item
 * objects the screens use. convertClassifyList turns each area of a page response into a classify
 * item. It drops themes that lack data, hides some on the Arabic default page, appends an
 * image-resize query on narrow screens and attaches the local draw preview from DrawRecordManager.
 * The community conversions fix the item width to MainThemeListHelper.getMainItemWidth(), scale
 * the height by the cover's aspect ratio and read the like flag from KidsSpUtil by creation id.
 * The sticker helpers build classify items per bean type and pad a list with placeholders up to
 * six.
 */
package com.ralbetec.jalnoren.color.util

import android.text.TextUtils

import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.ralbetec.jalnoren.color.api.bean.MainExtraFieldData
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.bean.ColorThemeClassifyList
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean
import com.ralbetec.jalnoren.color.data.bean.CustomStickerClassifyBean
import com.ralbetec.jalnoren.color.data.bean.IStickerClassify
import com.ralbetec.jalnoren.color.data.bean.PhotoFrameClassifyBean
import com.ralbetec.jalnoren.color.data.bean.StickerClassifyBean
import com.ralbetec.jalnoren.color.data.entity.PublishedCreationEntity
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.data.item.StickerClassifyItem
import com.ralbetec.jalnoren.color.data.item.StickerItem
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.manager.DefaultPageManager
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper
import com.taldavex.magina.autolayout.AutoLayout

import com.ralbetec.jalnoren.network.util.Utils

object DataConvertHelper {

    //阿语下需要屏蔽的主题 id
    @JvmField
    val arabicHiddenThemeIds = linkedSetOf("21", "22", "24", "29", "30", "31")

    /**
     * 将首页区域数据转换为主题分类列表
     */
    @JvmStatic
    fun convertClassifyList(pageServerBean: ColorPageDataResp): ColorThemeClassifyList {
        val classifyList = ColorThemeClassifyList()
        val respClassifyList = pageServerBean.areaData
        for (areaDataBean in respClassifyList) {
            val classifyItem = ColorThemeClassifyItem()

            // Areas without style or field data are skipped whole, so the result can hold fewer
            // classifies than areaData has entries.
            val styleBean = areaDataBean.style ?: continue
            val themeFieldData = styleBean.fieldData ?: continue
            classifyItem.areaID = areaDataBean.areaID
            classifyItem.title = themeFieldData.title
            classifyItem.defaultIcon = themeFieldData.defaultIcon
            classifyItem.selectIcon = themeFieldData.selectIcon
            classifyItem.defaultWebpIcon = themeFieldData.defaultWebpIcon
            classifyItem.categoryId = themeFieldData.categoryID

            // Capacity is the raw theme count; themes dropped below only leave the list
            // underfilled.
            val themeItemList = ArrayList<ColorThemeItem>(areaDataBean.data.size)
            val themeDataList = areaDataBean.data
            for (themeBean in themeDataList) {
                // A theme is dropped when either its field data or its MainExtraFieldData
                // extension is missing, since version, file URLs and price info come from the
                // extension.
                val themeBeanWrap = themeBean.fieldData ?: continue
                val themeExtField =
                    themeBeanWrap.getExtFieldBean(MainExtraFieldData::class.java) ?: continue
                val themeItem = ColorThemeItem()
                themeItem.themeId = themeBean.id
                themeItem.title = themeBean.title
                var picUrl = themeBean.picUrl
                // Hiding needs all three conditions at once: the default page is in use, the
                // language is ar, and review mode is off.
                if (DefaultPageManager.getInstance().isUseDefaultPage) {
                    val localeLanguage = UIUtil.getLanguage(false)
                    if (TextUtils.equals("ar", localeLanguage) && !KidsAppUtil.isReviewMode) {
                        //是阿语默认隐藏几个特殊主题
                        if (arabicHiddenThemeIds.contains(themeItem.themeId)) {
                            continue
                        }
                    }
                }
                val mScreenBounds = KidsUIUtil.cachedBounds
                // Resizing depends on AutoLayout.screenWidth, and only URLs starting with http are
                // changed, so local paths pass through untouched.
                if (AutoLayout.screenWidth <= 800) {
                    if (picUrl.startsWith("http")) {
                        val bigImageProcess =
                            ConfigInitHelper.getInstance().developConfig.bigImageProcess
                        // A non-empty bigImageProcess from the develop config replaces the
                        // built-in resize directive.
                        val process = if (!TextUtils.isEmpty(bigImageProcess)) {
                            bigImageProcess!!
                        } else {
                            "x-bce-process=image/resize,m_mfit,w_350"//适配上限 800px
                        }
                        var separator = "?"
                        if (picUrl.indexOf("?") > 0) {
                            separator = "&"
                        }
                        picUrl = picUrl + separator + process
                    } //单图裁剪
                }
                themeItem.picUrl = picUrl
                themeItem.publicDate = themeBean.publicDate
                themeItem.version = themeExtField.getThemeVersion()
                // Copies the file URL list into a new ArrayList, so adding to or removing from the
                // item's list leaves the extension's list as it was.
                themeItem.fileUrlData = ArrayList(themeExtField.fileUrlData)
                themeItem.coverDynamicUrl = themeExtField.coverDynamicUrl
                themeItem.markTag = themeBean.markTag
                //设置价格类型
                themeItem.priceType =
                    if (themeExtField.priceInfo?.priceType in 0..3) 0 else -1
                // True only when isAd equals 1; a null priceInfo gives false.
                themeItem.isReward = themeExtField.priceInfo?.isAd == 1
                //查询本地是否有画过此主题的记录
                val drawRecord = DrawRecordManager.getInstance().getDrawRecord(themeItem.themeId)
                // Only an existing preview record fills localPicPath and photoFramePath; without
                // one both keep the item's defaults.
                if (drawRecord?.lastPreviewRecord != null) {
                    val lastPreviewRecord = drawRecord.lastPreviewRecord!!
                    themeItem.localPicPath = lastPreviewRecord.getAvailablePreviewPathWithFile()
                    themeItem.photoFramePath = lastPreviewRecord.getPhotoFramePathWithFile()
                }
                themeItemList.add(themeItem)
            }
            classifyItem.themeBeanList = themeItemList
            classifyList.add(classifyItem)
        }
        return classifyList
    }

    /**
     * 将bean对象转换为PublishedCreationEntity
     */
    fun CommunityPublishPaintBean.toCreationEntity(
        drawId: String?,
        creationPath: String?,
        remainTime: Long = -1
    ) = PublishedCreationEntity(
        id,
        categoryID,
        paintID.toString(),
        drawId ?: "",
        creationPath ?: "",
        coverUrl,
        coverWidth,
        coverHeight,
        likeNum,
        createTime,
        remainTime,
        diyType
    )


    /**
     * 将bean对象转换为MyPublishedCreationItem
     */
    fun CommunityPublishPaintBean.toMyPublishedCreationItem(localImage: String? = null): MyPublishedCreationItem {
        // A null or empty localImage falls back to coverUrl; the draw id argument is passed as an
        // empty string here.
        val finalLocalImage = if (!Utils.isEmptyString(localImage ?: "")) localImage ?: "" else coverUrl
        val mainItemWidth = MainThemeListHelper.getMainItemWidth()
        // A zero cover dimension is replaced by mainItemWidth, which keeps the height formula from
        // dividing by zero. For example, width 300 and a 600x900 cover give 300 / 600 * 900 = 450.
        val pictureWidth = if (coverWidth == 0) mainItemWidth else coverWidth
        val pictureHeight = if (coverHeight == 0) mainItemWidth else coverHeight
        // The stored value is cast with as Boolean, so the entry under the id-suffixed key must
        // hold a Boolean.
        val isLike = KidsSpUtil.getValueBySuffix(SpKeyColor.CommunityLickState, id) as Boolean
        return MyPublishedCreationItem(
            id, categoryID, paintID.toString(),
            "", finalLocalImage, mainItemWidth,
            (mainItemWidth * 1f / pictureWidth * pictureHeight).toInt(),
            likeNum, createTime, remainTime, isLike,
            diyType
        )
    }


    /**
     * Builds a community feed item. It always shows coverUrl, keeps sourceCoverUrl separately, and
     * maps null device and account ids to empty strings.
     */
    fun CommunityPublishPaintBean.toCommunityItem(): ColorCommunityItem {
        val colorCommunityItem = ColorCommunityItem()
        colorCommunityItem.creationId = id
        colorCommunityItem.themeId = paintID.toString()
        colorCommunityItem.categoryId = categoryID
        colorCommunityItem.themeUrl = coverUrl
        colorCommunityItem.sourceThemeUrl = sourceCoverUrl
        colorCommunityItem.userNickname = nickName
        colorCommunityItem.userAvatar = AvatarDataEnum.getAvatarData(headerID)
        val mainItemWidth = MainThemeListHelper.getMainItemWidth()
        val pictureWidth = if (coverWidth == 0) mainItemWidth else coverWidth
        val pictureHeight = if (coverHeight == 0) mainItemWidth else coverHeight
        colorCommunityItem.imageWidth = mainItemWidth
        // Same aspect rule as above: width 300 and a 400x200 cover give a height of 150.
        colorCommunityItem.imageHeight = (mainItemWidth * 1f / pictureWidth * pictureHeight).toInt()
        colorCommunityItem.isLike =
            KidsSpUtil.getValueBySuffix(SpKeyColor.CommunityLickState, id) as Boolean
        colorCommunityItem.likeCount = likeNum
        colorCommunityItem.score = score
        colorCommunityItem.createTime = createTime
        colorCommunityItem.diyType = diyType
        colorCommunityItem.deviceId = deviceID ?: ""
        // Only the value 1 counts as true.
        colorCommunityItem.isAppRight = isAppRight == 1
        colorCommunityItem.avatarWidgetId = pendantID
        colorCommunityItem.accountID = accountID ?: ""
        return colorCommunityItem
    }

    /**
     * Each branch wraps every element in a StickerItem; any other IStickerClassify implementation
     * returns null.
     */
    fun convertStickerClassifyItem(classify: IStickerClassify): StickerClassifyItem? {
        when (classify) {
            is StickerClassifyBean -> {
                val name = classify.name
                val stickers = classify.stickers
                stickers.map {
                    // The pay flag is written onto each sticker bean before wrapping, so the beans
                    // inside classify.stickers are changed in place.
                    it.isPay = classify.isPay
                    StickerItem(it)
                }.let {
                    return StickerClassifyItem(
                        name, ArrayList(it), isPay = classify.isPay
                    )
                }
            }

            is PhotoFrameClassifyBean -> {
                val name = classify.name
                // Frame classifies are built without isPay, so they take the constructor's
                // default.
                classify.frames.map { StickerItem(it) }.let {
                    return StickerClassifyItem(name, ArrayList(it))
                }
            }

            is CustomStickerClassifyBean -> {
                // Capacity is one more than the sticker count, because a StickerItem.holder entry
                // always goes first, ahead of the custom stickers.
                val stickers = ArrayList<StickerItem>(classify.stickers.size + 1)
                stickers.add(StickerItem(StickerItem.holder))
                classify.stickers.forEach { stickers.add(StickerItem(it)) }
                return StickerClassifyItem(classify.name, stickers)
            }
        }
        return null
    }

    /**
     * Returns placeholders that pad a list to six entries. For example, initSize 2 gives four
     * holder items, 6 or more gives an empty list, and a negative size gives more than six.
     */
    fun createStickerHolder(initSize: Int): List<StickerClassifyItem> {
        if (initSize >= 6) {
            return emptyList()
        }
        val fillSize = 6 - initSize
        val stickerClassifyItems = ArrayList<StickerClassifyItem>(fillSize)
        for (i in 0..<fillSize) {
            // Each holder gets an empty name, its own empty sticker list, and isHolder set.
            val holderItem = StickerClassifyItem("", ArrayList<StickerItem>(), isHolder = true)
            stickerClassifyItems.add(holderItem)
        }
        return stickerClassifyItems
    }

    /**
     * 将bean对象转换为MyPublishedCreationItem
     */
    @Deprecated("旧数据库字段")
    fun PublishedCreationEntity.toCreationItem(): MyPublishedCreationItem {
        // The local image is used unless Utils reports it empty, in which case remoteImage is
        // used; unlike the bean conversion, the stored drawId is kept.
        val finalLocalImage =
            if (!Utils.isEmptyString(localImage)) localImage else remoteImage
        val mainItemWidth = MainThemeListHelper.getMainItemWidth()
        // Zero stored dimensions fall back to mainItemWidth, giving a square item, as in the bean
        // conversion.
        val pictureWidth = if (imageWidth == 0) mainItemWidth else imageWidth
        val pictureHeight = if (imageHeight == 0) mainItemWidth else imageHeight
        val isLike = KidsSpUtil.getValueBySuffix(SpKeyColor.CommunityLickState, creationId) as Boolean
        return MyPublishedCreationItem(
            creationId, categoryId, themeId,
            drawId, finalLocalImage, mainItemWidth,
            (mainItemWidth * 1f / pictureWidth * pictureHeight).toInt(),
            likeNum, createTime, remainTime, isLike,
            diyType
        )
    }

    /**
     * The detail response's cover width and height are copied unscaled, and the category id comes
     * from the caller. Like state, score and create time are left unset, and null paint and
     * pendant ids become empty strings.
     */
    fun CommunityDetailResp.toCommunityItem(categoryId: Int): ColorCommunityItem {
        val item = ColorCommunityItem()
        item.categoryId = categoryId
        item.themeId = paintID ?: ""
        item.creationId = id
        item.userNickname = nickName
        item.userAvatar = AvatarDataEnum.getAvatarData(headerID)
        item.themeUrl = coverUrl
        item.imageWidth = coverWidth
        item.imageHeight = coverHeight
        item.likeCount = likeNum
        item.diyType = diyType
        item.deviceId = deviceID ?: ""
        item.avatarWidgetId = pendantID ?: ""
        item.accountID = accountID ?: ""
        return item
    }
}
