/*
 * Keeps one shared greenDAO database named "my_data", opened through CacheOpenHelper, and reads
 * and writes browse history, collections and push messages (ReceiverBean) in it. init stores the
 * Context and calls getDaoMaster, which builds the helper, the DaoMaster on its writable database,
 * and the DaoSession. Every data method reads dbHelper or daoSession directly, so init must run
 * before any of them, and again after release. Paged queries use pages of ten that count from 1.
 * Browse rows older than seven days are treated as expired.
 */
package com.ralrara.framework.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrara.database.Browse;
import com.ralrara.database.BrowseDao;
import com.ralrara.database.Collection;
import com.ralrara.database.CollectionDao;
import com.ralrara.database.DaoMaster;
import com.ralrara.database.DaoSession;
import com.ralrara.database.ReceiverBean;
import com.ralrara.database.ReceiverBeanDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CacheManager {

    /**
     * File name passed to CacheOpenHelper. The browse, collection and push-message tables all live
     * in this one database.
     */
    private static final String DB_NAME = "my_data";
    private static CacheManager instance;

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Context context;
    /**
     * Set only by getDaoMaster and nulled by closeHelper; most data methods open their writable
     * database through it.
     */
    CacheOpenHelper dbHelper;
    private CacheManager() {

    }
    /**
     * Nulling the field after close makes the next getDaoMaster build a fresh helper instead of
     * reusing a closed one.
     */
    private void closeHelper() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * Clears the session's cached entities and drops it, so getDaoSession has to create a new
     * session.
     */
    private void clearSession(){
        if (daoSession != null){
            daoSession.clear();
            daoSession = null;
        }
    }
    /**
     * Creates the instance on the first call, but the instance has no database until init is
     * called.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Only a non-null record with a nonzero id is written. Its publish time is reset to now first,
     * which keeps it inside the seven-day window that queryRecentVideoBrowse and
     * deleteExpiredBrowse use.
     */
    public void updateBrowse(Browse browse) throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = db.query(daoSession.getBrowseDao().getTablename(), daoSession.getBrowseDao().getAllColumns(), null, null, null, null, orderBy);
        if (browse != null && browse.getId() != 0){
            browse.setPublishTime(new Date(System.currentTimeMillis()).getTime());
            daoSession.getBrowseDao().update(browse);
            cursor.requery();
            cursor.close();
        }
    }

    /**
     * Same guard and time stamp as updateBrowse, but this uses a plain insert, so a key that
     * already exists makes it throw; hasBrowse can check for the key first.
     */
    public void insertBrowse(Browse browse) throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = db.query(daoSession.getBrowseDao().getTablename(), daoSession.getBrowseDao().getAllColumns(), null, null, null, null, orderBy);
        if (browse != null && browse.getId() != 0){
            browse.setPublishTime(new Date(System.currentTimeMillis()).getTime());
            daoSession.getBrowseDao().insert(browse);
            cursor.requery();
            cursor.close();
        }
    }

    /**
     * Stamps the current time, which queryCollectionList and queryCollectionsPage sort by, newest
     * first. As with insertBrowse, a duplicate id throws.
     */
    public void insertCollection(Collection collection) throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = db.query(daoSession.getCollectionDao().getTablename(), daoSession.getCollectionDao().getAllColumns(), null, null, null, null, orderBy);
        if (collection != null && collection.getId() != 0){
            collection.setPublishTime(new Date(System.currentTimeMillis()).getTime());
            daoSession.getCollectionDao().insert(collection);
            cursor.requery();
            cursor.close();
        }
    }

    /**
     * The helper is closed and the session and daoMaster dropped, so the next init reopens the
     * helper and creates a new session. Methods that read dbHelper or daoSession fail until then.
     */
    public void release(){
        closeHelper();
        clearSession();
        daoMaster = null;
    }
    /**
     * Deletes the browse row with this primary key; an id of 0 does nothing.
     */
    public void deleteBrowse(long id) throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = db.query(daoSession.getBrowseDao().getTablename(), daoSession.getBrowseDao().getAllColumns(), null, null, null, null, orderBy);
        if (id != 0){
            daoSession.getBrowseDao().deleteByKey(id);
            cursor.requery();
            cursor.close();
        }
    }

    /**
     * Removes expired rows with one raw SQL DELETE on the table, instead of loading the entities
     * through the DAO.
     */
    public void deleteExpiredBrowse() throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        // 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int, so the product does not
        // overflow before it is subtracted from the long time.
        long overWeek = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000; // 早于一周前的记录表示过期
          db.delete(daoSession.getBrowseDao().getTablename(), "PUBLISH_TIME<?", new String[]{String.valueOf(overWeek)});
    }

    /**
     * Deletes the collection with this key; an id of 0 is skipped.
     */
    public void deleteCollectionById(long id) throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = db.query(daoSession.getCollectionDao().getTablename(), daoSession.getCollectionDao().getAllColumns(), null, null, null, null, orderBy);
        if (id != 0){
            daoSession.getCollectionDao().deleteByKey(id);
            cursor.requery();
            cursor.close();
        }
    }
    /**
     * Uses the entity's id as the key; a null collection or an id of 0 does nothing.
     */
    public void deleteCollection(Collection collection) throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = db.query(daoSession.getCollectionDao().getTablename(), daoSession.getCollectionDao().getAllColumns(), null, null, null, null, orderBy);
        if (collection != null && collection.getId() != 0){
            daoSession.getCollectionDao().deleteByKey(collection.getId());
            cursor.requery();
            cursor.close();
        }
    }
    /**
     * A type of 1 selects rows whose VideoOrVr is "video"; any other value selects rows where
     * VideoOrVr is null. Both results are limited to the last seven days and sorted newest first.
     */
    public List<Browse> queryRecentVideoBrowse(int type) {
       String orderBy = BrowseDao.Properties.Id.columnName;
        List<Browse> browses = new ArrayList<>();
        QueryBuilder<Browse> qb = null;
        if (type == 1){
            qb = daoSession.getBrowseDao().queryBuilder()
                    .where(BrowseDao.Properties.VideoOrVr.eq("video"));
        }else{
            qb = daoSession.getBrowseDao().queryBuilder()
                    .where(BrowseDao.Properties.VideoOrVr.isNull());
        }
        long priWeek = System.currentTimeMillis() ;
        long overWeek = priWeek- 7 * 24 * 60 * 60 * 1000; // 早于一周前的记录表示过期
        // BETWEEN includes both ends. For example, now = 1,000,000,000,000 keeps publish times
        // from 999,395,200,000 to 1,000,000,000,000; the upper bound is the current time read
        // again.
        qb = qb.where(BrowseDao.Properties.PublishTime.between(overWeek, System.currentTimeMillis()));
        return qb.orderDesc(BrowseDao.Properties.PublishTime).build().list();

    }

    /**
     * The offset is (page-1)*10, so page 3 skips 20 rows and returns rows 21 to 30. No ORDER BY is
     * set, so rows come in the database's own order.
     */
    public List<Collection> queryCollectionsByPage(int page) {

        List<Collection> collections = new ArrayList<>();
       return daoSession.getCollectionDao().queryBuilder()
                .offset((page - 1)*10).limit(10).list();
    }

    /**
     * The helper is built from the Context saved by init. Opening the writable database creates or
     * upgrades the tables through CacheOpenHelper. daoMaster is assigned before getDaoSession is
     * called, so that call does not come back here.
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            dbHelper = new CacheOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            daoSession = getDaoSession();
        }
        return daoMaster;
    }

    /**
     * Returns every collection, sorted newest publish time first.
     */
    public List<Collection> queryCollectionList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        Cursor cursor = db.query(daoSession.getCollectionDao().getTablename(), daoSession.getCollectionDao().getAllColumns(), null, null, null, null, orderBy);
        cursor.close();
        List<Collection> collections = new ArrayList<>();
        return daoSession.getCollectionDao().queryBuilder().orderDesc(CollectionDao.Properties.PublishTime).build().list();
    }

    /**
     * Uses the same ten-row paging as queryCollectionsByPage, but sorts by publish time newest
     * first, so page 1 always holds the latest ten.
     */
    public List<Collection> queryCollectionsPage(int page) {
        String orderBy = CollectionDao.Properties.Id.columnName;
        List<Collection> collections = new ArrayList<>();
        return daoSession.getCollectionDao().queryBuilder().orderDesc(CollectionDao.Properties.PublishTime)
                .offset((page - 1)*10).limit(10).build().list();
    }
    /**
     * If daoMaster is null, getDaoMaster also creates a session. The newSession call below then
     * replaces that session.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Returns true when a row with this record's id exists; browse must not be null.
     */
    public boolean hasBrowse(Browse browse) throws Exception {
        List<Browse> browses = new ArrayList<>();
        browses = daoSession.getBrowseDao().queryBuilder().where(BrowseDao.Properties.Id.eq(browse.getId())).build().list();
        if (browses != null && browses.size() > 0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Returns true when a collection row has this id.
     */
    public boolean hasCollectionById(long id) throws Exception {
        List<Collection> collections = new ArrayList<>();
        collections = daoSession.getCollectionDao().queryBuilder().where(CollectionDao.Properties.Id.eq(id)).build().list();
        if (collections != null && collections.size() > 0){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Looks up the collection's id, so collection must not be null.
     */
    public boolean hasCollection(Collection collection) throws Exception {
        List<Collection> collections = new ArrayList<>();
        collections = daoSession.getCollectionDao().queryBuilder().where(CollectionDao.Properties.Id.eq(collection.getId())).build().list();
        if (collections != null && collections.size() > 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Calling this again while daoMaster is set only replaces the stored context; the open
     * database is kept.
     */
    public void init(Context context) {
        this.context = context;
        getDaoMaster();
    }



    /**
     * 存取ReceiverBean
     *
     * @param bean
     */
    public void saveReceiverBean(ReceiverBean bean) {
        // insertOrReplace overwrites a row that has the same key instead of throwing, unlike
        // insertBrowse and insertCollection.
        daoSession.getReceiverBeanDao().insertOrReplace(bean);
    }

    /**
     * 删除ReceiverBean
     *
     * @param bean
     */
    public void deleteReceiverBean(ReceiverBean bean) {
        // Deletes the row that matches the bean's key.
        daoSession.getReceiverBeanDao().delete(bean);
    }

    /**
     * 按推送来源"12"分页查询，每页10条
     *
     * @param page 页码，从1开始
     * @return 当前页的ReceiverBean
     */
    public ArrayList<ReceiverBean> queryReceiverBeans(int page) {
        return (ArrayList<ReceiverBean>) (daoSession.getReceiverBeanDao().queryBuilder()
                .where(ReceiverBeanDao.Properties.Push_source.eq("12")).offset((page - 1)*10).limit(10).orderDesc(ReceiverBeanDao.Properties.Push_time).build().list());
    }

    /**
     * 按推送来源"12"以外的条件分页查询，每页10条
     *
     * @param page 页码，从1开始
     * @return 当前页的ReceiverBean
     */
    public ArrayList<ReceiverBean> queryReceiverBeansBySource(int page) {
        // SQL "<>" is not true for NULL, so a row whose Push_source is null matches neither this
        // query nor queryReceiverBeans.
        return (ArrayList<ReceiverBean>) (daoSession.getReceiverBeanDao().queryBuilder()
                .where(ReceiverBeanDao.Properties.Push_source.notEq("12"))
                .offset((page - 1)*10).limit(10).orderDesc(ReceiverBeanDao.Properties.Push_time).build().list());
    }

    /**
     * Loads every unread row whose source is not "12" and checks only whether the list is empty.
     */
    public boolean hasUnreadReceiverBean(){
        return (daoSession.getReceiverBeanDao().queryBuilder().where(ReceiverBeanDao.Properties.Push_source.notEq("12"),ReceiverBeanDao.Properties.Has_read.eq(false))
                .build().list().size() > 0);
    }

    public void updateReceiverBean(ReceiverBean receiverBean){
        // Writes the bean's fields to the row with its key, for example after Has_read changes.
        daoSession.getReceiverBeanDao().update(receiverBean);
    }

}
