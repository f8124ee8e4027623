/*
 * Draws a full circle whose stroke alpha pulses up and down, giving a breathing glow, rather than
 * an arc sized by progress. Each onDraw paints the ring with the current faded color, then steps
 * glowAlpha by one hundredth toward its turning point and sets the color for the next frame.
 * onDraw itself requests no redraw, so the pulse advances only when something invalidates the
 * view, such as a running animator calling setProgress. Attributes, measuring and setters follow a
 * progress-ring layout, and onMeasure must run before drawing to fill bounds.
 */
package global.smartyapps.fast.battery.charger;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class GlowEffectCircularBar extends View{

 
    private Paint backgroundPaint, progressPaint;
    private float strokeWidth = 6.5f, progress = 0;
    private int min = 0,max = 100, startAngle = -90, color = Color.DKGRAY;
    private RectF bounds;

    /**
     * Fraction multiplied into the color's alpha; it climbs from 0 and then swings between roughly
     * 0.01 and 0.90, and glowReversing true means it is falling.
     */
    float glowAlpha = 0.0f;
    boolean glowReversing = false;

    public GlowEffectCircularBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        bounds = new RectF();

        // Reads the same CircleProgressBar attribute set, so both views are configured by the same
        // XML attributes.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(  attrs,
                                                                            R.styleable.CircleProgressBar, 0, 0);
        try
        {
            strokeWidth = attributes.getDimension(R.styleable.CircleProgressBar_thickness, strokeWidth);
            progress = attributes.getFloat(R.styleable.CircleProgressBar_progress, progress);
            color = attributes.getInt(R.styleable.CircleProgressBar_color, color);
            min = attributes.getInt(R.styleable.CircleProgressBar_min, min);
            max = attributes.getInt(R.styleable.CircleProgressBar_max, max);
        }
        finally
        { attributes.recycle(); }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getFadedColor(color, 0.3f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public int getFadedColor(int color, float coefficient)
    {
        return Color.argb(Math.round(Color.alpha(color) * coefficient),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    public int getColor() {
        return color;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public float getProgress() {
        return progress;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * Glow effect code.
         */
        canvas.drawArc(bounds, startAngle, 360, false, progressPaint);
        // Direction flips at the ends: rising by 0.01 per frame, alpha turns down once it reaches
        // 0.90, about 90 frames from 0, and turns up again at 0.01 or below.
        if (glowAlpha >= 0.90f && !glowReversing) {
            glowReversing = true;
        }
        if (glowAlpha <= 0.01f && glowReversing) {
            glowReversing = false;
        }

        if (!glowReversing) {
            glowAlpha += .01f;
        }
        if (glowReversing) {
            glowAlpha -= .01f;
        }
        // Set after drawing, so it colors the next frame; e.g. glowAlpha 0.5 on the default opaque
        // DKGRAY gives alpha round(127.5) = 128.
        progressPaint.setColor(getFadedColor(color, glowAlpha));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
        int min = Math.min(width, height);

        setMeasuredDimension(min, min);

        // Inset by half the stroke so the ring stays inside the square view.
        bounds.set(0 + strokeWidth / 2f, 0 + strokeWidth / 2f, min - strokeWidth / 2f, min - strokeWidth / 2f);
    }

    public void setColor(int color) {
        this.color = color;
        backgroundPaint.setColor(getFadedColor(color, 0.3f));
        progressPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progressEnd) {

        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", progressEnd);
        // Given only an end value, the animator starts from the current getProgress and repeats
        // forever; each frame calls setProgress, whose invalidate keeps the glow pulsing.
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    public void setProgressWithForwardGoingAnimation(float progressEnd) {


        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", progressEnd);
        progressAnimator.setDuration(1500);
        // Runs once from 0 to the target over 1.5 seconds, so the glow advances only while it
        // runs.
        progressAnimator.setFloatValues(0, progressEnd);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        invalidate();
        requestLayout();
    }
}
