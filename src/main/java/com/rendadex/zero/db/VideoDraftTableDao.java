/*
 * Maps VideoDraftTable entities to the video_draft SQLite table through greenDAO, with an
 * auto-incremented _id key plus draft_id and draft_path text columns. createTable and dropTable
 * manage the schema. The bindValues pair writes an entity into an insert or update statement, and
 * readEntity and readKey rebuild entities from cursor columns. Column positions must match across
 * Properties, the CREATE statement, the statement bindings and the cursor offsets.
 */
package com.rendadex.zero.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rendadex.zero.entity.VideoDraftTable;

import app.db.gen.DraftDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoDraftTableDao extends AbstractDao<VideoDraftTable,Long> {

    public static final String TABLENAME = "video_draft";

    /**
     * Properties of entity VideoDraftTable.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets used when
         * reading; only id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DraftId = new Property(1, String.class, "draftId", false, "draft_id");
        public final static Property DraftPath = new Property(2, String.class, "draftPath", false, "draft_path");
    }

    public VideoDraftTableDao(DaoConfig config, DraftDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the CREATE does nothing when the table already exists, so repeated
        // calls don't fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"video_draft\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"draft_id\" TEXT," + // 1: draftId
                "\"draft_path\" TEXT);"); // 2: draftPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_draft\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDraftTable entity) {
        // Bindings are cleared first so a null field leaves its parameter unbound, which SQLite
        // treats as NULL; a null id therefore lets AUTOINCREMENT assign the key. Bind positions
        // are 1-based, one above each Properties ordinal.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String draftId = entity.getDraftId();
        if (draftId != null) {
            stmt.bindString(2, draftId);
        }

        String draftPath = entity.getDraftPath();
        if (draftPath != null) {
            stmt.bindString(3, draftPath);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDraftTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String draftId = entity.getDraftId();
        if (draftId != null) {
            stmt.bindString(2, draftId);
        }

        String draftPath = entity.getDraftPath();
        if (draftPath != null) {
            stmt.bindString(3, draftPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of its three columns; a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoDraftTable readEntity(Cursor cursor, int offset) {
        // A SQL NULL in any column becomes a Java null rather than 0 or an empty string.
        VideoDraftTable entity = new VideoDraftTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // draftId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // draftPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoDraftTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDraftId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDraftPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoDraftTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoDraftTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(VideoDraftTable entity) {
        // An entity counts as having a key only once its id is set, which updateKeyAfterInsert
        // does after an insert.
        return entity.getId() != null;
    }

}
