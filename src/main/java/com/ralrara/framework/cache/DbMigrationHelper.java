/*
 * Drops and recreates a single table by reflectively calling static dropTable and createTable
 * methods on the given DAO class.
 */
package com.ralrara.framework.cache;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 数据库升级：用 DAO 生成的 dropTable/createTable 重建表
 */
public class DbMigrationHelper {

    public static void recreateTable(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        Database database = new StandardDatabase(db);
        try {
            // Dropping with true tolerates a missing table; create then runs with false. Any rows
            // the table held are lost.
            daoClass.getMethod("dropTable", Database.class, boolean.class).invoke(null, database, true);
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, database, false);
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a DAO class without these static methods, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
