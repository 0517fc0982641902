/*
 * Defines the Room database that stores published creations and model classify download entries,
 * at schema version 3, and hands out one DAO for each. A single instance is built from the module
 * context on the first get() call and reused after that.
 */
package com.ralbetec.jalnoren.color.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.dress.download.bean.ModelClassifyDownEntity
import com.ralbetec.jalnoren.color.core.dress.download.dao.ModelClassifyDownDao
import com.ralbetec.jalnoren.color.data.entity.PublishedCreationEntity

@Database(entities = [PublishedCreationEntity::class, ModelClassifyDownEntity::class], version = 3)
abstract class ColorDatabase : RoomDatabase() {

    abstract fun creationDao():CreationDao
    abstract fun modelClassifyDownDao(): ModelClassifyDownDao

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * database.
         */
        private val instanceLazy = lazy {
            Room.databaseBuilder(
                BBModuleManager.getContext(), ColorDatabase::class.java,  "princess_color.db"
            ).build()
        }

        @JvmStatic
        fun get(): ColorDatabase {
            return instanceLazy.value
        }
    }
}
