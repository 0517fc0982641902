/*
 * Stores, rewrites and reads rows of the SQLite `creations` table through Room for Kotlin
 * coroutine callers. Each public method wraps its work in a Callable that CoroutinesRoom.execute
 * runs. Writes pass true as the transaction flag and also open their own
 * begin/setTransactionSuccessful/end block, so a failing call leaves the table unchanged. Reads
 * bind their arguments into a pooled RoomSQLiteQuery on the calling thread. The callable then maps
 * cursor rows into PublishedCreationEntity or CreationImageTuple objects and releases the query.
 * The insertion and update adapters and the two shared statements are built once in the
 * constructor and reused by every later call on the same database.
 */
package com.ralbetec.jalnoren.color.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralbetec.jalnoren.color.data.entity.CreationImageTuple;
import com.ralbetec.jalnoren.color.data.entity.PublishedCreationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.ErrorReporter;

/**
 * Each method takes a Continuation and returns Object, which is the shape Kotlin gives suspend
 * functions; CoroutinesRoom.execute supplies either the finished result or a suspension marker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CreationDao_Impl implements CreationDao {
  // The database that every adapter, shared statement and query in this class runs against, and
  // the one whose transactions the write methods begin and end.
  public final RoomDatabase db;

  // Writes a whole entity with INSERT OR REPLACE, so a row that conflicts on a unique or
  // primary-key constraint is replaced instead of failing the call; insert and batchInsert use it.
  public final EntityInsertionAdapter<PublishedCreationEntity> __insertionAdapterOfPublishedCreationEntity;

  // Rewrites all twelve columns of the row whose creationId equals the entity's own creationId;
  // update and batchUpdate use it.
  public final EntityDeletionOrUpdateAdapter<PublishedCreationEntity> __updateAdapterOfPublishedCreationEntity;

  // Reusable delete-by-creationId statement; callers acquire it, bind the id and then release it.
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that changes only likeNum for one creationId and leaves every other column
  // as stored.
  public final SharedSQLiteStatement __preparedStmtOfUpdateLikeNum;

  // Builds the four statement holders for the given database; each holder supplies its SQL text
  // through createQuery.
  public CreationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfPublishedCreationEntity = new EntityInsertionAdapter<PublishedCreationEntity>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders are filled by bind below in exactly this column order, so adding
        // or reordering a column here means renumbering every index in bind.
        return "INSERT OR REPLACE INTO `creations` (`creationId`,`categoryId`,`themeId`,`drawId`,`localImage`,`remoteImage`,`imageWidth`,`imageHeight`,`likeNum`,`createTime`,`remainTime`,`diyType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // String columns bind NULL when the getter returns null; numeric columns all go through
      // bindLong, so int values such as categoryId or imageWidth are widened to long before they
      // are stored.
      @Override
      public void bind(SupportSQLiteStatement stmt, PublishedCreationEntity value) {
        if (value.getCreationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreationId());
        }
        stmt.bindLong(2, value.getCategoryId());
        if (value.getThemeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThemeId());
        }
        if (value.getDrawId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDrawId());
        }
        if (value.getLocalImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalImage());
        }
        if (value.getRemoteImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemoteImage());
        }
        stmt.bindLong(7, value.getImageWidth());
        stmt.bindLong(8, value.getImageHeight());
        stmt.bindLong(9, value.getLikeNum());
        stmt.bindLong(10, value.getCreateTime());
        stmt.bindLong(11, value.getRemainTime());
        stmt.bindLong(12, value.getDiyType());
      }
    };
    this.__updateAdapterOfPublishedCreationEntity = new EntityDeletionOrUpdateAdapter<PublishedCreationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE also governs this UPDATE: if the new values conflict with another row on a
        // unique constraint, that row is removed and the update goes ahead. Placeholder 13 is the
        // WHERE key.
        return "UPDATE OR REPLACE `creations` SET `creationId` = ?,`categoryId` = ?,`themeId` = ?,`drawId` = ?,`localImage` = ?,`remoteImage` = ?,`imageWidth` = ?,`imageHeight` = ?,`likeNum` = ?,`createTime` = ?,`remainTime` = ?,`diyType` = ? WHERE `creationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublishedCreationEntity value) {
        if (value.getCreationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCreationId());
        }
        stmt.bindLong(2, value.getCategoryId());
        if (value.getThemeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThemeId());
        }
        if (value.getDrawId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDrawId());
        }
        if (value.getLocalImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocalImage());
        }
        if (value.getRemoteImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemoteImage());
        }
        stmt.bindLong(7, value.getImageWidth());
        stmt.bindLong(8, value.getImageHeight());
        stmt.bindLong(9, value.getLikeNum());
        stmt.bindLong(10, value.getCreateTime());
        stmt.bindLong(11, value.getRemainTime());
        stmt.bindLong(12, value.getDiyType());
        // The WHERE key reuses the entity's own creationId, so this adapter rewrites a row in
        // place; an entity whose id is not stored matches no row and nothing is written.
        if (value.getCreationId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreationId());
        }
      }
    };
    // The single placeholder is bound by delete before each execution.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from creations where creationId = ?";
        return _query;
      }
    };
    // Placeholder 1 is likeNum and placeholder 2 is creationId, matching the bind order in
    // updateLikeNum.
    this.__preparedStmtOfUpdateLikeNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update creations set likeNum = ? where creationId = ?";
        return _query;
      }
    };
  }

  // The adapter runs between beginTransaction and endTransaction. setTransactionSuccessful is
  // reached only if the insert returns, so an exception rolls the transaction back and propagates
  // to the coroutine.
  @Override
  public Object insert(final PublishedCreationEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfPublishedCreationEntity.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // All items are written in one transaction, so either every item is stored or, if any insert
  // throws, none are. Items that conflict on a unique constraint are settled by OR REPLACE in list
  // order, so the later item is the one kept.
  @Override
  public Object batchInsert(final List<PublishedCreationEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfPublishedCreationEntity.insert(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // handle binds the entity and runs the UPDATE. Its affected-row count is discarded, so updating
  // an id that is not stored completes without error.
  @Override
  public Object update(final PublishedCreationEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __updateAdapterOfPublishedCreationEntity.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates each item in turn inside one transaction, so a failure on any item also undoes the
  // items updated before it; the counts from handleMultiple are ignored.
  @Override
  public Object batchUpdate(final List<PublishedCreationEntity> items,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __updateAdapterOfPublishedCreationEntity.handleMultiple(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // In SQL, `creationId = NULL` is never true, so a null id binds NULL and deletes nothing.
  @Override
  public Object delete(final String creationId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared statement. The outer finally returns it through release
        // even when the transaction throws, so later calls can use it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (creationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, creationId);
        }
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets likeNum on the matching row. For example, ("c1", 42) runs `update creations set likeNum =
  // 42 where creationId = 'c1'`. An unknown or null id changes no row and raises no error.
  @Override
  public Object updateLikeNum(final String creationId, final long likeNum,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikeNum.acquire();
        int _argIndex = 1;
        // The long is bound as-is, so any long value reaches the likeNum column without
        // truncation.
        _stmt.bindLong(_argIndex, likeNum);
        _argIndex = 2;
        if (creationId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, creationId);
        }
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLikeNum.release(_stmt);
        }
      }
    }, continuation);
  }

  // The query is acquired and bound on the calling thread before execute, and the callable only
  // reads. The method returns null when no row matches; otherwise it returns the first row.
  @Override
  public Object getOne(final String creationId,
      final Continuation<? super PublishedCreationEntity> continuation) {
    final String _sql = "select * from creations where creationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (creationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, creationId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Reads pass false for the transaction flag and hand the cancellation signal to
    // CoroutinesRoom.execute along with the callable.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<PublishedCreationEntity>() {
      @Override
      @Nullable
      public PublishedCreationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          // Columns are looked up by name, so the column order of `select *` does not matter; a
          // missing column makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "creationId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "themeId");
          final int _cursorIndexOfDrawId = CursorUtil.getColumnIndexOrThrow(_cursor, "drawId");
          final int _cursorIndexOfLocalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "localImage");
          final int _cursorIndexOfRemoteImage = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteImage");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRemainTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remainTime");
          final int _cursorIndexOfDiyType = CursorUtil.getColumnIndexOrThrow(_cursor, "diyType");
          final PublishedCreationEntity _result;
          // Only the first row is mapped; if several rows shared the id, the others would be
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpCreationId;
            if (_cursor.isNull(_cursorIndexOfCreationId)) {
              _tmpCreationId = null;
            } else {
              _tmpCreationId = _cursor.getString(_cursorIndexOfCreationId);
            }
            final int _tmpCategoryId;
            // categoryId, imageWidth, imageHeight and diyType are read with getInt, while likeNum,
            // createTime and remainTime use getLong, matching the constructor's parameter types.
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpThemeId;
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
              _tmpThemeId = null;
            } else {
              _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
            }
            final String _tmpDrawId;
            if (_cursor.isNull(_cursorIndexOfDrawId)) {
              _tmpDrawId = null;
            } else {
              _tmpDrawId = _cursor.getString(_cursorIndexOfDrawId);
            }
            final String _tmpLocalImage;
            if (_cursor.isNull(_cursorIndexOfLocalImage)) {
              _tmpLocalImage = null;
            } else {
              _tmpLocalImage = _cursor.getString(_cursorIndexOfLocalImage);
            }
            final String _tmpRemoteImage;
            if (_cursor.isNull(_cursorIndexOfRemoteImage)) {
              _tmpRemoteImage = null;
            } else {
              _tmpRemoteImage = _cursor.getString(_cursorIndexOfRemoteImage);
            }
            final int _tmpImageWidth;
            _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            final int _tmpImageHeight;
            _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            final long _tmpLikeNum;
            _tmpLikeNum = _cursor.getLong(_cursorIndexOfLikeNum);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpRemainTime;
            _tmpRemainTime = _cursor.getLong(_cursorIndexOfRemainTime);
            final int _tmpDiyType;
            _tmpDiyType = _cursor.getInt(_cursorIndexOfDiyType);
            _result = new PublishedCreationEntity(_tmpCreationId,_tmpCategoryId,_tmpThemeId,_tmpDrawId,_tmpLocalImage,_tmpRemoteImage,_tmpImageWidth,_tmpImageHeight,_tmpLikeNum,_tmpCreateTime,_tmpRemainTime,_tmpDiyType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before `_statement.release()` runs, and both are in the finally
          // block, so they run whether the mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Builds the IN list at call time, with one placeholder per key. For keys {"a","b","c"} the SQL
  // becomes `select * from creations where creationId in (?,?,?)` and the keys are bound to
  // indices 1, 2 and 3 in the set's iteration order. The result order follows the database, not
  // the set.
  @Override
  public Object getListByKeys(final Set<String> creationIds,
      final Continuation<? super List<PublishedCreationEntity>> continuation) {
    StringBuilder _stringBuilder = ErrorReporter.newStringBuilder("select * from creations where creationId in (");
    final int _inputSize = creationIds.size();
    // Appends one comma-separated placeholder per key; with an empty set nothing is appended and
    // the statement has no arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the IN list, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : creationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Moves to the next placeholder so that each key takes its own index, starting from 1.
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PublishedCreationEntity>>() {
      @Override
      @NonNull
      public List<PublishedCreationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "creationId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "themeId");
          final int _cursorIndexOfDrawId = CursorUtil.getColumnIndexOrThrow(_cursor, "drawId");
          final int _cursorIndexOfLocalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "localImage");
          final int _cursorIndexOfRemoteImage = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteImage");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRemainTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remainTime");
          final int _cursorIndexOfDiyType = CursorUtil.getColumnIndexOrThrow(_cursor, "diyType");
          // getCount sizes the list to the row count up front.
          final List<PublishedCreationEntity> _result = new ArrayList<PublishedCreationEntity>(_cursor.getCount());
          // moveToNext starts before the first row and visits every row once; an empty result
          // gives an empty list, not null.
          while(_cursor.moveToNext()) {
            final PublishedCreationEntity _item;
            final String _tmpCreationId;
            if (_cursor.isNull(_cursorIndexOfCreationId)) {
              _tmpCreationId = null;
            } else {
              _tmpCreationId = _cursor.getString(_cursorIndexOfCreationId);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpThemeId;
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
              _tmpThemeId = null;
            } else {
              _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
            }
            final String _tmpDrawId;
            if (_cursor.isNull(_cursorIndexOfDrawId)) {
              _tmpDrawId = null;
            } else {
              _tmpDrawId = _cursor.getString(_cursorIndexOfDrawId);
            }
            final String _tmpLocalImage;
            if (_cursor.isNull(_cursorIndexOfLocalImage)) {
              _tmpLocalImage = null;
            } else {
              _tmpLocalImage = _cursor.getString(_cursorIndexOfLocalImage);
            }
            final String _tmpRemoteImage;
            if (_cursor.isNull(_cursorIndexOfRemoteImage)) {
              _tmpRemoteImage = null;
            } else {
              _tmpRemoteImage = _cursor.getString(_cursorIndexOfRemoteImage);
            }
            final int _tmpImageWidth;
            _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            final int _tmpImageHeight;
            _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            final long _tmpLikeNum;
            _tmpLikeNum = _cursor.getLong(_cursorIndexOfLikeNum);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpRemainTime;
            _tmpRemainTime = _cursor.getLong(_cursorIndexOfRemainTime);
            final int _tmpDiyType;
            _tmpDiyType = _cursor.getInt(_cursorIndexOfDiyType);
            _item = new PublishedCreationEntity(_tmpCreationId,_tmpCategoryId,_tmpThemeId,_tmpDrawId,_tmpLocalImage,_tmpRemoteImage,_tmpImageWidth,_tmpImageHeight,_tmpLikeNum,_tmpCreateTime,_tmpRemainTime,_tmpDiyType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns rows newest-first by createTime. With limit 20 and offset 40 it skips the 40 newest
  // rows and returns the next 20, which is the third page of 20. When fewer rows remain the list
  // is shorter, and past the end it is empty. Rows with equal createTime have no set order between
  // them, so they can shift across pages.
  @Override
  public Object getPage(final int limit, final int offset,
      final Continuation<? super List<PublishedCreationEntity>> continuation) {
    final String _sql = "select * from creations order by createTime desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // limit fills placeholder 1 and offset fills placeholder 2, in the order they appear in the
    // SQL.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PublishedCreationEntity>>() {
      @Override
      @NonNull
      public List<PublishedCreationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfCreationId = CursorUtil.getColumnIndexOrThrow(_cursor, "creationId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "themeId");
          final int _cursorIndexOfDrawId = CursorUtil.getColumnIndexOrThrow(_cursor, "drawId");
          final int _cursorIndexOfLocalImage = CursorUtil.getColumnIndexOrThrow(_cursor, "localImage");
          final int _cursorIndexOfRemoteImage = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteImage");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfLikeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "likeNum");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfRemainTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remainTime");
          final int _cursorIndexOfDiyType = CursorUtil.getColumnIndexOrThrow(_cursor, "diyType");
          final List<PublishedCreationEntity> _result = new ArrayList<PublishedCreationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PublishedCreationEntity _item;
            final String _tmpCreationId;
            if (_cursor.isNull(_cursorIndexOfCreationId)) {
              _tmpCreationId = null;
            } else {
              _tmpCreationId = _cursor.getString(_cursorIndexOfCreationId);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpThemeId;
            if (_cursor.isNull(_cursorIndexOfThemeId)) {
              _tmpThemeId = null;
            } else {
              _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
            }
            final String _tmpDrawId;
            if (_cursor.isNull(_cursorIndexOfDrawId)) {
              _tmpDrawId = null;
            } else {
              _tmpDrawId = _cursor.getString(_cursorIndexOfDrawId);
            }
            final String _tmpLocalImage;
            if (_cursor.isNull(_cursorIndexOfLocalImage)) {
              _tmpLocalImage = null;
            } else {
              _tmpLocalImage = _cursor.getString(_cursorIndexOfLocalImage);
            }
            final String _tmpRemoteImage;
            if (_cursor.isNull(_cursorIndexOfRemoteImage)) {
              _tmpRemoteImage = null;
            } else {
              _tmpRemoteImage = _cursor.getString(_cursorIndexOfRemoteImage);
            }
            final int _tmpImageWidth;
            _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            final int _tmpImageHeight;
            _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            final long _tmpLikeNum;
            _tmpLikeNum = _cursor.getLong(_cursorIndexOfLikeNum);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpRemainTime;
            _tmpRemainTime = _cursor.getLong(_cursorIndexOfRemainTime);
            final int _tmpDiyType;
            _tmpDiyType = _cursor.getInt(_cursorIndexOfDiyType);
            _item = new PublishedCreationEntity(_tmpCreationId,_tmpCategoryId,_tmpThemeId,_tmpDrawId,_tmpLocalImage,_tmpRemoteImage,_tmpImageWidth,_tmpImageHeight,_tmpLikeNum,_tmpCreateTime,_tmpRemainTime,_tmpDiyType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Selects only localImage, so the cursor has a single column and index 0 is read directly. The
  // method returns null both when no row matches and when the stored value is NULL, and callers
  // cannot tell the two apart from the result.
  @Override
  public Object getLocalImage(final String creationId, final Continuation<? super String> continuation) {
    final String _sql = "select localImage from creations where creationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (creationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, creationId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Builds the IN list the same way as getListByKeys and adds a filter on localImage; keys with no
  // matching row produce no tuple.
  @Override
  public Object getImageTupleByKeys(final Set<String> creationIds,
      final Continuation<? super List<CreationImageTuple>> continuation) {
    StringBuilder _stringBuilder = ErrorReporter.newStringBuilder("select creationId, localImage from creations where creationId in (");
    final int _inputSize = creationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // In SQL, `NULL != ''` is not true, so rows whose localImage is NULL are left out along with
    // rows where it is empty.
    _stringBuilder.append(") and localImage != ''");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : creationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CreationImageTuple>>() {
      @Override
      @NonNull
      public List<CreationImageTuple> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final List<CreationImageTuple> _result = new ArrayList<CreationImageTuple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CreationImageTuple _item;
            final String _tmpCreationId;
            // Indices 0 and 1 follow the select list: creationId first, then localImage.
            if (_cursor.isNull(0)) {
              _tmpCreationId = null;
            } else {
              _tmpCreationId = _cursor.getString(0);
            }
            final String _tmpLocalImage;
            if (_cursor.isNull(1)) {
              _tmpLocalImage = null;
            } else {
              _tmpLocalImage = _cursor.getString(1);
            }
            _item = new CreationImageTuple(_tmpCreationId,_tmpLocalImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // `count(creationId)` counts only rows whose creationId is not NULL. An aggregate without GROUP
  // BY returns exactly one row, so the moveToFirst branch runs and an empty table gives 0.
  @Override
  public Object getTotalCount(final Continuation<? super Integer> continuation) {
    final String _sql = "select count(creationId) from creations";
    // The statement has no placeholders, so it takes zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Every column maps directly to a String, int or long, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
