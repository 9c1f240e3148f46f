package app.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rendadex.zero.db.VideoDraftTableDao;

import i.a.b.h.a_2;
import i.a.b.h.f_2;
import i.a.b.i.d_2;

public class DraftDaoMaster extends i.a.b.b_2 {
    public DraftDaoMaster(SQLiteDatabase db) {
        this(new f_2(db));
    }

    public DraftDaoMaster(a_2 db) {
        super(db, 1);
        a(VideoDraftTableDao.class);
    }

    public static void createTable(a_2 db, boolean ifNotExists) {
        VideoDraftTableDao.createTable(db, ifNotExists);
    }

    public static void dropTable(a_2 db, boolean ifExists) {
        VideoDraftTableDao.dropTable(db, ifExists);
    }

    public DraftDaoSession newSession() {
        return new DraftDaoSession(a, d_2.Session, b);
    }

    public static abstract class DraftOpenHelper extends i.a.b.h.b_2 {
        public DraftOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, 1);
        }

        @Override
        public void a(a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createTable(db, false);
        }
    }

    public static class DevOpenHelper extends DraftOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

    }
}
