/*
 * Animates a text as coloured circles. buildParticles renders the text into a bitmap, samples the
 * covered pixels as targets and gives each particle a random start, easing factor and colour.
 * startAnimation resets the run and posts frameTask every 16 ms on the main looper. Each tick
 * moves spec.frameCount on and redraws, and onDraw places every particle between its start and its
 * target by eased progress. After the last frame, the callback gets the elapsed time and, when
 * repeating, restartTask starts a new run after repeatTime ms. setConfig must come before
 * startAnimation, because building reads config.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.particletextview.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.particles.base.ParticleBase;
import app.particles.config.ParticleSettings;
import app.particles.config.ParticleSpec;
import app.particles.listener.ParticleTextCallback;

/**
 * Draws a text as round particles that fly from random spots into the letters' shape. A run lasts
 * config.duration frames of about 16 ms and, when repeatTime is not -1, starts again after it.
 */
public class ParticleTextView extends View {

    /**
     * About 60 frames a second; the real pace depends on how busy the main thread is.
     */
    private static final long FRAME_MILLIS = 16;

    public boolean isAnimating = false;
    public boolean isRepeat = false;
    public ParticleSettings config;
    public ParticleBase particleType;
    // Text, size, target points and current frame of the run
    public ParticleSpec spec;

    private float[] startX, startY, factors;
    private int[] colors;
    private long startMillis;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Advances one frame; the last frame ends the run
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // The count goes up before the redraw, so the first frame drawn after start is frame
            // 1.
            spec.frameCount++;
            invalidate();
            if (spec.frameCount < config.duration) {
                handler.postDelayed(this, FRAME_MILLIS);
            } else {
                // The time is measured from startAnimation, so it includes any main-thread delay
                // beyond duration times 16 ms.
                new ParticleTextCallback(ParticleTextView.this).invoke(SystemClock.uptimeMillis() - startMillis);
                if (isRepeat) {
                    // repeatTime is the pause in milliseconds between the last frame and the next
                    // run.
                    handler.postDelayed(restartTask, config.repeatTime);
                }
            }
        }
    };

    private final Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            startAnimation();
        }
    };

    public ParticleTextView(Context context) {
        super(context);
    }

    public ParticleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfig(ParticleSettings config) {
        this.config = config;
        particleType = config.particleType;
        // Only -1 turns repeating off; every other value is used as a delay.
        isRepeat = config.repeatTime != -1;
        invalidate();
    }

    // Starts a new run from frame 0, dropping any pending frame or restart
    public void startAnimation() {
        // Removing both callbacks first stops two frame loops from running at once when a run is
        // restarted mid-way.
        handler.removeCallbacks(frameTask);
        handler.removeCallbacks(restartTask);
        // A new spec starts frameCount at 0 and draws new random starts.
        buildParticles();
        isAnimating = true;
        startMillis = SystemClock.uptimeMillis();
        invalidate();
        handler.postDelayed(frameTask, FRAME_MILLIS);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A run started before layout gets its points once the size is known
        if (spec != null) {
            // The frame is kept so the run goes on where it was; new random starts can make
            // particles jump.
            int frame = spec.frameCount;
            buildParticles();
            spec.frameCount = frame;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting so the handler no longer runs frames for a detached view.
        handler.removeCallbacks(frameTask);
        handler.removeCallbacks(restartTask);
        isAnimating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a run has built spec.
        if (spec == null) {
            return;
        }
        // t is the share of the run done, capped at 1; a duration of 0 or less draws the text
        // already formed. Example: duration 100 at frame 25 gives t = 0.25.
        float t = config.duration > 0 ? Math.min(1f, spec.frameCount / (float) config.duration) : 1f;
        // startX and the target points come from the same buildParticles call, so their lengths
        // match.
        for (int i = 0; i < startX.length; i++) {
            // Ease-out; a bigger factor settles sooner. Every particle arrives on the last frame.
            float p = 1f - (float) Math.pow(1f - t, factors[i]);
            // Example: factor 2 at t = 0.5 gives p = 1 - 0.25 = 0.75, so a particle going from 0
            // to 100 is drawn at 75.
            float x = startX[i] + (spec.pixelPoints[i][0].floatValue() - startX[i]) * p;
            float y = startY[i] + (spec.pixelPoints[i][1].floatValue() - startY[i]) * p;
            paint.setColor(colors[i]);
            canvas.drawCircle(x, y, config.radius, paint);
        }
    }

    // Samples the text for the current size and gives each point a start, speed and colour
    private void buildParticles() {
        int w = getWidth(), h = getHeight();
        // The spec is created first because samplePoints reads spec.textSize.
        spec = new ParticleSpec(textSize(w, h), config.content);
        spec.pixelPoints = samplePoints(w, h);
        int n = spec.pixelPoints.length;
        startX = new float[n];
        startY = new float[n];
        factors = new float[n];
        colors = new int[n];
        for (int i = 0; i < n; i++) {
            // Starts are anywhere inside the view, so particles fly in from all sides.
            startX[i] = random.nextFloat() * w;
            startY[i] = random.nextFloat() * h;
            // The factor is picked between min and max; equal bounds give every particle the same
            // curve.
            factors[i] = config.minAnimTimeFactor
                    + random.nextFloat() * (config.maxAnimTimeFactor - config.minAnimTimeFactor);
            colors[i] = pickColor();
        }
    }

    // percentage of the view's width, shrunk so the text fits inside the view
    private float textSize(int w, int h) {
        Paint p = new Paint();
        // Example: percentage 0.2 and width 500 give 100 px. If the text then measures 800 px, the
        // size becomes 100 × 500 / 800 = 62.5.
        float size = (float) (config.percentage * w);
        p.setTextSize(size);
        float textWidth = p.measureText(config.content);
        if (textWidth > w) {
            size *= w / textWidth;
        }
        // The size is also capped at the view's height.
        return Math.min(size, h);
    }

    // Draws the text centred into a bitmap and keeps every density * textSize pixel it covers
    private Double[][] samplePoints(int w, int h) {
        List<Double[]> points = new ArrayList<>();
        // Before layout, width or height is 0 and createBitmap would throw, so no points are made;
        // onSizeChanged builds them later.
        if (w <= 0 || h <= 0) {
            return new Double[0][];
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(spec.textSize);
        p.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = p.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyphs on the middle of the view.
        new Canvas(bitmap).drawText(spec.text, w / 2f, h / 2f - (metrics.ascent + metrics.descent) / 2f, p);
        // The grid step is density times text size, at least 1 pixel. Example: density 0.05 and
        // size 60 give a step of 3, so every third pixel is sampled in both directions.
        int step = Math.max(1, (int) Math.round(config.density * spec.textSize));
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                // Only pixels more than half opaque count, so faint anti-aliased edges are left
                // out.
                if (Color.alpha(bitmap.getPixel(x, y)) > 127) {
                    points.add(new Double[]{(double) x, (double) y});
                }
            }
        }
        // Only the point list is kept, so the bitmap's memory is freed at once.
        bitmap.recycle();
        return points.toArray(new Double[0][]);
    }

    // A colour from particleColorArray, or a random one when it is null
    private int pickColor() {
        String[] names = config.particleColorArray;
        if (names == null) {
            return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        // Each name goes through Color.parseColor, which throws IllegalArgumentException on a name
        // it does not know; an empty array makes nextInt(0) throw.
        return Color.parseColor(names[random.nextInt(names.length)]);
    }
}
