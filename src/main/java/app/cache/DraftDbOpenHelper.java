/*
 * Opens the draft database through the generated development helper. On a schema version change it
 * hands the draft table to a migration library instead of only creating tables, and AppDbHelper
 * uses it to open the file.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.gen.DraftDaoMaster;

import com.rendadex.zero.db.VideoDraftTableDao;

import org.greenrobot.greendao.database.Database;

public class DraftDbOpenHelper extends DraftDaoMaster.DevOpenHelper {
    public DraftDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Migrates the draft table, recreating it through the master's helpers
        com.github.yuweiguocn.library.greendao.MigrationHelper.migrate(db, new com.github.yuweiguocn.library.greendao.MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database database, boolean ifNotExists) {
                        // The migration helper calls this when it rebuilds the schema, and
                        // ifNotExists is passed straight through, so an existing table is not an
                        // error when the flag is true.
                        DraftDaoMaster.createTable(database, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database database, boolean ifExists) {
                        // Dropping goes through the master's static entry point, which touches
                        // only the draft table.
                        DraftDaoMaster.dropTable(database, ifExists);
                    }
                },
                VideoDraftTableDao.class);
    }
}
