package com.rendadex.zero.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rendadex.zero.entity.VideoDraftTable;

import app.db.gen.DraftDaoSession;

import i.a.b.a_2;
import i.a.b.g_2;
import i.a.b.h.c_2;

public class VideoDraftTableDao extends a_2<VideoDraftTable,Long> {

    public static final String TABLENAME = "video_draft";

    /**
     * Properties of entity VideoDraftTable.
     */
    public static class Properties {
        public final static g_2 Id = new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 DraftId = new g_2(1, String.class, "draftId", false, "draft_id");
        public final static g_2 DraftPath = new g_2(2, String.class, "draftPath", false, "draft_path");
    }

    public VideoDraftTableDao(i.a.b.j.a_2 config, DraftDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(i.a.b.h.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.b("CREATE TABLE " + constraint + "\"video_draft\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"draft_id\" TEXT," + // 1: draftId
                "\"draft_path\" TEXT);"); // 2: draftPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(i.a.b.h.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_draft\"";
        db.b(sql);
    }

    @Override
    public final void d(SQLiteStatement stmt, VideoDraftTable entity) {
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
    public final void e(c_2 stmt, VideoDraftTable entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }

        String draftId = entity.getDraftId();
        if (draftId != null) {
            stmt.a(2, draftId);
        }

        String draftPath = entity.getDraftPath();
        if (draftPath != null) {
            stmt.a(3, draftPath);
        }
    }

    @Override
    public Long t(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoDraftTable s(Cursor cursor, int offset) {
        VideoDraftTable entity = new VideoDraftTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // draftId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // draftPath
        );
        return entity;
    }

    @Override
    public final Long y(VideoDraftTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long i(VideoDraftTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean l(VideoDraftTable entity) {
        return entity.getId() != null;
    }

}
