/*
 * A TextView that, while isLoading is set, draws savedText itself one character at a time instead
 * of its normal text. The animator runs progress from 0 to 100 linearly over three seconds and
 * restarts, and GraduallyTextUpdateListener feeds the values in. percentPerChar, the share of
 * progress for each character, must be positive before anything is drawn; the base paint alpha
 * sets how opaque shown characters are.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.catloadinglibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.loading.GraduallyTextUpdateListener;

/**
 * While loading, shows savedText one character after another as progress runs from 0 to 100,
 * the current character fading in. Otherwise it is a plain TextView. The loading dialog sets the
 * fields and restores the text when it stops.
 */
public class GraduallyTextView extends TextView {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;
    public int textLength;
    public CharSequence savedText;
    // Set by the dialog alongside the others; the drawing below does not need them
    public float scaleSize;
    public int textWidth;
    public float percentPerChar;
    public boolean isLoading;
    public boolean isStopped = true;
    public ValueAnimator animator;

    public GraduallyTextView(Context context) {
        this(context, null);
    }

    public GraduallyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ValueAnimator.ofFloat(0f, 100f);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps back to 0, so the text starts over empty each cycle.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new GraduallyTextUpdateListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isLoading) {
            super.onDraw(canvas);
            return;
        }
        // percentPerChar is still 0 on the frame the animator starts
        if (savedText == null || percentPerChar <= 0) {
            return;
        }
        // Example: 5 characters, percentPerChar 20 and progress 47 give shown = 2 and fade 0.35,
        // so characters 0 and 1 draw fully and character 2 at 35% alpha.
        int shown = (int) (progress / percentPerChar);
        float fade = (progress - shown * percentPerChar) / percentPerChar;
        int alpha = paint.getAlpha();
        // Drawing starts at the left padding and the TextView's baseline, on one line with no
        // wrapping.
        float x = getCompoundPaddingLeft();
        float y = getBaseline();
        // The length check stops the loop when progress reaches the end and shown equals the
        // length.
        for (int i = 0; i <= shown && i < savedText.length(); i++) {
            paint.setAlpha(i < shown ? alpha : (int) (alpha * fade));
            canvas.drawText(savedText, i, i + 1, x, y, paint);
            // Each character is measured on its own, so x moves on by that glyph's width.
            x += paint.measureText(savedText, i, i + 1);
        }
        // Restores the base alpha so the next frame fades from it and not from the last faded
        // value.
        paint.setAlpha(alpha);
    }
}
