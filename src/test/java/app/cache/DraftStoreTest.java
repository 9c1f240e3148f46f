/*
 * Inserts a draft through the shared database helper and finds it again by draft id. It then opens
 * a second helper on the same file, loads the row by id and checks both columns, and checks that
 * an unknown draft id yields null.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.db.VideoDraftTableDao;
import com.rendadex.zero.entity.VideoDraftTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local draft store: a video draft saved, then read back through a new session on the same database. */
@RunWith(RobolectricTestRunner.class)
public class DraftStoreTest {

    @Test
    public void draftSavedAndReadBack() {
        VideoDraftTableDao dao = AppDbHelper.getInstance().getSession().getDraftDao();
        long id = dao.insert(new VideoDraftTable(null, "d9", "/sdcard/zero/d9.mp4"));
        // The query's unique result must carry the row id that insert returned.
        assertEquals(Long.valueOf(id), dao.queryBuilder().where(VideoDraftTableDao.Properties.DraftId.eq("d9")).unique().getId());

        VideoDraftTableDao reopened = new AppDbHelper(ZeroAppliction.getInstance(), "zero.db").getSession().getDraftDao();
        VideoDraftTable read = reopened.load(id);
        assertEquals("d9", read.getDraftId());
        assertEquals("/sdcard/zero/d9.mp4", read.getDraftPath());
        assertNull(reopened.queryBuilder().where(VideoDraftTableDao.Properties.DraftId.eq("other")).unique());
    }
}
