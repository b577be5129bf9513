/*
 * Builds one DAO per entity for a session. Each DaoConfig from DaoMaster is cloned and given its
 * own identity scope, so sessions do not share cached entities. The DAOs are then registered by
 * entity class for the session's generic methods. clear() empties those caches, after which loads
 * read fresh objects from the database.
 */
package com.ralrara.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig browseDaoConfig;
    private final DaoConfig collectionDaoConfig;
    private final DaoConfig receiverBeanDaoConfig;

    private final BrowseDao browseDao;
    private final CollectionDao collectionDao;
    private final ReceiverBeanDao receiverBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session. Initializing the shared map entry instead
        // would give every session one common cache.
        browseDaoConfig = daoConfigMap.get(BrowseDao.class).clone();
        browseDaoConfig.initIdentityScope(type);

        collectionDaoConfig = daoConfigMap.get(CollectionDao.class).clone();
        collectionDaoConfig.initIdentityScope(type);

        receiverBeanDaoConfig = daoConfigMap.get(ReceiverBeanDao.class).clone();
        receiverBeanDaoConfig.initIdentityScope(type);

        browseDao = new BrowseDao(browseDaoConfig, this);
        collectionDao = new CollectionDao(collectionDaoConfig, this);
        receiverBeanDao = new ReceiverBeanDao(receiverBeanDaoConfig, this);

        // Registration maps entity class to DAO, so the session's generic insert, load and delete
        // calls reach the right table.
        registerDao(Browse.class, browseDao);
        registerDao(Collection.class, collectionDao);
        registerDao(ReceiverBean.class, receiverBeanDao);
    }
    
    public void clear() {
        // Drops cached objects only; database rows are untouched.
        browseDaoConfig.clearIdentityScope();
        collectionDaoConfig.clearIdentityScope();
        receiverBeanDaoConfig.clearIdentityScope();
    }

    public BrowseDao getBrowseDao() {
        return browseDao;
    }

    public CollectionDao getCollectionDao() {
        return collectionDao;
    }

    public ReceiverBeanDao getReceiverBeanDao() {
        return receiverBeanDao;
    }

}
