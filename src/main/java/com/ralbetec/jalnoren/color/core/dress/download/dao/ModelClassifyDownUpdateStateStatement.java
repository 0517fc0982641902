/*
 * Holds the SQL for a shared statement that changes only downState on rows matched by downUrl.
 */
package com.ralbetec.jalnoren.color.core.dress.download.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ModelClassifyDownUpdateStateStatement extends SharedSQLiteStatement {
  public ModelClassifyDownUpdateStateStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    // updateDownState binds index 1 to the state and index 2 to the URL to match this text.
    final String _query = "update model_classify set downState = ? where downUrl = ?";
    return _query;
  }
}
