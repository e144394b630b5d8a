// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn.library.greendao), which is
// not served here. Only what the project calls, written from its callers.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each table's rows across a schema upgrade: copies every DAO's table to a temporary table,
 * lets the listener drop and recreate all tables, then copies back the columns that the old and
 * the new table have in common and drops the temporary tables.
 */
public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            if (tableExists(db, tableName)) {
                String tempName = tableName + TEMP_SUFFIX;
                db.execSQL("DROP TABLE IF EXISTS \"" + tempName + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + tempName + "\" AS SELECT * FROM \"" + tableName + "\"");
            }
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tempName = daoConfig.tablename + TEMP_SUFFIX;
            List<String> oldColumns = columns(db, tempName);
            if (oldColumns.isEmpty()) {
                continue;
            }
            StringBuilder common = new StringBuilder();
            for (String column : daoConfig.allColumns) {
                if (oldColumns.contains(column)) {
                    common.append(common.length() > 0 ? ", " : "").append('"').append(column).append('"');
                }
            }
            if (common.length() > 0) {
                db.execSQL("REPLACE INTO \"" + daoConfig.tablename + "\" (" + common + ") SELECT "
                        + common + " FROM \"" + tempName + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempName + "\"");
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    // Column names of a table (temporary ones included); empty when there is no such table.
    private static List<String> columns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
