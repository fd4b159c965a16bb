/*
 * Measures and clears the app's internal cache directory, and the external one when external
 * storage is mounted. Size is the recursive sum of file lengths. getFormatSize turns it into KB,
 * MB, GB or TB with two decimals.
 */
package com.ixvafen.caixuninternet.other

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 应用缓存：内部与外部缓存目录的大小、清除
 */
object CacheDataManager {

    /** 缓存总大小，如 "1.25MB" */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        var size = getFolderSize(context.cacheDir)
        // The external cache is counted only while storage is mounted, matching clearAllCache.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(size.toDouble())
    }

    /** 清空内部与外部缓存目录 */
    @JvmStatic
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /** 删除目录下的全部内容，目录本身保留 */
    private fun deleteDir(dir: File?) {
        // A null dir or a null listFiles result makes this a no-op. Each child is removed
        // recursively.
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        // A directory's size is the sum of its children, and a null listing counts as 0.
        return if (file.isDirectory) file.listFiles()?.sumOf { getFolderSize(it) } ?: 0 else file.length()
    }

    private fun getFormatSize(size: Double): String {
        val kb = size / 1024
        // Anything under 1024 bytes shows "0K". 1536 bytes gives kb 1.5, so the result is
        // "1.50KB".
        if (kb < 1) return "0K"
        val mb = kb / 1024
        // 1310720 bytes gives kb 1280 and mb 1.25, so the result is "1.25MB".
        if (mb < 1) return scale(kb) + "KB"
        val gb = mb / 1024
        if (gb < 1) return scale(mb) + "MB"
        val tb = gb / 1024
        if (tb < 1) return scale(gb) + "GB"
        return scale(tb) + "TB"
    }

    /**
     * HALF_UP to two places, with toPlainString so no exponent appears.
     */
    private fun scale(value: Double) = BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString()
}
