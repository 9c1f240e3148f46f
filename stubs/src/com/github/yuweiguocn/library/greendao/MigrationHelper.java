// Stands for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn:GreenDaoUpgradeHelper, not served): copies
// each DAO's table to a temporary table, has the listener drop and create all tables, then copies back the columns
// that the new table still has.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> c : daoClasses) {
            String table = new DaoConfig(database, c).tablename;
            if (!exists(database, "sqlite_master", table)) continue;
            database.execSQL("DROP TABLE IF EXISTS " + table + "_TEMP");
            database.execSQL("CREATE TEMPORARY TABLE " + table + "_TEMP AS SELECT * FROM " + table);
        }
        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);
        for (Class<? extends AbstractDao<?, ?>> c : daoClasses) {
            DaoConfig config = new DaoConfig(database, c);
            String temp = config.tablename + "_TEMP";
            if (!exists(database, "sqlite_temp_master", temp)) continue;
            List<String> old = new ArrayList<>();
            try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + temp + ")", null)) {
                while (cursor.moveToNext()) old.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            List<String> columns = new ArrayList<>(Arrays.asList(config.allColumns));
            columns.retainAll(old);
            if (!columns.isEmpty()) {
                String list = "`" + String.join("`,`", columns) + "`";
                database.execSQL("INSERT INTO " + config.tablename + " (" + list + ") SELECT " + list + " FROM " + temp);
            }
            database.execSQL("DROP TABLE " + temp);
        }
    }

    private static boolean exists(Database db, String master, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }
}
