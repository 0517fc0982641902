/*
 * Binds a ModelClassifyDownEntity into an INSERT OR REPLACE on model_classify, used by the DAO's
 * insert method.
 */
package com.ralbetec.jalnoren.color.core.dress.download.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralbetec.jalnoren.color.core.dress.download.bean.ModelClassifyDownEntity;

class ModelClassifyDownInsertionAdapter extends EntityInsertionAdapter<ModelClassifyDownEntity> {
  public ModelClassifyDownInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE means a new row that clashes with an existing one on a unique or primary key
    // deletes the old row and inserts this one, so inserting the same id twice overwrites instead
    // of failing.
    return "INSERT OR REPLACE INTO `model_classify` (`classifyId`,`name`,`modelId`,`downUrl`,`downState`,`downProgress`,`downPath`,`downSize`,`fileSize`,`fileMd5`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final ModelClassifyDownEntity entity) {
    if (entity.getClassifyId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getClassifyId());
    }
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getModelId() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getModelId());
    }
    if (entity.getDownUrl() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getDownUrl());
    }
    statement.bindLong(5, entity.getDownState());
    statement.bindLong(6, entity.getDownProgress());
    if (entity.getDownPath() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getDownPath());
    }
    statement.bindLong(8, entity.getDownSize());
    statement.bindLong(9, entity.getFileSize());
    if (entity.getFileMd5() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getFileMd5());
    }
    // A null id is inserted as NULL; what value the row then gets depends on how the table
    // declares its id column.
    if (entity.getId() == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.getId());
    }
  }
}
