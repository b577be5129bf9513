/*
 * Maps Browse objects to the BROWSE table for greenDAO. createTable and dropTable shape the
 * schema. The bindValues pair writes an entity's fields into statement parameters by position.
 * readEntity and readKey rebuild objects from cursor columns starting at an offset. The CREATE
 * statement, bind positions 1 to 4, cursor offsets 0 to 3 and the Properties ordinals all encode
 * one column order, so all four must change together.
 */
package com.ralrara.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Browse rows to the BROWSE table, keyed by the news id.
 */
public class BrowseDao extends AbstractDao<Browse, Long> {

    public static final String TABLENAME = "BROWSE";
    public BrowseDao(DaoConfig config) {
        super(config);
    }

    public BrowseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false, so on that path a table that already exists
        // makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROWSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 1: publishTime
                "\"VIDEO_OR_VR\" TEXT," + // 2: videoOrVr
                "\"DATA\" TEXT);"); // 3: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROWSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Browse entity) {
        // Clearing comes first because a statement can be reused. A null videoOrVr or data skips
        // its bind below and must leave that parameter NULL, not the previous row's value.
        stmt.clearBindings();
        // The id is bound even when it is zero, so every row is written with the caller's key and
        // SQLite never picks one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPublishTime());
 
        String videoOrVr = entity.getVideoOrVr();
        if (videoOrVr != null) {
            stmt.bindString(3, videoOrVr);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Browse entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPublishTime());
 
        String videoOrVr = entity.getVideoOrVr();
        if (videoOrVr != null) {
            stmt.bindString(3, videoOrVr);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this row's slice, _id.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Browse readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so SQL NULL stays null instead of becoming a
        // string. The two INTEGER columns are declared NOT NULL and read directly.
        Browse entity = new Browse( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // publishTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoOrVr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Browse entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPublishTime(cursor.getLong(offset + 1));
        entity.setVideoOrVr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Browse entity, long rowId) {
        // Copies SQLite's row id into the entity. For an INTEGER PRIMARY KEY column the row id
        // equals _id, so entity and row agree after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Browse entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed, so a real entity
        // never has a null key.
        if (entity != null) {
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
    public boolean hasKey(Browse entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
        /** Properties of entity Browse.<br/>
         * Can be used for QueryBuilder and for referencing column names.*/
        public static class Properties{
            /**
             * Ordinals and column names mirror createTable; the true flag marks Id as the primary
             * key.
             */
            public final static Property Id = new Property(0, long.class, "id", true, "_id");
            public final static Property PublishTime = new Property(1, long.class, "publishTime", false, "PUBLISH_TIME");
            public final static Property VideoOrVr = new Property(2, String.class, "videoOrVr", false, "VIDEO_OR_VR");
            public final static Property Data = new Property(3, String.class, "data", false, "DATA");
        }

}
