/*
 * Wraps one database with a draft DAO built from the master's configuration, so draft entity reads
 * and writes go through that DAO and its identity scope.
 */
package app.db.gen;

import com.rendadex.zero.db.VideoDraftTableDao;
import com.rendadex.zero.entity.VideoDraftTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DraftDaoSession extends AbstractDaoSession {
    public final DaoConfig draftDaoConfig;
    public final VideoDraftTableDao draftDao;

    public DraftDaoSession(Database db, IdentityScopeType type,
                           Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                   daoConfigMap) {
        super(db);
        // The config is cloned so that setting up an identity scope here leaves the master's
        // shared map unchanged for other sessions.
        draftDaoConfig = daoConfigMap.get(VideoDraftTableDao.class).clone();
        draftDaoConfig.initIdentityScope(type);
        draftDao = new VideoDraftTableDao(draftDaoConfig, this);
        registerDao(VideoDraftTable.class, draftDao);
    }

    public VideoDraftTableDao getDraftDao() {
        return draftDao;
    }

}
