/*
 * Reads bundled asset files: one decodes an image into a bitmap, and the other loads a JSON asset
 * as text and passes it to StorageMgr for saving.
 */
package io.nekohasekai.sagernet.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.nekohasekai.sagernet.mgr.StorageMgr
import java.io.BufferedReader
import java.io.InputStreamReader

object AssetsUtils {

    fun fetchBitmap(context: Context, path: String): Bitmap? {
        // use closes the stream even if decoding throws, and decodeStream yields null for data it
        // cannot decode.
        return context.assets.open(path).use { BitmapFactory.decodeStream(it) }
    }

    fun fetchIsp(context: Context) {
        val assets = context.assets
        val inputStreamReader = InputStreamReader(assets.open("abc_isp.json"), "UTF-8")
        val bufferedReader = BufferedReader(inputStreamReader)
        val buffer = StringBuffer()
        while (true) {
            val line: String? = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // readLine drops line terminators, so the lines are joined with no separator between
            // them.
            buffer.append(line)
        }
        bufferedReader.close()
        inputStreamReader.close()
        StorageMgr.saveIsp(buffer.toString())
    }
}
