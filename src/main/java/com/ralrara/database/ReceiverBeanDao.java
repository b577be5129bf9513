/*
 * Maps ReceiverBean objects to rows of the RECEIVER_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by the push_msg_id string. createTable and dropTable manage the schema. The
 * two bindValues overloads write an entity into insert or update statements, and readKey and the
 * readEntity methods rebuild keys and entities from a cursor. One column order is shared by the
 * CREATE TABLE text, the bind positions (column ordinal plus one), the cursor offsets and the
 * Properties ordinals, so all four must change together.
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
 * The key type is String because the primary key is the text column PUSH_MSG_ID rather than an
 * SQLite rowid.
 */
public class ReceiverBeanDao extends AbstractDao<ReceiverBean, String> {

    /**
     * The same table name is also written literally inside the SQL strings of createTable and
     * dropTable, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "RECEIVER_BEAN";
    public ReceiverBeanDao(DaoConfig config) {
        super(config);
    }

    public ReceiverBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns 0 to 2 and the two flags are NOT NULL, while columns 3 to 8 accept NULL, which
        // matches the null checks in bindValues and the isNull checks in readEntity; booleans are
        // stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"RECEIVER_BEAN\" (" + //
                "\"PUSH_MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: push_msg_id
                "\"TITLE\" TEXT NOT NULL ," + // 1: title
                "\"MESSAGE\" TEXT NOT NULL ," + // 2: message
                "\"PUSH_EXT\" TEXT," + // 3: push_ext
                "\"PUSH_IMG\" TEXT," + // 4: push_img
                "\"PUSH_TYPE\" TEXT," + // 5: push_type
                "\"PUSH_TIME\" TEXT," + // 6: push_time
                "\"PUSH_REL_URL\" TEXT," + // 7: push_rel_url
                "\"PUSH_SOURCE\" TEXT," + // 8: push_source
                "\"HAS_SHOW\" INTEGER NOT NULL ," + // 9: has_show
                "\"HAS_READ\" INTEGER NOT NULL );"); // 10: has_read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECEIVER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReceiverBean entity) {
        // Clearing first matters because statements are reused: a nullable field skipped below
        // would otherwise keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        // Positions are column ordinal plus one because SQLite parameters start at 1; the three
        // NOT NULL text columns are bound without a null check.
        stmt.bindString(1, entity.getPush_msg_id());
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getMessage());
 
        // Each nullable text column is bound only when non-null; left unbound after clearBindings,
        // the parameter is stored as NULL.
        String push_ext = entity.getPush_ext();
        if (push_ext != null) {
            stmt.bindString(4, push_ext);
        }
 
        String push_img = entity.getPush_img();
        if (push_img != null) {
            stmt.bindString(5, push_img);
        }
 
        String push_type = entity.getPush_type();
        if (push_type != null) {
            stmt.bindString(6, push_type);
        }
 
        String push_time = entity.getPush_time();
        if (push_time != null) {
            stmt.bindString(7, push_time);
        }
 
        String push_rel_url = entity.getPush_rel_url();
        if (push_rel_url != null) {
            stmt.bindString(8, push_rel_url);
        }
 
        String push_source = entity.getPush_source();
        if (push_source != null) {
            stmt.bindString(9, push_source);
        }
        // Booleans become 1 or 0, e.g. has_show true binds 1 at position 10, which is column
        // HAS_SHOW.
        stmt.bindLong(10, entity.getHas_show() ? 1L: 0L);
        stmt.bindLong(11, entity.getHas_read() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReceiverBean entity) {
        // Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement;
        // keep both overloads in step whenever a column changes.
        stmt.clearBindings();

        stmt.bindString(1, entity.getPush_msg_id());
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getMessage());
 
        String push_ext = entity.getPush_ext();
        if (push_ext != null) {
            stmt.bindString(4, push_ext);
        }
 
        String push_img = entity.getPush_img();
        if (push_img != null) {
            stmt.bindString(5, push_img);
        }
 
        String push_type = entity.getPush_type();
        if (push_type != null) {
            stmt.bindString(6, push_type);
        }
 
        String push_time = entity.getPush_time();
        if (push_time != null) {
            stmt.bindString(7, push_time);
        }
 
        String push_rel_url = entity.getPush_rel_url();
        if (push_rel_url != null) {
            stmt.bindString(8, push_rel_url);
        }
 
        String push_source = entity.getPush_source();
        if (push_source != null) {
            stmt.bindString(9, push_source);
        }
        stmt.bindLong(10, entity.getHas_show() ? 1L: 0L);
        stmt.bindLong(11, entity.getHas_read() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them, PUSH_MSG_ID.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReceiverBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull before getString; the flags are read as short
        // and any non-zero value counts as true, so a stored 1 gives true and 0 gives false.
        ReceiverBean entity = new ReceiverBean( //
            cursor.getString(offset + 0), // push_msg_id
            cursor.getString(offset + 1), // title
            cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // push_ext
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // push_img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // push_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // push_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // push_rel_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // push_source
            cursor.getShort(offset + 9) != 0, // has_show
            cursor.getShort(offset + 10) != 0 // has_read
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReceiverBean entity, int offset) {
        // Refills an existing object in place using the same column order as the constructor form,
        // instead of allocating a new entity.
        entity.setPush_msg_id(cursor.getString(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setMessage(cursor.getString(offset + 2));
        entity.setPush_ext(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPush_img(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPush_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPush_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPush_rel_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPush_source(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHas_show(cursor.getShort(offset + 9) != 0);
        entity.setHas_read(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ReceiverBean entity, long rowId) {
        // rowId is ignored because the key is the text PUSH_MSG_ID already held by the entity, not
        // the SQLite rowid.
        return entity.getPush_msg_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReceiverBean entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getPush_msg_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares to AbstractDao that entities of this type can be updated in place.
        return true;
    }
    
    @Override
    public boolean hasKey(ReceiverBean entity) {
        // Throws on every call whatever the entity holds; getKey is how this DAO exposes an
        // entity's key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
        /** Properties of entity ReceiverBean.<br/>
         * Can be used for QueryBuilder and for referencing column names.*/
        public static class Properties{
            /**
             * Ordinals 0 to 10 equal the cursor offsets used in readEntity, and only Push_msg_id
             * passes true for the primary-key flag.
             */
            public final static Property Push_msg_id = new Property(0, String.class, "push_msg_id", true, "PUSH_MSG_ID");
            public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
            public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
            public final static Property Push_ext = new Property(3, String.class, "push_ext", false, "PUSH_EXT");
            public final static Property Push_img = new Property(4, String.class, "push_img", false, "PUSH_IMG");
            public final static Property Push_type = new Property(5, String.class, "push_type", false, "PUSH_TYPE");
            public final static Property Push_time = new Property(6, String.class, "push_time", false, "PUSH_TIME");
            public final static Property Push_rel_url = new Property(7, String.class, "push_rel_url", false, "PUSH_REL_URL");
            public final static Property Push_source = new Property(8, String.class, "push_source", false, "PUSH_SOURCE");
            /**
             * The two flags are declared boolean although the column type is INTEGER; bindValues
             * and readEntity convert between the two.
             */
            public final static Property Has_show = new Property(9, boolean.class, "has_show", false, "HAS_SHOW");
            public final static Property Has_read = new Property(10, boolean.class, "has_read", false, "HAS_READ");
        }

}
