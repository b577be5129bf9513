/*
 * Stores the channel arrangement in one SQLite table whose rows are a category id, whether it is
 * one of mine, and a position. save replaces the whole table in one transaction, writing positions
 * 0 to n-1 for each list. getChannelIds reads one list back, ordered by position. One helper per
 * process is kept, built on the application context.
 */
package com.ralrara.framework.widgit.channel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrara.framework.widgit.channel.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's channel arrangement: the ids of my channels and of the other channels, each in order.
 */
public class ChannelDB extends SQLiteOpenHelper {
    private static final String TABLE = "channel";
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static ChannelDB instance;

    private ChannelDB(Context context) {
        super(context, "channel.db", null, 1);
    }

    public static synchronized ChannelDB getInstance(Context context) {
        if (instance == null) {
            // Taking the application context keeps the singleton from holding whatever activity
            // first asked for it.
            instance = new ChannelDB(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key or uniqueness constraint; an id appears once per save only if the lists passed in
        // have no duplicates.
        db.execSQL("CREATE TABLE " + TABLE + " (category_id INTEGER, is_my INTEGER, sort INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Ids of my channels (or of the other channels), in the order saved; empty if nothing is saved.
     */
    public List<Integer> getChannelIds(boolean my) {
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"category_id"}, "is_my = ?",
                new String[]{my ? "1" : "0"}, null, null, "sort");
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    public void save(List<ChannelEntity> myChannels, List<ChannelEntity> otherChannels) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Delete and inserts share one transaction, so a failure part way rolls back to the
            // previous arrangement instead of leaving it half written.
            db.delete(TABLE, null, null);
            insert(db, myChannels, 1);
            insert(db, otherChannels, 0);
            // Without this mark, endTransaction rolls everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void insert(SQLiteDatabase db, List<ChannelEntity> channels, int my) {
        for (int i = 0; i < channels.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("category_id", channels.get(i).getCategoryId());
            values.put("is_my", my);
            // Position in the list becomes the sort key; for example, my channels with ids 7, 3, 9
            // become rows (7,1,0), (3,1,1), (9,1,2).
            values.put("sort", i);
            db.insert(TABLE, null, values);
        }
    }

    public void clear() {
        // After clearing, both getChannelIds lists are empty, so ChannelDataHelepr falls back to
        // the type-0 channels as mine.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
