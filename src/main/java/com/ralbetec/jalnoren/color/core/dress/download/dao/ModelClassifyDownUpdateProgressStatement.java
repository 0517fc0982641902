/*
 * Holds the SQL for a shared statement that sets downProgress, fileSize and downState on rows
 * matched by downUrl.
 */
package com.ralbetec.jalnoren.color.core.dress.download.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ModelClassifyDownUpdateProgressStatement extends SharedSQLiteStatement {
  public ModelClassifyDownUpdateProgressStatement(RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  public String createQuery() {
    // Its placeholder order fixes the bind indices in updateDownProgress: 1 progress, 2 size, 3
    // state, 4 URL.
    final String _query = "update model_classify set downProgress = ?, fileSize = ?, downState = ? where downUrl = ?";
    return _query;
  }
}
