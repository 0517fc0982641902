/*
 * Room queries for download rows, which are addressed mostly by downUrl. Callers look up a row or
 * check that one exists by URL, insert it, and then patch its progress and state by URL. Rows for
 * one model can be read once or observed as a Flow.
 */
package com.ralbetec.jalnoren.color.core.dress.download.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.ralbetec.jalnoren.color.core.dress.download.bean.ModelClassifyDownEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface ModelClassifyDownDao {

    /**
     * Returns null when no row has this URL.
     */
    @Query("SELECT * FROM ModelClassifyDownEntity WHERE downUrl =:url")
    suspend fun queryByUrl(url: String): ModelClassifyDownEntity?

    @Query("SELECT EXISTS(SELECT * FROM ModelClassifyDownEntity WHERE downUrl =:url)")
    suspend fun queryExistsByUrl(url: String): Boolean

    @Query("SELECT * FROM ModelClassifyDownEntity WHERE modelId =:modelId")
    suspend fun queryByModelId(modelId: String): List<ModelClassifyDownEntity>

    /**
     * Unlike queryByModelId, Room emits a new list whenever the table changes, so progress written
     * below reaches collectors.
     */
    @Query("SELECT * FROM ModelClassifyDownEntity WHERE modelId =:modelId")
    fun flowByModelId(modelId: String): Flow<List<ModelClassifyDownEntity>>

    @Insert
    suspend fun insert(entity: ModelClassifyDownEntity)

    @Update
    suspend fun update(entity: ModelClassifyDownEntity)

    /**
     * Writes only these three columns, with total going into downSize; other columns keep their
     * values.
     */
    @Query("UPDATE ModelClassifyDownEntity SET downProgress =:progress, downSize =:total, downState =:state WHERE downUrl =:url")
    suspend fun updateDownProgress(url: String, progress: Long, total: Long, state: Int)

    @Query("UPDATE ModelClassifyDownEntity SET downState =:state WHERE downUrl =:url")
    suspend fun updateDownState(url: String, state: Int)
}
