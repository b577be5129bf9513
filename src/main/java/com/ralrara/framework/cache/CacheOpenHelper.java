/*
 * Supplies the open helper that CacheManager uses, built on greenDAO's DaoMaster.OpenHelper, which
 * creates the tables on first open. onUpgrade ignores both version numbers, so any change of
 * schema version calls DbMigrationHelper for the collection, push-message and browse tables.
 */
package com.ralrara.framework.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrara.database.BrowseDao;
import com.ralrara.database.CollectionDao;
import com.ralrara.database.DaoMaster;
import com.ralrara.database.ReceiverBeanDao;

/**
 * 数据库帮助类，升级时重建各表
 */
public class CacheOpenHelper extends DaoMaster.OpenHelper {


    /**
     *
     * 重写onUpgrade方法来处理版本升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /**
         * 此处一定要对每个需要升级的表结构重新创建
         */
        DbMigrationHelper.recreateTable(db, CollectionDao.class);
        DbMigrationHelper.recreateTable(db, ReceiverBeanDao.class);
        DbMigrationHelper.recreateTable(db, BrowseDao.class);
    }

    /**
     * CacheManager passes the name "my_data" and a null cursor factory.
     */
    public CacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
