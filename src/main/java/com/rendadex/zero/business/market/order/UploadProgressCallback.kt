/*
 * Logs the bytes sent so far and the total for OSS put requests; uploadPhoto attaches this single
 * shared object to every request.
 */
package com.rendadex.zero.business.market.order

import android.util.Log
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

/**
 * description: 上传进度回调
 */
object UploadProgressCallback : OSSProgressCallback<PutObjectRequest?> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        Log.d("PutObject", "当前大小: $currentSize 总大小: $totalSize")
    }
}
