/*
 * Registers FakeMediaStore under the MediaStore authority with three audio rows and runs
 * SongLoader.loadSongs on them. Two songs are expected: the 4.3 MB and 900 KB files are kept and
 * the 20 KB ring is dropped. A display name of the form singer-name is expected split at the dash,
 * while a name with no dash keeps the ARTIST column as singer.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.rendadex.zero.entity.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongLoaderTest {

    /** The device's media store, answering every query with the rows a test installs. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static so installSongs can set the rows before Robolectric creates the provider instance
         * that reads them.
         */
        public static Object[][] rows = new Object[0][];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // query ignores uri, projection, selection and sort and always returns these seven
            // columns. Each installed row must give its values in this order: id, display name,
            // artist, data path, duration, size, album id.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    public static void installSongs(Object[]... rows) {
        FakeMediaStore.rows = rows;
        // Creating the provider under MediaStore.AUTHORITY sends the app's media-store queries in
        // this test to FakeMediaStore.
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void keepsSongsOver800KAndSplitsSingerFromName() {
        installSongs(
                new Object[]{1L, "周杰伦-晴天", "unknown", "/sdcard/Music/qingtian.mp3", 269000, 4_300_000L, 7L},
                new Object[]{2L, "ring", "sys", "/sdcard/ring.ogg", 3000, 20_000L, 8L},
                new Object[]{3L, "drive.mp3", "Band", "/sdcard/Music/drive.mp3", 180000, 900_000L, 9L});
        List<Song> songs = SongLoader.loadSongs(RuntimeEnvironment.getApplication());
        // 4_300_000 and 900_000 bytes are kept, and 20_000 is left out.
        assertEquals(2, songs.size());
        assertEquals("晴天", songs.get(0).name);
        assertEquals("周杰伦", songs.get(0).singer);
        // endTime is expected to carry the DURATION column, 269000 here.
        assertEquals(269000, songs.get(0).endTime);
        assertEquals("drive.mp3", songs.get(1).name);
        assertEquals("Band", songs.get(1).singer);
        assertEquals("/sdcard/Music/drive.mp3", songs.get(1).path);
    }
}
