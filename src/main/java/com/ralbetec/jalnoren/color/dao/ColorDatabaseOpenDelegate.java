/*
 * Creates, resets and checks the on-disk layout of the color database at schema version 3.
 * RoomOpenHelper calls into it: createAllTables builds the `creations` and `model_classify`
 * tables, the unique `downUrl` index and the identity row of room_master_table, and dropAllTables
 * removes the two entity tables. onOpen hands the opened SupportSQLiteDatabase to
 * ColorDatabase_Impl, which stores it and starts invalidation tracking before the registered
 * callbacks' onOpen runs. onValidateSchema compares each table read from disk with the expected
 * layout and stops at the first mismatch, reporting both layouts.
 */
package com.ralbetec.jalnoren.color.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class ColorDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
   /**
    * The database whose protected RoomDatabase state this delegate reaches through the static
    * helpers of ColorDatabase_Impl.
    */
   public final ColorDatabase_Impl colorDatabase;

   public ColorDatabaseOpenDelegate(final ColorDatabase_Impl colorDatabase) {
      // Schema version 3; RoomOpenHelper compares it with the stored version to decide between
      // creating the tables and running migrations.
      super(3);
      this.colorDatabase = colorDatabase;
   }

   @Override
   public void createAllTables(final SupportSQLiteDatabase db) {
      // The `DEFAULT 0` on `diyType` must stay in step with the default value "0" expected for
      // that column in onValidateSchema, or validation fails.
      db.execSQL("CREATE TABLE IF NOT EXISTS `creations` (`creationId` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `themeId` TEXT NOT NULL, `drawId` TEXT NOT NULL, `localImage` TEXT NOT NULL, `remoteImage` TEXT NOT NULL, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `remainTime` INTEGER NOT NULL, `diyType` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`creationId`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `model_classify` (`classifyId` TEXT NOT NULL, `name` TEXT NOT NULL, `modelId` TEXT NOT NULL, `downUrl` TEXT NOT NULL, `downState` INTEGER NOT NULL, `downProgress` INTEGER NOT NULL, `downPath` TEXT NOT NULL, `downSize` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `fileMd5` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
      // The unique index means no two `model_classify` rows can share the same `downUrl`.
      db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_model_classify_downUrl` ON `model_classify` (`downUrl`)");
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // Row id 42 stores the identity hash, which must equal the hash passed to RoomOpenHelper in
      // createOpenHelper; Room refuses to open a file whose stored hash matches neither hash it
      // was given. INSERT OR REPLACE lets this run again after a destructive reset without a key
      // conflict.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ddc77ff98f22cba4ad50ba183b38ac59')");
   }

   @Override
   public void dropAllTables(final SupportSQLiteDatabase db) {
      // Only the entity tables are dropped; room_master_table is kept and its row is overwritten
      // when createAllTables runs again.
      db.execSQL("DROP TABLE IF EXISTS `creations`");
      db.execSQL("DROP TABLE IF EXISTS `model_classify`");
      // The callback list can be null, hence the check before iterating.
      final List<RoomDatabase.Callback> callbacks = ColorDatabase_Impl.getCallbacks(colorDatabase);
      if (callbacks != null) {
         for (RoomDatabase.Callback callback : callbacks) {
            callback.getClass();
         }
      }
   }

   @Override
   public void onCreate(final SupportSQLiteDatabase db) {
      final List<RoomDatabase.Callback> callbacks = ColorDatabase_Impl.getCallbacks(colorDatabase);
      if (callbacks != null) {
         for (RoomDatabase.Callback callback : callbacks) {
            callback.getClass();
            db.getClass();
         }
      }
   }

   @Override
   public void onOpen(final SupportSQLiteDatabase db) {
      // The database reference is set first, so the invalidation tracker and any callback that
      // reaches the database through ColorDatabase_Impl find it already in place.
      ColorDatabase_Impl.setDatabase(colorDatabase, db);
      ColorDatabase_Impl.initInvalidationTracker(colorDatabase, db);
      final List<RoomDatabase.Callback> callbacks = ColorDatabase_Impl.getCallbacks(colorDatabase);
      if (callbacks != null) {
         for (RoomDatabase.Callback callback : callbacks) {
            callback.onOpen(db);
         }
      }
   }

   @Override
   public void onPostMigrate(final SupportSQLiteDatabase db) {
   }

   @Override
   public void onPreMigrate(final SupportSQLiteDatabase db) {
      // Removes Room's FTS sync triggers before migrations run, so migration SQL does not set them
      // off.
      DBUtil.dropFtsSyncTriggers(db);
   }

   @Override
   @NonNull
   public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
      // Each TableInfo.Column takes the name, type affinity, not-null flag, primary-key position
      // (1 for `creationId`, 0 for no key), default value and origin, and must mirror the CREATE
      // TABLE statement exactly.
      final HashMap creationsColumns = new HashMap(12);
      creationsColumns.put("creationId", new TableInfo.Column("creationId", "TEXT", true, 1, null, 1));
      creationsColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
      creationsColumns.put("themeId", new TableInfo.Column("themeId", "TEXT", true, 0, null, 1));
      creationsColumns.put("drawId", new TableInfo.Column("drawId", "TEXT", true, 0, null, 1));
      creationsColumns.put("localImage", new TableInfo.Column("localImage", "TEXT", true, 0, null, 1));
      creationsColumns.put("remoteImage", new TableInfo.Column("remoteImage", "TEXT", true, 0, null, 1));
      creationsColumns.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", true, 0, null, 1));
      creationsColumns.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", true, 0, null, 1));
      creationsColumns.put("likeNum", new TableInfo.Column("likeNum", "INTEGER", true, 0, null, 1));
      creationsColumns.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
      creationsColumns.put("remainTime", new TableInfo.Column("remainTime", "INTEGER", true, 0, null, 1));
      creationsColumns.put("diyType", new TableInfo.Column("diyType", "INTEGER", true, 0, "0", 1));
      final HashSet creationsForeignKeys = new HashSet(0);
      final HashSet creationsIndices = new HashSet(0);
      final TableInfo creationsExpected = new TableInfo("creations", creationsColumns, creationsForeignKeys, creationsIndices);
      final TableInfo creationsExisting = TableInfo.read(db, "creations");
      // TableInfo equality covers columns, foreign keys and indices, so, for example, a file
      // lacking the `diyType` column fails here and the remaining table is not checked.
      if (!creationsExpected.equals(creationsExisting)) {
         return new RoomOpenHelper.ValidationResult(false, "creations(com.ralbetec.jalnoren.color.data.entity.PublishedCreationEntity).\n Expected:\n" + creationsExpected + "\n Found:\n" + creationsExisting);
      } else {
         final HashMap modelClassifyColumns = new HashMap(11);
         modelClassifyColumns.put("classifyId", new TableInfo.Column("classifyId", "TEXT", true, 0, null, 1));
         modelClassifyColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
         modelClassifyColumns.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0, null, 1));
         modelClassifyColumns.put("downUrl", new TableInfo.Column("downUrl", "TEXT", true, 0, null, 1));
         modelClassifyColumns.put("downState", new TableInfo.Column("downState", "INTEGER", true, 0, null, 1));
         modelClassifyColumns.put("downProgress", new TableInfo.Column("downProgress", "INTEGER", true, 0, null, 1));
         modelClassifyColumns.put("downPath", new TableInfo.Column("downPath", "TEXT", true, 0, null, 1));
         modelClassifyColumns.put("downSize", new TableInfo.Column("downSize", "INTEGER", true, 0, null, 1));
         modelClassifyColumns.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
         modelClassifyColumns.put("fileMd5", new TableInfo.Column("fileMd5", "TEXT", true, 0, null, 1));
         // `id` is not marked not-null because it is declared `INTEGER PRIMARY KEY AUTOINCREMENT`
         // without NOT NULL; its key position is 1.
         modelClassifyColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
         final HashSet modelClassifyForeignKeys = new HashSet(0);
         final HashSet modelClassifyIndices = new HashSet(1);
         // The expected index must match the one created in createAllTables by name, unique flag,
         // column and ASC order.
         modelClassifyIndices.add(new TableInfo.Index("index_model_classify_downUrl", true, Arrays.asList("downUrl"), Arrays.asList("ASC")));
         final TableInfo modelClassifyExpected = new TableInfo("model_classify", modelClassifyColumns, modelClassifyForeignKeys, modelClassifyIndices);
         final TableInfo modelClassifyExisting = TableInfo.read(db, "model_classify");
         if (!modelClassifyExpected.equals(modelClassifyExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "model_classify(com.ralbetec.jalnoren.color.core.dress.download.bean.ModelClassifyDownEntity).\n Expected:\n" + modelClassifyExpected + "\n Found:\n" + modelClassifyExisting);
         } else {
            // Reached only when both tables matched.
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }
   }
}
