/*
 * Draws a square, circular progress ring: a faded full ring as the track and an arc in the full
 * color whose sweep follows progress, starting at twelve o'clock. Values come from XML attributes
 * in init and can be changed by setters, each of which invalidates the view to redraw. The
 * animation methods drive the progress property through ObjectAnimator, which calls setProgress on
 * every frame, so onDraw sees each intermediate value. onMeasure must run before drawing because
 * it fills bounds.
 */
package global.smartyapps.fast.battery.charger;

import android.animation.ObjectAnimator;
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

/**
 * A class that draws a simple progress bar.
 */
public class CircleProgressBar extends View{

	private Paint backgroundPaint, progressPaint;
	private float strokeWidth = 4, progress = 0;
	/**
	 * startAngle -90 puts the arc's start at the top, since Canvas angles count clockwise from
	 * three o'clock.
	 */
	private int min = 0,max = 100, startAngle = -90, color = Color.parseColor("#89A4AE");
	private RectF bounds;
	
	/**
	 * Only setProgressWithAnimation replaces this field; animateProgress and
	 * setProgressWithForwardGoingAnimation build local animators instead.
	 */
	public ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", this.progress);
	
	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	
	private void init(Context context, AttributeSet attrs)
	{
		bounds = new RectF();
		
		// The TypedArray must be recycled, so it is released in finally even if a read throws;
		// each read falls back to the field's current default.
		TypedArray attributes = context.getTheme().obtainStyledAttributes(	attrs, 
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
		// Keeps the RGB and scales only alpha: an opaque color with coefficient 0.3 gets alpha
		// round(255 * 0.3) = 77.
		return Color.argb(Math.round(Color.alpha(color) * coefficient), 
							Color.red(color), Color.green(color), Color.blue(color));
	}
	
	public void animateProgress(float progressStart, float progressEnd) {

		// A negative end is made positive, e.g. -40 becomes 40; progressStart is used as given.
		if(progressEnd < 0) {
			progressEnd *= -1;
		}
		
		ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", progressEnd);
		progressAnimator.setFloatValues(progressStart, progressEnd);
		progressAnimator.setInterpolator(new LinearInterpolator());
		progressAnimator.start();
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
		
		canvas.drawOval(bounds, backgroundPaint);
		
		// Sweep is proportional to progress over max, e.g. progress 25 with max 100 gives 90
		// degrees, a quarter ring.
		float angle = 360 * progress / max;
		
		canvas.drawArc(bounds, startAngle, angle, false, progressPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
		int min = Math.min(width, height);
		
		setMeasuredDimension(min, min);
		
		// Insets by half the stroke width so the stroke is drawn fully inside the square, e.g. 200
		// px with stroke 4 gives bounds from 2 to 198.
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

		if(progressEnd < 0) {
			progressEnd *= -1;
		}

		progressAnimator = ObjectAnimator.ofFloat(this, "progress", progressEnd);
		progressAnimator.setDuration(5000);
		// Replaces the single target with three keyframes, so over 5 seconds the ring sweeps from
		// 0 up to 100 and then back to the target, e.g. 60 fills the ring and then retreats to 60.
		progressAnimator.setFloatValues(0,100, progressEnd);
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		progressAnimator.start();
    }

	public void setProgressWithForwardGoingAnimation(float progressEnd) {

		if(progressEnd < 0) {
			progressEnd *= -1;
		}

		ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "progress", progressEnd);
		progressAnimator.setDuration(3000);
		progressAnimator.setFloatValues(0, progressEnd);
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		progressAnimator.start();
	}
	
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		backgroundPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeWidth(strokeWidth);
		invalidate();
		// requestLayout lets onMeasure recompute bounds for the new inset.
		requestLayout();
	}
}
