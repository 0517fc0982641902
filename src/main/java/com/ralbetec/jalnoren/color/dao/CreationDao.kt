/*
 * Declares the Room queries on the creations table, covering single and batch reads, paging,
 * counting, insert, update and delete, plus a like-count update. Every function suspends, so
 * callers must invoke them from a coroutine.
 */
package com.ralbetec.jalnoren.color.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.ralbetec.jalnoren.color.data.entity.CreationImageTuple
import com.ralbetec.jalnoren.color.data.entity.PublishedCreationEntity

@Dao
interface CreationDao {
    @Query("select * from creations where creationId = :creationId")
    suspend fun getOne(creationId: String): PublishedCreationEntity?

    @Query("select * from creations order by createTime desc limit :pageSize offset :offset")
    suspend fun getPage(pageSize: Int, offset: Int): List<PublishedCreationEntity>?

    @Query("select count(creationId) from creations")
    suspend fun getTotalCount(): Int

    @Insert
    suspend fun insert(data: PublishedCreationEntity)

    @Query("delete from creations where creationId = :creationId")
    suspend fun delete(creationId: String)

    @Query("update creations set likeNum = :likeNum where creationId = :creationId")
    suspend fun updateLikeNum(creationId: String, likeNum: Long)

    /**
     * Room matches the rows to update by the entity's primary key.
     */
    @Update
    suspend fun update(data: PublishedCreationEntity)

    @Query("select localImage from creations where creationId = :creationId")
    suspend fun getLocalImage(creationId: String): String

    @Insert
    suspend fun batchInsert(data: List<PublishedCreationEntity>)

    @Update
    suspend fun batchUpdate(data: List<PublishedCreationEntity>)

    /**
     * Room expands the set into the IN list, so an empty set matches nothing.
     */
    @Query("select * from creations where creationId in (:keys)")
    suspend fun getListByKeys(keys: Set<String>): List<PublishedCreationEntity>

    /**
     * Rows whose localImage is empty are left out, so the result can be shorter than keys.
     */
    @Query("select creationId, localImage from creations where creationId in (:keys) and localImage != ''")
    suspend fun getImageTupleByKeys(keys: Set<String>): List<CreationImageTuple>

}
