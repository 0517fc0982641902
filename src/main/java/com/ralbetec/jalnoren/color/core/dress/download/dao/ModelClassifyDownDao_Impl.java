/*
 * Stores and reads download records in the model_classify table through Room, exposing
 * suspend-style methods that take a Continuation, plus one Flow. Each write goes through
 * CoroutinesRoom.execute with the transaction flag set and opens its own transaction on __db.
 * Insert and full-row update hand binding to two entity adapters. Progress and state changes run
 * two shared update statements keyed by downUrl. Every query binds one argument, reads columns by
 * name into ModelClassifyDownEntity objects, and applies id afterwards through setId. The adapters
 * and shared statements are built once in the constructor and reused by every call.
 */
package com.ralbetec.jalnoren.color.core.dress.download.dao;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralbetec.jalnoren.color.core.dress.download.bean.ModelClassifyDownEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ModelClassifyDownDao_Impl implements ModelClassifyDownDao {
  /**
   * Database handle used by every adapter, statement and query below; all transactions and cursors
   * are opened through it.
   */
  public final RoomDatabase __db;

  /**
   * Used only by insert; its bind order must match the column list in its INSERT text.
   */
  public final EntityInsertionAdapter<ModelClassifyDownEntity> __insertionAdapterOfModelClassifyDownEntity;

  /**
   * Used only by update; it matches rows by id, so an entity whose id is null changes no row.
   */
  public final EntityDeletionOrUpdateAdapter<ModelClassifyDownEntity> __updateAdapterOfModelClassifyDownEntity;

  /**
   * Shared by every updateDownProgress call; each use pairs acquire with release in a finally
   * block so the statement can be handed out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDownProgress;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDownState;

  /**
   * All four helpers are created from the same database, so later calls reuse them instead of
   * preparing their SQL again.
   */
  public ModelClassifyDownDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelClassifyDownEntity = new ModelClassifyDownInsertionAdapter(__db);
    this.__updateAdapterOfModelClassifyDownEntity = new ModelClassifyDownDeletionOrUpdateAdapter(__db);
    this.__preparedStmtOfUpdateDownProgress = new ModelClassifyDownUpdateProgressStatement(__db);
    this.__preparedStmtOfUpdateDownState = new ModelClassifyDownUpdateStateStatement(__db);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ModelClassifyDownEntity modelClassifyDownEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfModelClassifyDownEntity.insert(modelClassifyDownEntity);
          // The transaction commits only because success is marked before endTransaction; if
          // insert throws, this line is skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ModelClassifyDownEntity modelClassifyDownEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Delegates binding to the update adapter, which binds id twice: once as the new value
          // and once as the WHERE key.
          __updateAdapterOfModelClassifyDownEntity.handle(modelClassifyDownEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDownProgress(final String downUrl, final long downProgress,
      final long fileSize, final int downState, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownProgress.acquire();
        // Indices 1 to 4 follow the placeholder order in the progress statement's SQL:
        // downProgress, fileSize, downState, then downUrl in the WHERE clause. Reordering these
        // binds would write values into the wrong columns.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, downProgress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileSize);
        _argIndex = 3;
        // downState is an int and is widened to long for bindLong.
        _stmt.bindLong(_argIndex, downState);
        _argIndex = 4;
        // A null downUrl binds SQL NULL, and since downUrl = NULL is never true in SQL, the update
        // then touches no rows.
        if (downUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, downUrl);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release sits in the outer finally, so the shared statement is returned even when the
          // transaction throws.
          __preparedStmtOfUpdateDownProgress.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDownState(final String downUrl, final int downState,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, downState);
        _argIndex = 2;
        if (downUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, downUrl);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDownState.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ModelClassifyDownEntity>> flowByModelId(final String modelId) {
    final String _sql = "select * from model_classify where modelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null modelId binds NULL, and modelId = NULL matches nothing, so every emission is then an
    // empty list.
    if (modelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modelId);
    }
    // call() never invokes release() on _statement, so each run reuses the same bound statement. release()
    // is invoked only from finalize.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"model_classify"}, new Callable<List<ModelClassifyDownEntity>>() {
      @Override
      @NonNull
      public List<ModelClassifyDownEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per run, before the loop;
          // getColumnIndexOrThrow fails the query if any of these columns is missing from the
          // result.
          final int _cursorIndexOfClassifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfDownUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downUrl");
          final int _cursorIndexOfDownState = CursorUtil.getColumnIndexOrThrow(_cursor, "downState");
          final int _cursorIndexOfDownProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downProgress");
          final int _cursorIndexOfDownPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downPath");
          final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Capacity starts at the row count, so for 3 matching rows the list is sized 3 up front.
          final List<ModelClassifyDownEntity> _result = new ArrayList<ModelClassifyDownEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ModelClassifyDownEntity _item;
            final String _tmpClassifyId;
            // Each nullable text column is checked with isNull first, so SQL NULL maps to a Java
            // null.
            if (_cursor.isNull(_cursorIndexOfClassifyId)) {
              _tmpClassifyId = null;
            } else {
              _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpModelId;
            if (_cursor.isNull(_cursorIndexOfModelId)) {
              _tmpModelId = null;
            } else {
              _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
            }
            final String _tmpDownUrl;
            if (_cursor.isNull(_cursorIndexOfDownUrl)) {
              _tmpDownUrl = null;
            } else {
              _tmpDownUrl = _cursor.getString(_cursorIndexOfDownUrl);
            }
            final int _tmpDownState;
            // The int and long columns are read directly, with no isNull check.
            _tmpDownState = _cursor.getInt(_cursorIndexOfDownState);
            final long _tmpDownProgress;
            _tmpDownProgress = _cursor.getLong(_cursorIndexOfDownProgress);
            final String _tmpDownPath;
            if (_cursor.isNull(_cursorIndexOfDownPath)) {
              _tmpDownPath = null;
            } else {
              _tmpDownPath = _cursor.getString(_cursorIndexOfDownPath);
            }
            final long _tmpDownSize;
            _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final String _tmpFileMd5;
            if (_cursor.isNull(_cursorIndexOfFileMd5)) {
              _tmpFileMd5 = null;
            } else {
              _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
            }
            // The constructor takes every column except id, so id is read separately and applied
            // with setId after construction.
            _item = new ModelClassifyDownEntity(_tmpClassifyId,_tmpName,_tmpModelId,_tmpDownUrl,_tmpDownState,_tmpDownProgress,_tmpDownPath,_tmpDownSize,_tmpFileSize,_tmpFileMd5);
            final Long _tmpId;
            // id is boxed as Long, so a NULL id stays null on the entity.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, while the bound statement is kept for the next
          // emission.
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object queryByModelId(final String modelId,
      final Continuation<? super List<ModelClassifyDownEntity>> $completion) {
    final String _sql = "select * from model_classify where modelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (modelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modelId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ModelClassifyDownEntity>>() {
      @Override
      @NonNull
      public List<ModelClassifyDownEntity> call() throws Exception {
        // Same mapping as in flowByModelId: columns are looked up by name once, then each row
        // becomes one entity.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfClassifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfDownUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downUrl");
          final int _cursorIndexOfDownState = CursorUtil.getColumnIndexOrThrow(_cursor, "downState");
          final int _cursorIndexOfDownProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downProgress");
          final int _cursorIndexOfDownPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downPath");
          final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<ModelClassifyDownEntity> _result = new ArrayList<ModelClassifyDownEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ModelClassifyDownEntity _item;
            final String _tmpClassifyId;
            if (_cursor.isNull(_cursorIndexOfClassifyId)) {
              _tmpClassifyId = null;
            } else {
              _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpModelId;
            if (_cursor.isNull(_cursorIndexOfModelId)) {
              _tmpModelId = null;
            } else {
              _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
            }
            final String _tmpDownUrl;
            if (_cursor.isNull(_cursorIndexOfDownUrl)) {
              _tmpDownUrl = null;
            } else {
              _tmpDownUrl = _cursor.getString(_cursorIndexOfDownUrl);
            }
            final int _tmpDownState;
            _tmpDownState = _cursor.getInt(_cursorIndexOfDownState);
            final long _tmpDownProgress;
            _tmpDownProgress = _cursor.getLong(_cursorIndexOfDownProgress);
            final String _tmpDownPath;
            if (_cursor.isNull(_cursorIndexOfDownPath)) {
              _tmpDownPath = null;
            } else {
              _tmpDownPath = _cursor.getString(_cursorIndexOfDownPath);
            }
            final long _tmpDownSize;
            _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final String _tmpFileMd5;
            if (_cursor.isNull(_cursorIndexOfFileMd5)) {
              _tmpFileMd5 = null;
            } else {
              _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
            }
            // The ten non-id columns go through the constructor, and id is applied afterwards with
            // setId.
            _item = new ModelClassifyDownEntity(_tmpClassifyId,_tmpName,_tmpModelId,_tmpDownUrl,_tmpDownState,_tmpDownProgress,_tmpDownPath,_tmpDownSize,_tmpFileSize,_tmpFileMd5);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before release() is called on _statement, on both normal return and
          // exception.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object queryByUrl(final String downUrl,
      final Continuation<? super ModelClassifyDownEntity> $completion) {
    final String _sql = "select * from model_classify where downUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (downUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, downUrl);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ModelClassifyDownEntity>() {
      @Override
      @Nullable
      public ModelClassifyDownEntity call() throws Exception {
        // The statement is bound and released within this one call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfClassifyId = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
          final int _cursorIndexOfDownUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downUrl");
          final int _cursorIndexOfDownState = CursorUtil.getColumnIndexOrThrow(_cursor, "downState");
          final int _cursorIndexOfDownProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downProgress");
          final int _cursorIndexOfDownPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downPath");
          final int _cursorIndexOfDownSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downSize");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMd5");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ModelClassifyDownEntity _result;
          // moveToFirst reads only the first row; if several rows shared a downUrl, only one of
          // them would be returned.
          if (_cursor.moveToFirst()) {
            final String _tmpClassifyId;
            if (_cursor.isNull(_cursorIndexOfClassifyId)) {
              _tmpClassifyId = null;
            } else {
              _tmpClassifyId = _cursor.getString(_cursorIndexOfClassifyId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpModelId;
            if (_cursor.isNull(_cursorIndexOfModelId)) {
              _tmpModelId = null;
            } else {
              _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
            }
            final String _tmpDownUrl;
            if (_cursor.isNull(_cursorIndexOfDownUrl)) {
              _tmpDownUrl = null;
            } else {
              _tmpDownUrl = _cursor.getString(_cursorIndexOfDownUrl);
            }
            final int _tmpDownState;
            _tmpDownState = _cursor.getInt(_cursorIndexOfDownState);
            final long _tmpDownProgress;
            _tmpDownProgress = _cursor.getLong(_cursorIndexOfDownProgress);
            final String _tmpDownPath;
            if (_cursor.isNull(_cursorIndexOfDownPath)) {
              _tmpDownPath = null;
            } else {
              _tmpDownPath = _cursor.getString(_cursorIndexOfDownPath);
            }
            final long _tmpDownSize;
            _tmpDownSize = _cursor.getLong(_cursorIndexOfDownSize);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final String _tmpFileMd5;
            if (_cursor.isNull(_cursorIndexOfFileMd5)) {
              _tmpFileMd5 = null;
            } else {
              _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
            }
            _result = new ModelClassifyDownEntity(_tmpClassifyId,_tmpName,_tmpModelId,_tmpDownUrl,_tmpDownState,_tmpDownProgress,_tmpDownPath,_tmpDownSize,_tmpFileSize,_tmpFileMd5);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
          } else {
            // An empty cursor yields null, matching the @Nullable return.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the Flow version, this statement is used once, so it is released right after
          // the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object queryExistsByUrl(final String downUrl, final Continuation<? super Boolean> $completion) {
    final String _sql = "select 1 from model_classify where downUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (downUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, downUrl);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs as a plain read on Room's query path, cancellable through the same signal mechanism as
    // the other queries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A found row gives 1, and 1 != 0 maps to true; a NULL in column 0 would give null.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            // With no matching row the result is null rather than false.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
