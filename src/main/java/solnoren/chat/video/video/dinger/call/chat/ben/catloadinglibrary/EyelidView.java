/*
 * A custom view that draws a rectangle in the lid colour down from the top, covering a share of
 * the height set by progress. The constructor builds the animator, which runs 0 to 1 over a second
 * and reverses forever; EyelidUpdateListener carries its values into the view. Nothing in this
 * class starts the animator, and isLoading and isStopped are flags for outside code.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.catloadinglibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.loading.EyelidUpdateListener;

/**
 * An eyelid of one colour drawn from the top of the view. The animator moves progress between 0
 * and 1 and back, so the eye blinks.
 */
public class EyelidView extends View {

    public int color = Color.BLACK;
    // When true the eye starts closed and opens as progress grows
    public boolean fromFull;
    public float progress;
    public boolean isLoading;
    public boolean isStopped = true;
    public ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EyelidView(Context context) {
        this(context, null);
    }

    public EyelidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes progress go 0 to 1 and back to 0, so a full blink takes two seconds.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new EyelidUpdateListener(this));
    }

    public void setColor(int color) {
        this.color = color;
        // invalidate redraws the view with the new colour.
        invalidate();
    }

    public void setFromFull(boolean fromFull) {
        this.fromFull = fromFull;
        // Redraws with the new direction; progress is kept as it is.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Share of the height the lid covers
        float covered = fromFull ? 1f - progress : progress;
        paint.setColor(color);
        // Example: height 200 and progress 0.25 cover the top 50 pixels when fromFull is false,
        // and 150 pixels when it is true.
        canvas.drawRect(0, 0, getWidth(), getHeight() * covered, paint);
    }
}
