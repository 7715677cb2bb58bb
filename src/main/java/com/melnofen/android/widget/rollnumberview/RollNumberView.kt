/*
 * Draws a prefix and a number on one baseline. When animation is on and the text ends in a digit,
 * each digit scrolls through a vertical strip of characters until it settles on its own value.
 * Construction and update() both call startRoll(), which clears the per-position strip cache and
 * runs one ValueAnimator; each frame stores its value in animatedOffset and asks for a redraw.
 * onDraw() rebuilds each position's strip through digitsFor() and shifts it by that offset.
 * onMeasure() and measureNumber() size the view by giving every digit slot the width of
 * referenceDigit, and measureY sets the strip row height, the animation range and the measured
 * height.
 */
package com.melnofen.android.widget.rollnumberview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.melnofen.android.R
import kotlin.math.abs

/**
 * Draws a number whose digits roll into place, with an optional prefix in front of it.
 * Examples of numbers: 4.69, 5.84, 1.35, 123,456.12
 */
class RollNumberView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * These values are read from the roll_direction, style_mode and generation_mode attributes;
     * init falls back to ROLL_UP, STYLE_FILL and REPEAT_SIMULATION when they are absent.
     */
    companion object Config {
        const val ROLL_UP = 1000
        const val ROLL_DOWN = 1001
        const val STYLE_FILL: Int = 3000
        const val STYLE_STROKE: Int = 3001
        const val STYLE_FILL_STROKE: Int = 3002
        const val REPEAT_CUSTOM: Int = 2000
        const val REPEAT_SIMULATION: Int = 2001
    }

    private val prefixPaint = Paint()
    private val digitPaint = Paint()
    private val separatorPaint = Paint()
    /**
     * Added above and below the text in each strip row, so a row is measureY tall and the baseline
     * sits this far below paddingTop plus realHeight.
     */
    private var verticalPadding = 10
    private var numberText = ""
    private var displayText = ""
    private var prefixText = ""
    /**
     * Strip of the most recently built position; startRoll() sizes the animation range from its
     * length, and onDraw() replaces it for every digit it draws.
     */
    private var digitChars =charArrayOf()
    private var duration: Long = 1000
    private var defaultTextSize = 50f
    private var prefixTextSize = 50f
    private var separatorTextSize = 50f
    private var defaultColor = Color.DKGRAY
    private var prefixColor = Color.DKGRAY
    private var separatorColor = Color.DKGRAY
    private var strokeWidth = 5f
    /**
     * Starts from the repeat_digit_count attribute but is overwritten by digitsFor():
     * REPEAT_SIMULATION sets it to the largest digit plus one, and REPEAT_CUSTOM raises it. The
     * ROLL_DOWN drawing reads it to place strips.
     */
    private var digitCount = 10
    /**
     * Keyed by character position in onDraw() and by text length in startRoll(), so each position
     * keeps the same strip, random digits included, across frames until startRoll() clears it.
     */
    private var digitCache = HashMap<Int, String>()
    private var rollDirection = Config.ROLL_UP
    private var generationMode = Config.REPEAT_SIMULATION
    private var styleMode = Config.STYLE_FILL
    private var animated = true
    /**
     * Every digit slot is measured at the width of this character, so digit positions stay fixed
     * while different digits roll through them.
     */
    private val referenceDigit = "4"
    private var prefixGap = 0f
    private var trailingGap = 0f
    private var animatorListener: Animator.AnimatorListener? = null

    /**
     * Current vertical shift of the strips in pixels, written by the animator and read by
     * onDraw(); it stays at zero until an animation runs.
     */
    private var animatedOffset = 0f

    init {

        // Prefix and separator sizes and colors fall back to the resolved text_size and
        // text_color, so those two must be read before them, as here.
        context.obtainStyledAttributes(attrs, R.styleable.RollNumberView).apply {
            duration = getInt(R.styleable.RollNumberView_duration, duration.toInt()).toLong()
            digitCount = getInt(R.styleable.RollNumberView_repeat_digit_count, digitCount)
            prefixText = getString(R.styleable.RollNumberView_prefix) ?: prefixText
            numberText = getString(R.styleable.RollNumberView_number) ?: numberText
            defaultTextSize = getDimension(R.styleable.RollNumberView_text_size, defaultTextSize)
            prefixTextSize =
                getDimension(R.styleable.RollNumberView_prefix_text_size, defaultTextSize)
            separatorTextSize =
                getDimension(R.styleable.RollNumberView_separator_text_size, defaultTextSize)
            defaultColor = getColor(R.styleable.RollNumberView_text_color, defaultColor)
            prefixColor = getColor(R.styleable.RollNumberView_prefix_text_color, defaultColor)
            separatorColor = getColor(R.styleable.RollNumberView_separator_text_color, defaultColor)
            strokeWidth = getDimension(R.styleable.RollNumberView_stroke_width, strokeWidth)
            styleMode = getInt(R.styleable.RollNumberView_style_mode, styleMode)
            prefixGap = getDimension(R.styleable.RollNumberView_prefix_gap, prefixGap)
            trailingGap = getDimension(R.styleable.RollNumberView_trailing_gap, trailingGap)
            rollDirection =
                getInt(R.styleable.RollNumberView_roll_direction, rollDirection)
            animated = getBoolean(R.styleable.RollNumberView_animated, animated)
            generationMode =
                getInt(R.styleable.RollNumberView_generation_mode, generationMode)
        }.recycle()

        prefixPaint.run {
            isAntiAlias = true
            color = prefixColor
            textSize = prefixTextSize
            strokeWidth = this@RollNumberView.strokeWidth
        }

        digitPaint.run {
            isAntiAlias = true
            color = defaultColor
            textSize = defaultTextSize
            strokeWidth = this@RollNumberView.strokeWidth
        }

        separatorPaint.run {
            isAntiAlias = true
            color = separatorColor
            textSize = separatorTextSize
            strokeWidth = this@RollNumberView.strokeWidth
        }
        // Any unknown style_mode value falls back to a plain fill.
        val style = when (styleMode) {
            Config.STYLE_FILL -> {
                Paint.Style.FILL
            }
            Config.STYLE_STROKE -> {
                Paint.Style.STROKE
            }
            Config.STYLE_FILL_STROKE -> {
                Paint.Style.FILL_AND_STROKE
            }
            else -> Paint.Style.FILL
        }
        prefixPaint.setStyle(style)
        digitPaint.setStyle(style)
        separatorPaint.setStyle(style)
        displayText = "$prefixText$numberText"

        // Padding is already set by the View constructor, so the measureY used by startRoll() here
        // includes it.
        if (animated) {
            startRoll()
        }
    }

    private fun intToChars(number: Int): CharArray {
        return number.toString().toCharArray()
    }

    /**
     * Example with animation on, for "123,456.12": six "4"s in digitPaint, then the dot, "44" and
     * one comma in separatorPaint.
     */
    private fun measureNumber(number: String): Float {
        if (animated && isNumeric(number)) {
            val sb =  StringBuilder()
            val sbDecimal =  StringBuilder()
            val numberSize = number.length
            var separatorCount = 0
            for (index in 0 until numberSize) {
                if (number[index] == '.') {
                    // Every character after the dot is counted as a decimal digit and the loop
                    // ends, so commas past the dot are not counted.
                    repeat(number.length - index - 1) {
                        sbDecimal.append(referenceDigit)
                    }

                    break
                } else if (number[index] == ',') {
                    separatorCount++
                } else {
                    sb.append(referenceDigit)
                }
            }
            // Integer digits use digitPaint, while the dot and decimals use separatorPaint,
            // matching the paints onDraw() uses for the same characters.
            return digitPaint.measureText(sb.toString()) +
                    separatorPaint.measureText(".") +
                    separatorPaint.measureText(sbDecimal.toString()) +
                    (if (separatorCount > 0) separatorPaint.measureText(",") * separatorCount else 0f)
        }
        // Non-numeric text, and any text while animation is off, is drawn at one reference width
        // per character, so it is measured the same way.
        val sb =  StringBuilder()
        for (index in number.indices) {
            sb.append(referenceDigit)
        }
        val textAll = sb.toString()
        return digitPaint.measureText(textAll)
    }

    /**
     * Returns the largest digit value in the text, or 0 when it has no digit; for "4.69" that is
     * 9.
     */
    private fun maxDigit(string: String): Int {
        var maxDigit = 0
        for (digit in string) {
            if (digit.isDigit() && digit != '.' && digit != ',') {
                val digitInt = digit.toString().toInt()
                if (digitInt > maxDigit) {
                    maxDigit = digitInt
                }
            }
        }
        return maxDigit
    }

    /**
     * target: the target digit
     * maxDigit: the cache key, also the position used to size the custom repeat area
     * digitCount: the character count of the number; the repeat area is at least double of it
     */
    private fun digitsFor(maxDigit: Int, target: Char, digitCount: Int): String {
        val cache = digitCache[maxDigit]
        // A cached non-empty strip is reused; an empty result is rebuilt on every call.
        return if (!TextUtils.isEmpty(cache)) {
            cache ?: "01234567"
        } else {
            StringBuffer().apply {
                when (generationMode) {
                    Config.REPEAT_CUSTOM -> {
                        var newDianitCount = this@RollNumberView.digitCount
                        // The shared count must be at least twice the character count, so it is
                        // grown to twice the count plus four, e.g. from 10 to 18 for the seven
                        // characters of "1,234.5".
                        if (newDianitCount < digitCount * 2) {
                            newDianitCount = digitCount * 2 + 4
                            this@RollNumberView.digitCount = newDianitCount
                        }
                        // Earlier positions get shorter strips. For "4.69" with digitCount 10, key
                        // 0 gives repeatArea 2 and a strip of "0", two random digits and the
                        // target, while key 3 gives eight random digits. When repeatArea is
                        // negative, only the target is appended.
                        val repeatArea = newDianitCount - (digitCount - maxDigit) * 2
                        if (repeatArea >= 0) {
                            for (index in 0..repeatArea) {
                                if (index == 0) {
                                    append(0)
                                } else {
                                    val random = (0..9).random().toString()
                                    append(random)
                                }
                            }
                        }
                        append(target)
                    }
                    Config.REPEAT_SIMULATION -> {
                        // Also resets the shared digitCount to the largest digit in numberText
                        // plus one, which ROLL_DOWN drawing uses as the full scroll distance in
                        // rows.
                        this@RollNumberView.digitCount = (this@RollNumberView.maxDigit(numberText) + 1)
                        val targetInt = target.toString().toInt()
                        if (targetInt < 0) return@apply
                        // Builds "0" up to the target, e.g. "0123456" for 6, so the target is
                        // always the last strip character.
                        for (index in 0..targetInt) {
                            append(index)
                        }
                    }
                }
            }.toString().also {
                // Stored under the key even when the result is empty.
                digitCache[maxDigit] = it
            }
        }
    }

    /**
     * Only the last character is checked: "v4.69" counts as numeric, "12." does not.
     */
    private fun isNumeric(str: String): Boolean {
        if (TextUtils.isEmpty(str)) return false
        val lastItem = str.last()
        return lastItem.isDigit()
    }

    /**
     * prefix: e.g. v
     * newNumber: e.g. 123.433
     */
    fun update(newNumber: String, prefix: String, anim: Boolean) {
        // requestLayout() and invalidate() only schedule work, so the fields set between them are
        // in place when measure and draw run.
        requestLayout()
        displayText = "$prefix$newNumber"
        numberText = newNumber
        prefixText = prefix
        animated = anim
        if (anim) {
            startRoll()
        }
        invalidate()
    }

    private fun startRoll() {
        // Clearing the cache makes the next frame build new strips for the new text, including new
        // random digits in REPEAT_CUSTOM.
        digitCache.clear()
        // Non-numeric text starts no animator, so animatedOffset keeps its last value.
        if (!isNumeric(numberText)) return
        val toCharArray = numberText.toCharArray()
        if (toCharArray.isNotEmpty()) {
            val maxInt = maxDigit(numberText)
            val maxDigit = intToChars(maxInt)[0]
            // In REPEAT_SIMULATION the largest digit has the longest strip, so its length sets the
            // full scroll: for "4.69" the strip is "0123456789" and ROLL_UP runs the offset from 0
            // to minus nine rows.
            val result = digitsFor(toCharArray.size, maxDigit, toCharArray.size).toCharArray()
            if (!result.contentEquals(digitChars)) {
                digitChars = result
            }
        }
        val animator = ValueAnimator()
        // ROLL_UP moves strips upward from zero; ROLL_DOWN and any other value run the same range
        // in reverse.
        when (rollDirection) {
            Config.ROLL_UP -> {
                animator.setFloatValues(0f, -(digitChars.size - 1) * measureY)
            }
            Config.ROLL_DOWN -> {
                animator.setFloatValues(-(digitChars.size - 1) * measureY, 0f)
            }
            else -> {
                animator.setFloatValues(-(digitChars.size - 1) * measureY, 0f)
            }
        }
        animator.interpolator = DecelerateInterpolator()
        animator.duration = duration
        animator.addUpdateListener { animation: ValueAnimator ->
            animatedOffset = animation.animatedValue as Float
            invalidate()
        }
        // The listener is attached only when an animator is created, so one set after a roll has
        // started is not called until the next startRoll().
        animatorListener?.let {
            animator.addListener(it)
        }
        animator.start()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // The static path places each character at referenceDigit width, matching measureNumber
        // for non-numeric text and for text shown without animation.
        if (!animated || !isNumeric(numberText)) {
            prefixText?.let {
                canvas.drawText(
                    it,
                    paddingLeft.toFloat(),
                    realHeight + paddingTop + verticalPadding,
                    prefixPaint
                )
            }
            numberText?.let {
                val chars = it.toCharArray()
                // Each character is drawn one reference width apart after the prefix and
                // prefixGap, whatever its own width.
                repeat(chars.size) { time ->
                    canvas.drawText(
                        chars,
                        time,
                        1,
                        (prefixPaint.measureText(prefixText) + paddingLeft + prefixGap + digitPaint.measureText(
                            referenceDigit
                        ) * time),
                        realHeight + paddingTop + verticalPadding,
                        digitPaint
                    )
                }
            }
            canvas.restore()
            return
        }

        prefixText?.let {
            canvas.drawText(
                it,
                paddingLeft.toFloat(),
                realHeight + paddingTop + verticalPadding,
                prefixPaint
            )
        }
        numberText?.let { text ->
            val chars = text.toCharArray()
            var dotIndex: Int? = null
            // Holds the running count of commas before each position, copied forward from the
            // previous entry as the loop advances.
            val separatorList = Array(text.length) { 0 }
            // x position of the character at a position; digits after the decimal point use the separator paint
            val xOffset: (Int, Int?) -> Float = { number, index ->
                (prefixPaint.measureText(prefixText) + paddingLeft + prefixGap) +
                        if (index != null) digitPaint.measureText(referenceDigit) * (index - separatorList[number]) +
                                separatorPaint.measureText(",") * separatorList[number] +
                                separatorPaint.measureText(".") +
                                separatorPaint.measureText(referenceDigit) * (number - index - 1)
                        else digitPaint.measureText(referenceDigit) * (number - separatorList[number]) +
                                separatorPaint.measureText(",") * separatorList[number]
            }
            // Example for "1,234.5": position 6 has one comma before it and dotIndex 5, so its x
            // is four digit widths, one comma width and one dot width after the prefix, with no
            // decimal widths.
            repeat(chars.size) {
                val number = chars[it]
                if (it > 0) separatorList[it] = separatorList[it - 1]
                if (number.isDigit()) {
                    // The cache key is the position, so each position gets its own strip ending in
                    // its own digit.
                    val result = digitsFor(it, number, chars.size).toCharArray()
                    if (!result.contentEquals(digitChars)) {
                        digitChars = result
                    }
                    // In both directions the settle test does not depend on index, so a digit
                    // either draws its final value once and breaks, or draws its whole strip
                    // stacked one measureY apart.
                    for (index in 0 until digitChars.size) {
                        when (rollDirection) {
                            Config.ROLL_DOWN -> {
                                // The strip moves down by measureY*(digitCount-1)+animatedOffset,
                                // which in REPEAT_SIMULATION rises from 0 to the largest digit
                                // times measureY. A digit d settles once that shift reaches d
                                // rows, when its last strip character reaches the baseline; in
                                // "4.69", '4' settles at four rows and '9' at the end.
                                if (abs(measureY * (digitChars.size - 1)) <= measureY * (digitCount - 1) + animatedOffset) {
                                    canvas.drawText(
                                        number.toString(),
                                        xOffset(it, dotIndex),
                                        realHeight + paddingTop + verticalPadding,
                                        dotIndex?.let { separatorPaint } ?: digitPaint
                                    )
                                    break
                                }
                                // Strip character index sits index rows above the baseline before
                                // the shift is added.
                                canvas.drawText(
                                    digitChars,
                                    index,
                                    1,
                                    xOffset(it, dotIndex),
                                    realHeight + paddingTop + verticalPadding - measureY * index +
                                            (measureY * (digitCount - 1) + animatedOffset),
                                    dotIndex?.let { separatorPaint } ?: digitPaint
                                )
                            }
                            Config.ROLL_UP -> {
                                // The offset runs negative, so a digit settles once the strip has
                                // moved up by its length minus one rows; for '6' in "4.69" under
                                // REPEAT_SIMULATION, that is six of the nine rows.
                                if (abs(measureY * (digitChars.size - 1)) <= abs(animatedOffset)) {
                                    canvas.drawText(
                                        number.toString(),
                                        xOffset(it, dotIndex),
                                        realHeight + paddingTop + verticalPadding,
                                        dotIndex?.let { separatorPaint } ?: digitPaint
                                    )
                                    break
                                }
                                // Strip character index starts index rows below the baseline and
                                // rises with the offset.
                                canvas.drawText(
                                    digitChars,
                                    index,
                                    1,
                                    xOffset(it, dotIndex),
                                    realHeight + paddingTop + verticalPadding + measureY * index + animatedOffset,
                                    dotIndex?.let { separatorPaint } ?: digitPaint
                                )
                            }
                        }
                    }
                } else {
                    // A separator is placed with the integer-part formula before dotIndex and
                    // separatorList are updated, so its x counts only the separators before it.
                    canvas.drawText(
                        number.toString(),
                        (prefixPaint.measureText(prefixText) + paddingLeft + prefixGap) +
                                digitPaint.measureText(referenceDigit) * (it - separatorList[it]) +
                                separatorPaint.measureText(",") * separatorList[it],
                        realHeight + paddingTop + verticalPadding,
                        separatorPaint
                    )
                    // Set after drawing, so only characters after the dot use the decimal layout
                    // and the separator paint.
                    if (number == '.') dotIndex = it
                    if (number == ',') separatorList[it] += 1
                }
            }
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        var measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        var measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        val textWidth = prefixPaint.measureText(prefixText)
            .plus(measureNumber(numberText))
        // Height is one strip row plus the thicker stroke, e.g. 60 + 5 = 65 with text size 50,
        // stroke 5 and no padding.
        val textHeight = measureY + maxOf(prefixPaint.strokeWidth, digitPaint.strokeWidth)
        val measuredWidth = paddingLeft + textWidth + paddingRight + prefixGap + trailingGap
        // An AT_MOST width gives the content width. Otherwise height is always the content height,
        // and width is the content width unless height is AT_MOST.
        if (mode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST) {
            measureWidth = measuredWidth.toInt()
            measureHeight = textHeight.toInt()
        } else if (mode == MeasureSpec.AT_MOST) {
            measureWidth = measuredWidth.toInt()
        } else {
            if (hMode != MeasureSpec.AT_MOST) {
                measureWidth = measuredWidth.toInt()
            }
            measureHeight = textHeight.toInt()
        }
        setMeasuredDimension(
            measureWidth,
            measureHeight
        )
    }

    /**
     * Read only when startRoll() creates an animator; the roll started from the constructor runs
     * before this can be called.
     */
    fun setAnimatorListener(onAnimatorListener: Animator.AnimatorListener) {
        animatorListener = onAnimatorListener
    }

    /**
     * Height of one strip row: text height, plus top and bottom padding, plus verticalPadding on
     * both sides; with text size 50, stroke 5 and no padding, that is 40 + 20 = 60.
     */
    private val measureY: Float
        get() = realHeight + paddingTop + paddingBottom + verticalPadding * 2

    /**
     * Larger text size minus twice the thinner stroke, e.g. 50 - 2*5 = 40; it also places the
     * baseline below paddingTop, with verticalPadding added.
     */
    private val realHeight: Float
        get() = maxOf(prefixPaint.textSize, digitPaint.textSize) -
                minOf(prefixPaint.strokeWidth, digitPaint.strokeWidth) * 2

    /**
     * Only changes the flag: no roll starts and no redraw is requested, so the change shows at the
     * next measure or draw, which then switch between the static and rolling layouts.
     */
    fun setAnimator(anim: Boolean) {
        animated = anim
    }

}
