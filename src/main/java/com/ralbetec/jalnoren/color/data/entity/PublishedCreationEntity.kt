package com.ralbetec.jalnoren.color.data.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 已经成功发布的创作实体类
 */
@Keep
@Entity(tableName = "creations")
data class PublishedCreationEntity(
    @PrimaryKey
    val creationId: String, //创作ID
    @ColumnInfo
    val categoryId: Int, //创作类型ID
    @ColumnInfo
    val themeId: String, //创作使用的资源ID
    @ColumnInfo
    val drawId: String, //画板ID
    @ColumnInfo
    val localImage: String, //封面图本地路径
    @ColumnInfo
    val remoteImage: String, //封面图远程地址
    @ColumnInfo
    val imageWidth: Int, //封面图宽
    @ColumnInfo
    val imageHeight: Int, //封面图高
    @ColumnInfo
    val likeNum: Long, //点赞数量
    @ColumnInfo
    val createTime: Long, //创建时间
    @ColumnInfo
    val remainTime: Long, //编辑剩余时间
    @ColumnInfo
    val diyType: Int, //创作类型
)
