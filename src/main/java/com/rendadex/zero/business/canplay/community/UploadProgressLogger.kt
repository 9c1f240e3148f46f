/*
 * Logs upload progress for storage put requests, writing the current and total sizes to the debug
 * log under the PutObject tag. It is one stateless object, so any upload can share it.
 */
package com.rendadex.zero.business.canplay.community

import android.util.Log
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

/**
 * 文件上传进度记录器。
 */
object UploadProgressLogger : OSSProgressCallback<PutObjectRequest?> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        Log.d("PutObject", "当前大小: $currentSize 总大小: $totalSize")
    }
}
