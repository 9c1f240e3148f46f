/*
 * Registers the single draft DAO under schema version 1 and creates sessions over the same
 * database and DAO configuration map. The nested open helpers create the table the first time a
 * database file is opened at version 1.
 */
package app.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rendadex.zero.db.VideoDraftTableDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DraftDaoMaster extends AbstractDaoMaster {
    public DraftDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DraftDaoMaster(Database db) {
        // The schema version here is 1, the same number DraftOpenHelper passes to the database
        // layer.
        super(db, 1);
        registerDaoClass(VideoDraftTableDao.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        VideoDraftTableDao.createTable(db, ifNotExists);
    }

    public static void dropTable(Database db, boolean ifExists) {
        VideoDraftTableDao.dropTable(db, ifExists);
    }

    public DraftDaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session returns the
        // same entity object.
        return new DraftDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DraftDaoSession newSession(IdentityScopeType type) {
        return new DraftDaoSession(db, type, daoConfigMap);
    }

    public static abstract class DraftOpenHelper extends DatabaseOpenHelper {
        public DraftOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            // Android compares version 1 with the version stored in the file to choose between
            // onCreate and onUpgrade.
            super(context, name, cursorFactory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false issues a plain CREATE TABLE, which fails if the table exists; onCreate only
            // runs for a database with no stored version.
            createTable(db, false);
        }
    }

    public static class DevOpenHelper extends DraftOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

    }
}
