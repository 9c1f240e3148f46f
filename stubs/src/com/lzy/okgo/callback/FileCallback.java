// Stand-in for OkGo 3's com.lzy.okgo.callback.FileCallback: saves the body to a file, reporting download progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        // A missing name is not derived from the response, as OkGo does.
        File file = new File(dir, destFileName);
        Progress progress = new Progress();
        progress.totalSize = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                Progress p = new Progress();
                p.currentSize = progress.currentSize; p.totalSize = progress.totalSize; p.fraction = progress.fraction;
                // Posted during main-thread conversion, these run after onSuccess and onFinish,
                // unlike OkGo.
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(p));
            }
        }
        response.close();
        return file;
    }
}
