/*
 * Keeps one process-wide greenDAO session over the draft database. `init` builds it once from a
 * Context, `getInstance` hands it back, and callers reach the DAOs through `getSession`. `init`
 * must run before `getInstance`, which otherwise throws.
 */
package app.cache;

import android.content.Context;

import app.db.gen.DraftDaoMaster;
import app.db.gen.DraftDaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

public class AppDbHelper {
    public static AppDbHelper instance;

    public DraftDaoSession session;

    public AppDbHelper(Context ctx, String polling_id) {
        // Asking for the writable database runs the open helper's create or upgrade path before
        // the session is built on it.
        DraftDaoMaster helper = new DraftDaoMaster(new DraftDbOpenHelper(ctx, polling_id, null).getWritableDatabase());
        session = helper.newSession();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    public static AppDbHelper getInstance() {
        if (null == instance) {
            throw new NullPointerException("DbHelper未初始化");
        }

        return instance;
    }

    public static void init(Context ctx) {
        if (null == instance) {
            instance = new AppDbHelper(ctx, "zero" + ".db");
        }
    }

    public DraftDaoSession getSession() {
        return session;
    }

}
