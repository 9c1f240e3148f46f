// Stand-in for Aliyun OSS Android SDK: an upload reads the local file, reports progress and completes on the main
// thread with the request (bucket, object key) and the file's MD5 as ETag. Nothing leaves the machine.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

public class OSSClient implements OSS {
    /**
     * Endpoint, credentials and configuration are all ignored in this stub; the real OSSClient
     * uses them to reach the endpoint and sign requests.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // In this stub, the file read, the progress calls and both callbacks all run on the main
        // looper, while the OSS SDK runs the upload and its callbacks on a background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            String path = request.getUploadFilePath();
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                callback.onFailure(request, new ClientException("local file not found: " + path), null);
                return;
            }
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            long total = file.length(), done = 0;
            StringBuilder etag = new StringBuilder();
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    md5.update(buf, 0, n);
                    done += n;
                    if (progress != null) progress.onProgress(request, done, total);
                }
                for (byte b : md5.digest()) etag.append(String.format("%02X", b));
            } catch (IOException | java.security.NoSuchAlgorithmException e) {
                callback.onFailure(request, new ClientException(e.getMessage()), null);
                return;
            }
            String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            callback.onSuccess(request, new PutObjectResult(etag.toString(), requestId));
        });
    }
}
