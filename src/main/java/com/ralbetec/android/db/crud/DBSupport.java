package com.ralbetec.android.db.crud;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;

/**
 * Base of a model stored by DatabaseManager: save() writes the fields as one row of the class's
 * table.
 */
public class DBSupport {
    /** Row id once saved or read; 0 for a model not yet stored. */
    public transient long baseObjId;

    /** Writes this model (a new row, or the row it came from); false before the database is open. */
    public boolean save() {
        IDatabase database = DatabaseManager.getInstance().getIDatabaseForClass(getClass());
        if (database == null) {
            return false;
        }
        long id = database.save(this);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }
}
