// Stands for PictureSelector v2's picker activities (not served): the camera (the system camera's picture) or a grid of
// the device's images or videos from MediaStore; tapping marks up to the maximum, 完成 hands them back, each cropped to
// the aspect ratio, compressed past the minimum size and, from Android Q, copied into the app's own folder as asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private final List<LocalMedia> all = new ArrayList<>(), selected = new ArrayList<>();
    private PictureSelectionConfig config;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionConfig.current;
        if (config.themeStyleId != 0) setTheme(config.themeStyleId);
        super.onCreate(savedInstanceState);
        if (config.camera) {
            // The capture intent carries no output file, so the camera hands back only its small
            // preview bitmap in the "data" extra; the library gives the camera an output file and
            // keeps the full-size picture.
            if (savedInstanceState == null) startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
            return;
        }
        boolean video = config.chooseMode == PictureMimeType.ofVideo();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = getContentResolver().query(uri, new String[]{"_id", "_data", "_display_name", "mime_type", "_size"},
                null, null, "date_modified DESC")) {
            while (c != null && c.moveToNext()) {
                LocalMedia m = new LocalMedia();
                m.setId(c.getLong(0));
                m.setRealPath(c.getString(1));
                m.setPath(Build.VERSION.SDK_INT >= 29 ? Uri.withAppendedPath(uri, c.getString(0)).toString() : c.getString(1));
                m.setFileName(c.getString(2));
                m.setMimeType(c.getString(3));
                m.setSize(c.getLong(4));
                all.add(m);
            }
        }
        int max = video ? config.maxVideoSelectNum : config.maxSelectNum;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setPadding(40, 30, 40, 30);
        cancel.setOnClickListener(v -> finish());
        done = new TextView(this);
        done.setPadding(40, 30, 40, 30);
        done.setOnClickListener(v -> {
            if (!selected.isEmpty()) finishWith(selected);
        });
        bar.addView(cancel);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(config.imageSpanCount);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public Object getItem(int i) {
                return all.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PictureSelectorActivity.this);
                iv.setLayoutParams(new GridView.LayoutParams(-1, parent.getWidth() / config.imageSpanCount));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setAlpha(selected.contains(all.get(i)) ? 0.5f : 1f);
                if (config.imageEngine != null) config.imageEngine.loadGridImage(PictureSelectorActivity.this, all.get(i).getPath(), iv);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, i, id) -> {
            LocalMedia m = all.get(i);
            if (!selected.remove(m) && selected.size() < max) selected.add(m);
            view.setAlpha(selected.contains(m) ? 0.5f : 1f);
            updateDone(max);
        });
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        updateDone(max);
    }

    private void updateDone(int max) {
        done.setText("完成(" + selected.size() + "/" + max + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            finish();
            return;
        }
        try {
            File file = newFile("camera");
            save(photo, file, 100);
            LocalMedia m = new LocalMedia();
            m.setPath(file.getPath());
            m.setRealPath(file.getPath());
            m.setFileName(file.getName());
            m.setMimeType("image/jpeg");
            m.setSize(file.length());
            List<LocalMedia> list = new ArrayList<>();
            list.add(m);
            finishWith(list);
        } catch (IOException e) {
            finish();
        }
    }

    private void finishWith(List<LocalMedia> list) {
        try {
            for (LocalMedia m : list) {
                boolean image = m.getMimeType() == null || m.getMimeType().startsWith("image");
                // Cropping here is automatic, a centred cut to aspect ratio X:Y that shows no
                // screen; the library opens uCrop so the user crops by hand.
                if (image && config.isEnableCrop) {
                    m.setCutPath(crop(m).getPath());
                    m.setCut(true);
                }
                String source = m.isCut() ? m.getCutPath() : m.getPath();
                if (image && config.isCompress && m.getSize() > config.minimumCompressSize * 1024L) {
                    File out = newFile("compress");
                    save(decode(source), out, config.compressQuality);
                    m.setCompressPath(out.getPath());
                    m.setCompressed(true);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    if (m.isCompressed() || m.isCut()) {
                        m.setAndroidQToPath(m.isCompressed() ? m.getCompressPath() : m.getCutPath());
                    } else if (config.isAndroidQTransform) {
                        File copy = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), m.getFileName());
                        try (InputStream in = open(m.getPath()); OutputStream out = new FileOutputStream(copy)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        }
                        m.setAndroidQToPath(copy.getPath());
                    }
                }
            }
            setResult(RESULT_OK, PictureSelector.putIntentResult(list));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * With aspect ratio 4:3 on a 1000x1000 bitmap, 1000*3 > 1000*4 is false, so h becomes 1000*3/4
     * = 750 and the centred cut starts at y 125; a ratio left at 0 keeps the whole image.
     */
    private File crop(LocalMedia m) throws IOException {
        Bitmap b = decode(m.getPath());
        int w = b.getWidth(), h = b.getHeight();
        if (config.aspectRatioX > 0 && config.aspectRatioY > 0) {
            if (w * config.aspectRatioY > h * config.aspectRatioX) w = h * config.aspectRatioX / config.aspectRatioY;
            else h = w * config.aspectRatioY / config.aspectRatioX;
        }
        File out = newFile("crop");
        save(Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h), out, 100);
        return out;
    }

    private InputStream open(String path) throws IOException {
        InputStream in = path.startsWith("content://") ? getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path);
        if (in == null) throw new IOException("cannot open " + path);
        return in;
    }

    private Bitmap decode(String path) throws IOException {
        try (InputStream in = open(path)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null) throw new IOException("not an image: " + path);
            return b;
        }
    }

    private File newFile(String kind) {
        File dir = new File(getCacheDir(), "picture");
        dir.mkdirs();
        return new File(dir, kind + "_" + System.nanoTime() + ".jpg");
    }

    private static void save(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
