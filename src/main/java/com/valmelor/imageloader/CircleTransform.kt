/*
 * A Picasso transformation that paints the source through a clamped bitmap shader into a circle
 * centred on a new ARGB bitmap of the same size.
 */
package com.valmelor.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

/** Crops the bitmap to a circle that keeps borderWidth clear pixels from its edge. */
class CircleTransform(private val borderWidth: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val x = source.width / 2F
        val y = source.height / 2F
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The radius is half the shorter side minus borderWidth, so a 100×80 source with border 2
        // gets radius 38.
        Canvas(result).drawCircle(x, y, minOf(x, y) - borderWidth, paint)
        source.recycle()
        return result
    }

    /**
     * The key includes borderWidth so Picasso caches each border size separately.
     */
    override fun key(): String = "circle$borderWidth"
}
