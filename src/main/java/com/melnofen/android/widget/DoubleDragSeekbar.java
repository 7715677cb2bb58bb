/*
 * A two-thumb range slider drawn over an AppCompatSeekBar on a fixed scale of 0 to 19. onMeasure
 * sets the width, the step width and the pixel centres of both thumbs. While the view is editable,
 * onTouchEvent moves those centres and the step indices. onDraw paints the track, the highlighted
 * span between the thumbs and a rounded value under each thumb, and stores those values in
 * value_low and value_high. The ACTION_UP gap check reads the values the last onDraw stored, and
 * setProgressLow/setProgressHigh place thumbs from outside using the current mLength.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.androidgsavvggplay.R;

import java.math.BigDecimal;

public class DoubleDragSeekbar extends AppCompatSeekBar {
    /**
     * Pixel x of each thumb's centre; the centres run from mThumbWidth/2 at the left end to
     * mThumbWidth/2 + mLength at the right end.
     */
    public double mOffsetLow = 0, mOffsetHigh = 0;//高低滑块的位移
    /**
     * mLength is how far a thumb centre can travel, mWidth minus mThumbWidth, and it stays 0 until
     * the first onMeasure. touchedThumb holds the findTouchedThumb code from the last ACTION_DOWN:
     * 1 or 2 for a thumb, 3 or 4 for the track on the low or high side, and 0 or 5 otherwise.
     */
    public int mLength = 0, touchedThumb = 0;//轨道的长度，按下的滑块

    /**
     * Positions on the 0..19 scale set from outside; the defaults mean the two ends, and onMeasure
     * converts only non-default values into offsets.
     */
    public double progressLow = 0, progressHigh = 19;// 外部传入的滑块拖动位置
    /**
     * While false the track is not drawn and onTouchEvent returns false, so touches pass through.
     */
    public boolean mEditable = false;
    /**
     * Smallest allowed gap between the two values; it is enforced on ACTION_UP only when greater
     * than 0.
     */
    public int stepValue = 0;
    /**
     * Holds the previous gesture's down x, because it is copied from touchStartX after each move;
     * it is -1 before any move. Comparing it with touchStartX picks the rounding branch.
     */
    public double mLastTouchX = -1;

    public int mWidth;//轨道宽度
    public int mThumbWidth;
    /**
     * Computed as mWidth / 19 in integer arithmetic, so it is truncated; e.g. a width of 400 gives
     * 21.
     */
    public double width_sp;//每一份轨道的宽度
    /**
     * Values shown under the thumbs, recomputed and rounded half up in every onDraw.
     */
    public double value_low;
    public double value_high;

    /**
     * Step indices the drag code updates; each move handler pushes the other index along when the
     * two cross.
     */
    public int lowIndex = 1;//滑块有效值
    public int highIndex = 19;//滑块有效值

    public Drawable mProgDrawable,mProgDrawable1;
    public Drawable mThumbLow, mThumbHigh;

    //各种状态
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed, android.R.attr.state_window_focused};
    /**
     * Clears any pressed look; it is set on both thumbs at construction and again on ACTION_UP,
     * while PRESSED_STATE is applied on ACTION_DOWN.
     */
    public static final int[] EMPTY_STATE = new int[]{};
    public double touchStartX;
    public Context context;
    /**
     * Thickness of the track, 1dp in pixels, also used to centre the track vertically on the
     * thumbs.
     */
    public int mThumbAltitude;

    public DoubleDragSeekbar(Context context) {
        this(context, null);
    }

    public DoubleDragSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mThumbWidth comes from the thumb drawable's intrinsic width, and the layout, drawing and
     * hit-testing maths all depend on it.
     */
    public DoubleDragSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        mProgDrawable = context.getResources().getDrawable(R.drawable.bg_odds_filter_seek_normal);
        mProgDrawable1 = context.getResources().getDrawable( R.drawable.bg_odds_filter_seek_select);
        mThumbLow = context.getResources().getDrawable(R.drawable.bg_odds_filter_circular);
        mThumbHigh = context.getResources().getDrawable(R.drawable.bg_odds_filter_circular);
        mThumbLow.setState(EMPTY_STATE);
        mThumbHigh.setState(EMPTY_STATE);
        mThumbAltitude = DensityUtils.dpToPx(context, 1);
        mThumbWidth = mThumbLow.getIntrinsicWidth();

    }

    public void setOnSeekBarChangeListener(OnRangeChangeListener listener) {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(20);

        // The plain track spans the full travel of the thumb centres and the highlighted piece
        // spans mOffsetLow to mOffsetHigh; both are mThumbAltitude tall and centred on the thumbs'
        // middle row.
        if (mEditable){
            mProgDrawable.setBounds(mThumbWidth/2, padding + mThumbWidth / 2 - mThumbAltitude / 2,
                    mWidth - mThumbWidth/2, padding + mThumbWidth / 2 - mThumbAltitude / 2 + mThumbAltitude);
            mProgDrawable.draw(canvas);
            //将选中的区间高亮显示
            mProgDrawable1.setBounds((int) mOffsetLow,padding + mThumbWidth / 2 - mThumbAltitude / 2,
                    (int) mOffsetHigh,padding + mThumbWidth / 2 - mThumbAltitude / 2 + mThumbAltitude);
            mProgDrawable1.draw(canvas);

        }
        //滑块1的设置为方形
        mThumbLow.setBounds((int) (mOffsetLow <= 0 ? 0 : mOffsetLow - mThumbWidth / 2),padding,
                (int) (mOffsetLow <= 0 ? mThumbWidth : mOffsetLow + mThumbWidth / 2),padding + mThumbWidth);
        // Each thumb is drawn as an mThumbWidth square starting at padding. The low thumb is
        // pinned to the left edge when its offset is 0 or less, and the high thumb to the right
        // edge when it would pass mWidth.
        mThumbLow.draw(canvas);
        //滑块2的设置为方形
        mThumbHigh.setBounds((int) (mOffsetHigh + mThumbWidth / 2> mWidth ? mWidth - mThumbWidth : mOffsetHigh - mThumbWidth / 2),
                padding,(int) (mOffsetHigh + mThumbWidth / 2> mWidth
                ? mWidth : mOffsetHigh + mThumbWidth/2),padding + mThumbWidth);
        mThumbHigh.draw(canvas);

        //四舍五入，手动计算
        double value = (mOffsetLow - mThumbWidth / 2) * 19 / mLength;
        value_low = new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        double valueh = (mOffsetHigh - mThumbWidth / 2) * 19 / mLength;
        value_high = new BigDecimal(valueh).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        // ascent() is negative, so the baseline lies one text height below the thumbs' bottom
        // edge; it is a static shared by every instance.
        textBaseline = (int) (padding + mThumbWidth - textPaint.ascent());
        canvas.drawText((int) value_low + "", (int) mOffsetLow - 2 -2, textBaseline, textPaint);
        canvas.drawText((int) value_high + "", (int) mOffsetHigh - 2, textBaseline, textPaint);

    }
    /**
     * Computed once at class load from MyApp.instance, so that instance must exist before this
     * class is first used; all instances share this padding.
     */
    public static int padding = DensityUtils.dpToPx(MyApp.instance, 10);
    public static int textBaseline = 0;//数字绘制的基线

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec size as is for every mode and does not call super.onMeasure; the
        // setMeasuredDimension call below is what completes the measure.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        //计算宽度
        width_sp = mWidth /19;

        // mLength is 0 only before the first measure, so the thumbs start at the two ends once,
        // and later measures keep dragged positions.
        if (mLength == 0) {
            mOffsetLow = mThumbWidth / 2;
            mOffsetHigh = mWidth - mThumbWidth / 2;
        }
        mLength = mWidth - mThumbWidth;
        // Progress set before layout is turned into offsets now that mLength is known; e.g.
        // progressLow 5 with mLength 360 gives round(94.74) + 20 = 115 for a 40px thumb.
        if (progressLow != 0) {
            mOffsetLow = roundToInt(progressLow / 19 * mLength) + mThumbWidth / 2;
        }
        if (progressHigh != 19) {
            mOffsetHigh = roundToInt(progressHigh / 19 * mLength) + mThumbWidth / 2;
        }

        // Height is the thumb, the top padding and 20dp for the labels; findTouchedThumb uses the
        // same height as its hit band.
        setMeasuredDimension( mWidth,mThumbWidth + padding
                +  DensityUtils.dpToPx(MyApp.instance, 20));

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves ACTION_DOWN unconsumed, so the rest of that gesture is not
        // delivered here.
        if (!mEditable) {
            return false;
        }
        // On ACTION_DOWN the start x is recorded, and a tap on the track (3 or 4) makes the nearer
        // thumb jump to the tapped step at once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchedThumb = findTouchedThumb(ev);
            touchStartX = ev.getX();
            if (touchedThumb == 1) {
                mThumbLow.setState(PRESSED_STATE);
            } else if (touchedThumb == 2) {
                mThumbHigh.setState(PRESSED_STATE);
            } else if (touchedThumb == 3) {
                mThumbLow.setState(PRESSED_STATE);
                mThumbHigh.setState(EMPTY_STATE);
                // Taps left of the first half-thumb pin the low thumb to the start, and taps right
                // of the last one pin it to the end. Otherwise x equals touchStartX at DOWN, so
                // the remainder tests below are 0 and the index is floor(x / width_sp). E.g. x 100
                // with width_sp 21 gives index 4 and offset 84, without the half-thumb shift the
                // move code adds.
                if (ev.getX() < 0 || ev.getX() <= mThumbWidth / 2){
                    mOffsetLow = mThumbWidth / 2;
                    lowIndex = 0;
                }else if(ev.getX() > mWidth - mThumbWidth / 2 ){

                    mOffsetLow = mThumbWidth / 2 + mLength;
                    lowIndex = 19;
                    highIndex = 19;
                }else {

                    //往高处移动
                    if (touchStartX >= mLastTouchX ){
                        if ((ev.getX() - touchStartX) % width_sp > width_sp / 2){
                            lowIndex = (int) (ev.getX() / width_sp) + 1;
                        }else{
                            lowIndex = (int) (ev.getX() / width_sp) ;
                        }
                        mOffsetLow = roundToInt(lowIndex * width_sp);

                    }else {
                        //往低处移动
                        if ((ev.getX() - touchStartX) % width_sp > width_sp / 2){
                            lowIndex = (int) (ev.getX() / width_sp) -1;
                        }else{
                            lowIndex = (int) (ev.getX() / width_sp);
                        }
                        mOffsetLow = roundToInt(lowIndex * width_sp);
                    }


                }

            } else if (touchedThumb == 4) {
                mThumbHigh.setState(PRESSED_STATE);
                mThumbLow.setState(EMPTY_STATE);
                // Same tap handling for the high thumb, but only the right edge is clamped here.
                if (ev.getX() >= mWidth - mThumbWidth / 2 ){
                    mOffsetHigh = mThumbWidth / 2 + mLength;
                    highIndex = 19;
                }else {

                    if (touchStartX >= mLastTouchX ){
                        if ((ev.getX() - touchStartX) % width_sp > width_sp / 2){
                            highIndex = (int) (ev.getX() / width_sp) + 1;
                        }else {
                            highIndex = (int) (ev.getX() / width_sp) ;
                        }

                        mOffsetHigh = roundToInt(highIndex * width_sp);
                    }else {
                        if ((ev.getX() - touchStartX) % width_sp > width_sp / 2){
                            highIndex = (int) (ev.getX() / width_sp) -1;
                        }else{
                            highIndex = (int) (ev.getX() / width_sp);
                        }
                        mOffsetHigh = roundToInt(highIndex * width_sp);

                    }

                }
            }
            invalidate();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves act only when the DOWN hit a thumb (1 or 2); after a track tap (3 or 4),
            // dragging changes nothing until the next DOWN.
            if (touchedThumb == 1) {
                if (ev.getX() < 0 || ev.getX() <=  mThumbWidth / 2){
                    mOffsetLow = mThumbWidth / 2;
                    lowIndex = 1;
                }else if (ev.getX() >= mWidth - mThumbWidth / 2 ){
                    mOffsetLow = mOffsetHigh = mThumbWidth / 2 + mLength;
                    lowIndex = 19;
                    highIndex = 19;
                }else{
                    //往高处移动
                    if (touchStartX >= mLastTouchX ){
                        // This branch is taken when the current gesture's down x is not left of
                        // the previous gesture's. The remainder of the drag distance decides
                        // rounding: with width_sp 21, a down at 100 and x 115, 15 > 10.5 gives
                        // index floor(115/21)+1 = 6 and offset round(6*360/19.0)+20 = 134. A
                        // leftward drag gives a negative remainder and never rounds up.
                        if ((ev.getX() - touchStartX) % width_sp > width_sp / 2){
                            lowIndex = (int) (ev.getX() / width_sp) + 1;
                        }else{
                            lowIndex = (int) (ev.getX() / width_sp) ;
                        }
                        // Dragging the low thumb past the high index carries the high index along.
                        if(lowIndex>highIndex){
                            highIndex = lowIndex;
                        }
                        mOffsetLow = roundToInt(lowIndex * mLength / 19.0) + mThumbWidth / 2;
                    }else {
                        //往低处移动
                        if ((ev.getX() - touchStartX) % width_sp > width_sp / 2){
                            lowIndex = (int) (ev.getX() / width_sp) -1;
                        }else{
                            lowIndex = (int) (ev.getX() / width_sp);
                        }
                        mOffsetLow = roundToInt(lowIndex * mLength / 19.0) + mThumbWidth / 2;
                    }
                    // If the thumbs cross, the high thumb is moved onto the low one, capped at the
                    // right end.
                    if(mOffsetHigh - mOffsetLow <= 0){
                        mOffsetHigh = !(mOffsetLow <= (mLength + mThumbWidth/2)) ? (mLength + mThumbWidth/2) : mOffsetLow;
                    }
                }
                Log.e("OddsScreenActivity", "onTouchEvent mOffsetLow: " + mOffsetLow + "   mOffsetHigh: " + mOffsetHigh);
            } else if (touchedThumb == 2) {

                // Dragging the high thumb past the left end collapses both thumbs onto the start.
                if (ev.getX() < mThumbWidth/2) {
                   mOffsetLow = mOffsetHigh = mThumbWidth / 2;
                    lowIndex = 1;
                    highIndex = 1;
                }
                else if (ev.getX() > mWidth - mThumbWidth / 2 ){
                    mOffsetHigh = mThumbWidth / 2  + mLength ;
                    highIndex = 19;
                }else {
                    //往高处移动
                    if (touchStartX >= mLastTouchX ){
                        if ((ev.getX() - touchStartX) % width_sp > width_sp / 2){
                            highIndex = (int) (ev.getX() / width_sp) + 1;
                        }else{
                            highIndex = (int) (ev.getX() / width_sp);
                        }
                        mOffsetHigh = roundToInt(highIndex * mLength / 19.0) + mThumbWidth / 2;
                    }else {
                        //往低处移动
                        if ((ev.getX() - touchStartX) % width_sp > width_sp / 2){
                            highIndex = (int) (ev.getX() / width_sp) -1;
                        }else{
                            highIndex = (int) (ev.getX() / width_sp);
                        }
                        mOffsetHigh = roundToInt(highIndex * mLength / 19.0) + mThumbWidth / 2;
                    }
                    // Mirror of the low-thumb case: the low index and offset are pulled down to
                    // the high ones, and the offset is kept at or right of the start.
                    if(lowIndex > highIndex)
                        lowIndex = highIndex;
                    if(mOffsetHigh - mOffsetLow <= 0){
                        mOffsetLow = !(mOffsetHigh >= mThumbWidth/2) ? mThumbWidth/2 : mOffsetHigh;
                    }
                }

            }

            invalidate();
            // Saved for the next gesture's branch choice; within one drag it equals touchStartX.
            mLastTouchX = touchStartX;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("LOGCAT", "ACTION UP:" + value_high + "-" + value_low);

            mThumbLow.setState(EMPTY_STATE);
            mThumbHigh.setState(EMPTY_STATE);
            // Enforces stepValue using the values drawn last. E.g. value_low 5, value_high 6 and
            // stepValue 3 raise the high value to 8 (capped at 19) and its offset to
            // round(8/19*360)+20 = 172 with mLength 360 and a 40px thumb.
            if (stepValue > 0 && value_high < value_low + stepValue) {
                value_high = Math.min(value_low + stepValue, 19);
                progressHigh = value_high;
                mOffsetHigh =  roundToInt(progressHigh / 19 * mLength)+ mThumbWidth / 2;
                invalidate();
            }
        }
        // Every event is consumed while editable, including touches away from the thumbs.
        return true;
    }

    /**
     * 返回四舍五入已经转换int类型的值
     */
    public final int roundToInt(double value) {

        // HALF_UP works on the exact binary value of the double, so 2.5 becomes 3 and -2.5 becomes
        // -3 before intValue.
        return new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    //判断移动的是哪个thumb,thumb1 return 1,thumb2 return 2
    public int findTouchedThumb(MotionEvent ev) {
        // T equals the measured height, so only touches within the view's vertical band count. The
        // checks run in order, so the low thumb wins where the two thumbs overlap. Away from the
        // thumbs, the midpoint between their centres splits the track into the low side (3) and
        // the high side (4). Code 0 is an in-bounds touch matching none of these, and 5 is a touch
        // outside.
        int T= mThumbWidth +  padding+ DensityUtils.dpToPx(MyApp.instance, 20);
        if (ev.getY() >= 0&& ev.getY() <= T && ev.getX() >= mOffsetLow - mThumbWidth / 2 && ev.getX() <= mOffsetLow + mThumbWidth / 2) {
            return 1;
        } else if (ev.getY() >= 0&& ev.getY() <= T && ev.getX() >= mOffsetHigh - mThumbWidth / 2 && ev.getX() <= mOffsetHigh + mThumbWidth / 2) {
            return 2;
        } else if (ev.getY() >= 0 && ev.getY() <= T &&
                ((ev.getX() >= 0 && ev.getX() < mOffsetLow - mThumbWidth / 2) || (ev.getX() > mOffsetLow + mThumbWidth / 2 && ev.getX() <= (mOffsetHigh + mOffsetLow) / 2))) {
            return 3;
        } else if (ev.getY() >= 0 && ev.getY() <= T &&
                ((ev.getX() > (mOffsetHigh + mOffsetLow) / 2 && ev.getX() < mOffsetHigh - mThumbWidth / 2) || (ev.getX() > mOffsetHigh + mThumbWidth / 2 && ev.getX() <= mWidth))) {
            return 4;
        }else if(ev.getX() >= 0&& ev.getX() <= mWidth && ev.getY() >= 0 && ev.getY() <= T) {
            return 0;
        } else{
            return 5; //have no thumb touched
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event so that an intercepting parent does not take over a drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void setEditable(boolean mEditable) {
        // Redraw because the track is painted only while editable.
        this.mEditable = mEditable;
        this.invalidate();
    }

    public void setProgressLow(double progressLow) {
        this.progressLow = progressLow;
        // Uses the current mLength; before the first measure that is 0, so the thumb sits at
        // mThumbWidth/2 until onMeasure recomputes it from the stored progress.
        mOffsetLow = roundToInt(progressLow/19*mLength) + mThumbWidth / 2;
        invalidate();
    }

    public void setProgressHigh(double progressHigh) {
        this.progressHigh = progressHigh;
        // Same as setProgressLow; a value of 19 set before measuring is placed at the right end by
        // the first onMeasure.
        mOffsetHigh = roundToInt(progressHigh/19*mLength) + mThumbWidth / 2;
        invalidate();
    }

    public interface OnRangeChangeListener {

    }
}
