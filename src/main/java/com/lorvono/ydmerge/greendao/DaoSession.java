/*
 * Gives one session its own CourseDownloadEntityDao over the shared database, built from a copy of
 * the master's config so the session's identity scope is its own. Callers get the DAO from
 * getCourseDownloadEntityDao and can drop cached entities with clear.
 */
package com.lorvono.ydmerge.greendao;

import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of each entity (greenDAO's generated session, written by hand).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig courseDownloadEntityDaoConfig;

    private final CourseDownloadEntityDao courseDownloadEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope out of the shared config map; if DaoMaster
        // had not registered the DAO class, get would return null and this line would fail.
        courseDownloadEntityDaoConfig = daoConfigMap.get(CourseDownloadEntityDao.class).clone();
        courseDownloadEntityDaoConfig.initIdentityScope(type);

        courseDownloadEntityDao = new CourseDownloadEntityDao(courseDownloadEntityDaoConfig, this);

        registerDao(CourseDownloadEntity.class, courseDownloadEntityDao);
    }

    public void clear() {
        // Empties only the identity cache; rows in the database are untouched, and later loads
        // build fresh objects.
        courseDownloadEntityDaoConfig.clearIdentityScope();
    }

    public CourseDownloadEntityDao getCourseDownloadEntityDao() {
        return courseDownloadEntityDao;
    }

}
