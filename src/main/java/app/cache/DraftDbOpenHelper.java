package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.gen.DraftDaoMaster;

import com.rendadex.zero.db.VideoDraftTableDao;

import i.a.b.h.a_2;

public class DraftDbOpenHelper extends DraftDaoMaster.DevOpenHelper {
    public DraftDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void c(a_2 db, int oldVersion, int newVersion) {
        // Migrates the draft table, recreating it through the master's helpers
        com.github.yuweiguocn.library.greendao.MigrationHelper.migrate(db, new com.github.yuweiguocn.library.greendao.MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(a_2 database, boolean ifNotExists) {
                        DraftDaoMaster.createTable(database, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(a_2 database, boolean ifExists) {
                        DraftDaoMaster.dropTable(database, ifExists);
                    }
                },
                VideoDraftTableDao.class);
    }
}
