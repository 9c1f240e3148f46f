package app.db.gen;

import com.rendadex.zero.db.VideoDraftTableDao;
import com.rendadex.zero.entity.VideoDraftTable;

import i.a.b.c_2;
import i.a.b.h.a_2;
import i.a.b.i.d_2;

import java.util.Map;

public class DraftDaoSession extends c_2 {
    public final i.a.b.j.a_2 draftDaoConfig;
    public final VideoDraftTableDao draftDao;

    public DraftDaoSession(a_2 db, d_2 type,
                           Map<Class<? extends i.a.b.a_2<?, ?>>, i.a.b.j.a_2>
                                   daoConfigMap) {
        super(db);
        draftDaoConfig = daoConfigMap.get(VideoDraftTableDao.class).clone();
        draftDaoConfig.c(type);
        draftDao = new VideoDraftTableDao(draftDaoConfig, this);
        a(VideoDraftTable.class, draftDao);
    }

    public VideoDraftTableDao getDraftDao() {
        return draftDao;
    }

}
