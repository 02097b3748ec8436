/*
 * Provides a freehand drawing layer that paints finger strokes into an off-screen bitmap and shows
 * that bitmap in onDraw. onTouch sends each down, move and up event to touch_start, touch_move and
 * touch_up. These handlers build one shared Path and draw it with one shared Paint onto mCanvas,
 * which wraps mBitmap once onSizeChanged has created it. eraser and reset switch that Paint
 * between erasing and normal painting, and selectedcolour and pencilwidth are applied when the
 * next stroke starts. The bitmap goes into SavedState on save and is scaled to the current size on
 * restore.
 */
package com.torrivo.geologist.common.customViews.colorSeeekBar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.torrivo.geologist.R

class RFDrawView(mcontext: Context, attrs: AttributeSet?) : AppCompatImageView(mcontext, attrs), View.OnTouchListener {

    var mcontext=mcontext
    var clearImageFlag = false
    /**
     * Set by eraser and cleared by reset.
     */
    var eraserFlag = false
    /**
     * Last point accepted into the path, used as the control point of the next curve segment.
     */
    private var mX = 0f
    private var mY = 0f
    private val ANNOTATED_IMAGE = "ANNOTATED_IMAGE"
    /**
     * Paint used only to copy the finished bitmap to the screen in onDraw.
     */
    private val mDrawPaint: Paint
    /**
     * Stroke pen shared by every touch handler; its colour and width are refreshed only in
     * createPen at the start of a stroke.
     */
    private val mPaint: Paint
    private var mBitmap: Bitmap? = null
    /**
     * Has no backing bitmap until onSizeChanged wraps mBitmap in a new Canvas.
     */
    private var mCanvas: Canvas
    private val mPath: Path
    private var mDrawingCanvas: OnDrawingCanvas? = null

    /**
     * Read at the next touch_start, so changing these mid-stroke does not affect the stroke in
     * progress.
     */
    var selectedcolour = Color.RED
    var pencilwidth = 10

    init {
        // A host context that implements OnDrawingCanvas is told each time a stroke begins.
        if (mcontext is OnDrawingCanvas) {
            mDrawingCanvas = mcontext
        }
        isFocusable = true
        isFocusableInTouchMode = true
        setOnTouchListener(this)

        // create our thin pen for drawing on the canvas
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.color = selectedcolour
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = pencilwidth.toFloat()
        mCanvas = Canvas()
        mPath = Path()
        mDrawPaint = Paint(Paint.DITHER_FLAG)
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The color argument is an index into R.array.material_colors, and an entry with no colour
     * value falls back to the given grey; the new colour is used from the next stroke.
     */
    fun setAnnotationColor(color: Int, context: Context) {


        invalidate()
        val myTypedArray = context.resources.obtainTypedArray(R.array.material_colors)
        val mSelectedColor = myTypedArray.getColor(color, Color.parseColor("#607D8B"))
        myTypedArray.recycle()
        selectedcolour = mSelectedColor


    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Log.e(TAG, "onSizeChangedc called");
        if (w > 0 && h > 0) {
            // Create our bitmap
            mBitmap = if (mBitmap != null) {
                Bitmap.createScaledBitmap(mBitmap!!, w, h, true)
            } else {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            }

            // Rebinding the canvas makes later strokes land in the new bitmap rather than the old
            // one.
            mCanvas = Canvas(mBitmap!!)
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = RFDrawView.SavedState(superState)
        savedState.annotatedImage = mBitmap
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // We check if this is our saved state
        if (state is RFDrawView.SavedState) {
            val savedState = state
            val superState = savedState.superState
            super.onRestoreInstanceState(superState)

            // The image is restored only after onSizeChanged has created a bitmap, and it is
            // scaled to that bitmap's current width and height.
            if (mBitmap != null) {
                val annotatedImage = savedState.annotatedImage
                mBitmap = Bitmap.createScaledBitmap(annotatedImage!!, mBitmap!!.width, mBitmap!!.height, true)
                savedState.annotatedImage = null
                invalidate()
            }
        } else {
            super.onRestoreInstanceState(state)
        }

    }

    override fun onDraw(canvas: Canvas) {



        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap!!, 0f, 0f, mDrawPaint)
        }
    }

    /**
     * Mutates and returns the shared mPaint, so touch_move and touch_up draw with the colour and
     * width set here.
     */
    private fun createPen(colorPicked: Int, pencil_width: Int): Paint {
        mPaint.color = colorPicked
        mPaint.strokeWidth = pencil_width.toFloat()
        return mPaint
    }

    fun touch_start(x: Float, y: Float) {
        val mPaint = createPen(selectedcolour, pencilwidth)
        mPath.reset()
        mPath.moveTo(x, y)
        mX = x
        mY = y
        // Drawing a point lets a tap with no movement leave a round dot.
        mCanvas.drawPoint(x, y, mPaint)
        mDrawingCanvas?.drawing()
    }

    fun touch_move(x: Float, y: Float) {
        val dx = Math.abs(x - mX)
        val dy = Math.abs(y - mY)

        // The previous point is the control point and the midpoint is the end, which smooths the
        // line; from (0,0) to (10,4) the curve ends at (5,2).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2)
            mX = x
            mY = y
        }
        mCanvas.drawPath(mPath, mPaint)
    }

    private fun touch_up() {
        clearImageFlag = false
        // The path is not reset here, only at the next touch_start.
        mPath.lineTo(mX, mY)
        mCanvas.drawPath(mPath, mPaint)
    }

    /**
     * CLEAR mode makes strokes wipe pixels to transparent whatever the colour, and the width of 50
     * applies from the next stroke.
     */
    fun eraser() {
        eraserFlag = true
        pencilwidth = 50
        selectedcolour = resources.getColor(android.R.color.transparent)
        mPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
    }

    fun reset() {
        eraserFlag = false
        selectedcolour = Color.RED
        mPaint.color = Color.RED
        // SRC mode writes stroke pixels over the bitmap's pixels, giving normal painting again.
        mPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
        pencilwidth = 10
    }

    fun clearCanvas() {
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        invalidate()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touch_start(x, y)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                touch_move(x, y)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                touch_up()
                invalidate()
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the later move and up events of the
        // gesture coming to this listener.
        return true
    }


    /**
     * Carries the drawing bitmap along with the view superclass state.
     */
    class SavedState : BaseSavedState {
        var annotatedImage: Bitmap? = null

        constructor(source: Parcel) : super(source) {
            // Reads in the same order writeToParcel writes: superclass fields first, then the
            // bitmap.
            annotatedImage = source.readParcelable(Bitmap::class.java.getClassLoader())
        }

        constructor(superState: Parcelable?) : super(superState) {}

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(annotatedImage, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RFDrawView.SavedState> = object : Parcelable.Creator<RFDrawView.SavedState> {

                override fun createFromParcel(source: Parcel): RFDrawView.SavedState {
                    return RFDrawView.SavedState(source)
                }

                override fun newArray(size: Int): Array<RFDrawView.SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    interface OnDrawingCanvas {
        fun drawing()
    }

    companion object {
        private const val TAG = "RFDrawView"
        // minimum finger movement before the path is extended
        private const val TOUCH_TOLERANCE = 1f
    }

}
