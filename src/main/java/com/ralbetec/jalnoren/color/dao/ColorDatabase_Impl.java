/*
 * Ties the color database together: it builds the SQLite open helper around
 * ColorDatabaseOpenDelegate and the two identity hashes, creates an invalidation tracker over
 * `creations` and `model_classify`, and hands out one lazily created DAO of each kind. The static
 * helpers let the delegate reach RoomDatabase's protected callback list, database field and
 * tracker setup. clearAllTables empties both tables in one transaction and then compacts the file.
 * No auto-migrations or specs are declared, and each DAO implementation supplies its own required
 * type converters.
 */
package com.ralbetec.jalnoren.color.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralbetec.jalnoren.color.core.dress.download.dao.ModelClassifyDownDao;
import com.ralbetec.jalnoren.color.core.dress.download.dao.ModelClassifyDownDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ColorDatabase_Impl extends ColorDatabase {

   /**
    * Volatile, so the double-checked locking in the DAO getters publishes a fully built instance
    * to other threads.
    */
   public volatile CreationDao_Impl creationDaoImpl;
   public volatile ModelClassifyDownDao_Impl modelClassifyDownDaoImpl;

   // Lets the open delegate reach the protected callback list of RoomDatabase.
   public static List<RoomDatabase.Callback> getCallbacks(final ColorDatabase_Impl database) {
      return (List<RoomDatabase.Callback>) (List<?>) database.mCallbacks;
   }

   // Lets the open delegate set the protected database reference of RoomDatabase.
   public static void setDatabase(final ColorDatabase_Impl database, final SupportSQLiteDatabase db) {
      database.mDatabase = db;
   }

   // Lets the open delegate start the protected invalidation tracker of RoomDatabase.
   public static void initInvalidationTracker(final ColorDatabase_Impl database, final SupportSQLiteDatabase db) {
      database.internalInitInvalidationTracker(db);
   }

   @Override
   public void clearAllTables() {
      // Room throws here when called on the main thread unless main-thread queries were allowed.
      this.assertNotMainThread();
      final SupportSQLiteDatabase writableDatabase = this.getOpenHelper().getWritableDatabase();
      try {
         // Both deletes share one transaction, so either both tables are emptied or neither is.
         this.beginTransaction();
         writableDatabase.execSQL("DELETE FROM `creations`");
         writableDatabase.execSQL("DELETE FROM `model_classify`");
         this.setTransactionSuccessful();
      } finally {
         this.endTransaction();

         // After the transaction ends, the WAL is checkpointed and VACUUM runs only if no outer
         // transaction is still open, since SQLite cannot VACUUM inside a transaction.
         writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!writableDatabase.inTransaction()) {
            writableDatabase.execSQL("VACUUM");
         }
      }
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      final HashMap shadowTablesMap = new HashMap(0);
      final HashMap viewTables = new HashMap(0);
      // The maps are empty because there are no FTS shadow tables or views; only these two table
      // names are observed.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "creations", "model_classify");
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
      // The first hash must equal the one written to room_master_table in createAllTables; the
      // second is the legacy hash also accepted on open.
      final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new ColorDatabaseOpenDelegate(this), "ddc77ff98f22cba4ad50ba183b38ac59", "0aca8118a408683ae7e478fc49ea8617");
      final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
      builder.name(configuration.name);
      builder.callback(openHelper);
      // RoomOpenHelper is registered as the callback, so the delegate's create, migrate, validate
      // and open steps run when the factory's helper first opens the file.
      return configuration.sqliteOpenHelperFactory.create(builder.build());
   }

   @Override
   public CreationDao creationDao() {
      // Fast path without locking; the synchronized block re-checks the field so two racing
      // threads still build only one instance.
      if (creationDaoImpl != null) {
         return creationDaoImpl;
      } else {
         synchronized (this) {
            if (creationDaoImpl == null) {
               creationDaoImpl = new CreationDao_Impl(this);
            }
            return creationDaoImpl;
         }
      }
   }

   @Override
   @NonNull
   public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // An empty list: no auto-migrations are registered, so version changes rely on migrations
      // supplied elsewhere in the configuration.
      final List migrations = new ArrayList();
      return migrations;
   }

   @Override
   @NonNull
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      final HashSet specs = new HashSet();
      return specs;
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      final HashMap typeConverters = new HashMap();
      // Each DAO implementation reports the converter classes it needs, keyed by its DAO
      // interface.
      typeConverters.put(CreationDao.class, CreationDao_Impl.getRequiredConverters());
      typeConverters.put(ModelClassifyDownDao.class, ModelClassifyDownDao_Impl.getRequiredConverters());
      return typeConverters;
   }

   @Override
   public ModelClassifyDownDao modelClassifyDownDao() {
      if (modelClassifyDownDaoImpl != null) {
         return modelClassifyDownDaoImpl;
      } else {
         synchronized (this) {
            // Same re-check under the lock as in creationDao, so only one
            // ModelClassifyDownDao_Impl is ever built per database instance.
            if (modelClassifyDownDaoImpl == null) {
               modelClassifyDownDaoImpl = new ModelClassifyDownDao_Impl(this);
            }
            return modelClassifyDownDaoImpl;
         }
      }
   }
}
