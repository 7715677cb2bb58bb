/*
 * FrameLayout that paints a white rounded rectangle as its own content, with each corner radius
 * set separately. All four radii start at dpToPx(16). They are read on every onDraw, so a changed
 * radius takes effect the next time the view draws.
 */
package com.melnofen.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.melnofen.android.uitls.dpToPx

class RoundCornerLayout : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    val radius = dpToPx(16).toFloat()
    var topLeftRadius = radius
    var topRightRadius = radius
    var bottomRightRadius = radius
    var bottomLeftRadius = radius

    init {
        // A FrameLayout skips onDraw unless it has a background; the fill and clip are drawn there.
        setWillNotDraw(false)
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.color = Color.WHITE
        val path = Path()
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Path.addRoundRect takes an x and a y radius per corner, clockwise from top-left, so each
        // value appears twice to give circular corners. For example, a 200x100 px view with every
        // radius at 32 gets a white fill with 32 px rounded corners.
        val floats = floatArrayOf(
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
        )
        path.addRoundRect(rectF, floats, Path.Direction.CW)
        // Clipping before the fill means drawRect covers only the rounded area and leaves the
        // corner pixels unpainted.
        canvas.clipPath(path)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }


}
