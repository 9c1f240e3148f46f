/*
 * Reads audio entries from the device's external MediaStore into Song objects and looks up album
 * art paths. loadSongs rebuilds the static songs list on each call and keeps only files larger
 * than 800000 bytes. The static per-song fields are overwritten for each row, so after a call they
 * hold the values of the last row read, and currentSong holds the last Song built, whether or not
 * it was kept. getAlbumArt queries the albums table by id and returns its album_art column.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.rendadex.zero.entity.Song;

import java.util.ArrayList;
import java.util.List;

public class SongLoader {
    public static String title;
    public static long songId;
    public static String artist;
    public static String path;
    public static int duration;
    public static long size;
    public static long albumId;
    public static List<Song> songs;
    public static Song currentSong;

    //此处用于获得专辑图片
    public static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    //获取专辑图片
    public static String getAlbumArt(Context context, long albumId) {
        String mUriAlbums = "content://media/external/audio/albums";
        String[] projection = new String[]{"album_art"};
        Cursor cur = context.getContentResolver().query(
                Uri.parse(mUriAlbums + "/" + Long.toString(albumId)),
                projection, null, null, null);
        String album_art = null;
        // Only the first row's first column is read; when no row comes back the result stays null.
        if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
            cur.moveToNext();
            album_art = cur.getString(0);
        }
        cur.close();
        return album_art;
    }

    /**
     * 从本地磁盘加载歌曲信息
     */
    public static List<Song> loadSongs(Context context) {
        songs = new ArrayList<>();
        //查询音乐库，获取查询结果
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns every column, and rows come sorted by TITLE_KEY. A null cursor
        // gives an empty list.
        Cursor mCursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                currentSong = new Song();
                title = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));//文件名
                songId = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                artist = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));//艺术家
                path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));//歌曲文件路径
                duration = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));//歌曲时长
                size = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));//歌曲大小
                albumId = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                currentSong.setSinger(artist);
                currentSong.setPath(path);
                currentSong.setDuration(duration);
                // The end time starts equal to the full duration.
                currentSong.setEndTime(duration);
                currentSong.setSize(size);
                currentSong.setId(songId);
                currentSong.setAlbumId(albumId);
                // Songs of 800000 bytes or less are built but never named or added to the list.
                if (size > 800000L) {//大于800K
                    if (title.contains("-")) {
                        // The name is split on every '-'. The part before the first dash becomes
                        // the singer, and the part between the first and second becomes the name,
                        // with any spaces kept. For example, "Band-Song.mp3" gives singer "Band"
                        // and name "Song.mp3", and "A-B-C.mp3" gives name "B".
                        String[] str = title.split("-");
                        artist = str[0];
                        currentSong.setSinger(artist);
                        title = str[1];
                        currentSong.setName(title);
                    } else {
                        currentSong.setName(title);
                    }
                    songs.add(currentSong);
                }
            }
            mCursor.close();
        }
        // The returned list is the static songs field itself, so the next call replaces it.
        return songs;
    }
}
