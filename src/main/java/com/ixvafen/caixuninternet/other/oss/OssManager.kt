/*
 * Uploads local files to the OSS bucket. initOss must run first to build the client from STS
 * credentials. Until then, every upload reports failure. The single upload reports progress and
 * the result through OnUploadListener with the caller's position. The batch upload treats each
 * model's resultUrl as the target directory and replaces it with the public URL on success. Every
 * callback is posted to the main thread. Each object key is the directory plus a random UUID
 * without dashes plus the file's extension.
 */
package com.ixvafen.caixuninternet.other.oss

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixvafen.caixuninternet.model.TripleModel
import com.ixvafen.caixuninternet.net.Url
import java.util.UUID

/**
 * 阿里云 OSS 上传：HomeActivity 取得 STS 凭证后 initOss，各页面把本地文件上传到 [BUCKET] 的 OssPath 目录下，
 * 回调在主线程
 */
class OssManager private constructor() {

    /** 单个文件的上传回调；uploadPath 为本地文件路径，imageUrl 为上传后的访问地址 */
    interface OnUploadListener {
        /**
         * progress is a whole percent from 0 to 100.
         */
        fun onProgress(position: Int, progress: Int)
        fun onSuccess(position: Int, uploadPath: String?, imageUrl: String?)
        fun onFailure(position: Int)
    }

    /** 批量上传中每个文件的结果；成功时 result 为访问地址，失败时为空串 */
    interface UploadCallback {
        /**
         * The uploads run concurrently, so calls may arrive in any order, not list order.
         */
        fun onResponse(isSucceed: Boolean, model: TripleModel, result: String)
    }

    /**
     * Null until initOss runs. A later initOss replaces it, for example with fresh STS
     * credentials.
     */
    private var oss: OSS? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 用 STS 临时凭证初始化客户端；endpoint 是接口域名 */
    fun initOss(context: Context, accessKeyId: String, accessKeySecret: String, securityToken: String) {
        val provider = OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
        val conf = ClientConfiguration().apply {
            // 15 second connect and socket timeouts, with up to 2 retries on error.
            connectionTimeout = 15 * 1000
            socketTimeout = 15 * 1000
            maxErrorRetry = 2
        }
        // The endpoint is Url.baseUrl with trailing slashes removed.
        oss = OSSClient(context.applicationContext, endpoint(), provider, conf)
    }

    /** 上传 filePath 到 ossPath 目录下 */
    fun upload(position: Int, ossPath: String, filePath: String, listener: OnUploadListener) {
        // position is passed back unchanged so the caller can match results to its items.
        put(ossPath, filePath, { progress -> listener.onProgress(position, progress) }) { url ->
            if (url != null) listener.onSuccess(position, filePath, url) else listener.onFailure(position)
        }
    }

    /** 批量上传：model.filePath 上传到 model.resultUrl 目录下，成功后 resultUrl 换成访问地址；每个文件回调一次 */
    fun upload(models: List<TripleModel>, callback: UploadCallback) {
        // All puts start at once, and nothing waits for the earlier ones.
        models.forEach { model ->
            put(model.resultUrl, model.filePath, null) { url ->
                if (url != null) model.resultUrl = url
                // On failure, result is "" and resultUrl still holds the directory.
                callback.onResponse(url != null, model, url.orEmpty())
            }
        }
    }

    private fun put(ossPath: String, filePath: String, onProgress: ((Int) -> Unit)?, onDone: (String?) -> Unit) {
        val client = oss
        if (client == null || filePath.isEmpty()) {
            // Even an immediate failure is posted, so onDone is always called later on the main
            // thread.
            mainHandler.post { onDone(null) }
            return
        }
        // ossPath is joined directly. "img/" plus "photo.jpg" gives "img/<32 hex>.jpg", but "img"
        // without a slash would merge the UUID into the last segment.
        val objectKey = ossPath + UUID.randomUUID().toString().replace("-", "") + extension(filePath)
        val request = PutObjectRequest(BUCKET, objectKey, filePath)
        if (onProgress != null) {
            // Progress arrives on an SDK worker thread and is posted to the main thread. current
            // 512 of total 2048 gives 25. The total > 0 check avoids dividing by zero.
            request.setProgressCallback { _, current, total ->
                if (total > 0) mainHandler.post { onProgress((current * 100 / total).toInt()) }
            }
        }
        client.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                // The public URL for the key is built only after the put succeeds.
                val url = client.presignPublicObjectURL(BUCKET, objectKey)
                mainHandler.post { onDone(url) }
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                // Either exception may be null. Both are logged before the failure is reported.
                clientException?.printStackTrace()
                serviceException?.printStackTrace()
                mainHandler.post { onDone(null) }
            }
        })
    }

    private fun extension(filePath: String): String {
        // The extension comes from the file name only, so "/a.b/photo" gives "" and "/x/p.tar.gz"
        // gives ".gz".
        val name = filePath.substringAfterLast('/')
        return if (name.contains('.')) "." + name.substringAfterLast('.') else ""
    }

    private fun endpoint() = Url.baseUrl.trimEnd('/')

    companion object {
        /** 存储空间，与 STS 接口返回的 bucket 一致 */
        const val BUCKET = "caixun"

        // Shared by Java callers through the field or getInstance, so the client set by initOss is
        // seen everywhere.
        @JvmField
        val instance = OssManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
