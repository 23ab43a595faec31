/*
 * Exercises the touch listener that NetworkUtils.configureView attaches. A 200 x 200 child is
 * dragged with synthetic events, and its position after release is compared for each snap mode. A
 * release close to the press point must count as a click instead of a drag.
 */
package app.drag;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.NetworkUtils;

import static org.junit.Assert.assertEquals;

/** The preview frame as VideoView makes it draggable, in a 1000 x 1000 parent. */
@RunWith(RobolectricTestRunner.class)
public class DragTouchListenerTest {
    /**
     * A one-element array lets the click lambda increment a count that the tests read.
     */
    private final int[] clicks = new int[1];

    private View frame(int snapMode, int mask) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View frame = new View(RuntimeEnvironment.getApplication());
        parent.addView(frame, new FrameLayout.LayoutParams(200, 200));
        // The frame is measured and laid out by hand so the child has real bounds at (0, 0)
        // without a window.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 1000);
        frame.setOnClickListener(v -> clicks[0]++);
        // animate is false so the snapped position can be read right after ACTION_UP.
        NetworkUtils.configureView(frame, snapMode, false, null, mask);
        return frame;
    }

    private static void touch(View view, int action, float x, float y) {
        // Coordinates are relative to the view; down time, event time and meta state are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Grabs the frame at (100, 100), drags it by (600, 550) and lets go: x, y after release. */
    private float[] drag(int snapMode, int mask) {
        View frame = frame(snapMode, mask);
        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        touch(frame, MotionEvent.ACTION_MOVE, 700, 650);
        touch(frame, MotionEvent.ACTION_UP, 700, 650);
        return new float[]{frame.getX(), frame.getY()};
    }

    @Test
    public void releaseSnapsPerMode() {
        // Mode 0 leaves the view where the drag put it, 0 + 600 and 0 + 550. Mode 1 moves x to
        // 1000 - 200 = 800, the right edge. Mode 2 moves y to 800, and mode 3 moves both. Mode 4
        // acts like mode 0.
        assertArrayEquals(600, 550, drag(0, 0));
        assertArrayEquals(800, 550, drag(1, 0));
        assertArrayEquals(600, 800, drag(2, 0));
        assertArrayEquals(800, 800, drag(3, 0));
        assertArrayEquals(600, 550, drag(4, 0));
        // mask bit 0: the default snap mode, sideways
        assertArrayEquals(800, 550, drag(2, 1));
        // A 600-pixel drag never counts as a click.
        assertEquals(0, clicks[0]);
    }

    @Test
    public void aReleaseWithin16PixelsIsAClick() {
        View frame = frame(0, 0);
        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        // A 16-pixel move on both axes still clicks. The later 17-pixel move, 116 to 133 on x,
        // must not click.
        touch(frame, MotionEvent.ACTION_MOVE, 116, 116);
        touch(frame, MotionEvent.ACTION_UP, 116, 116);
        assertEquals(1, clicks[0]);
        touch(frame, MotionEvent.ACTION_DOWN, 116, 116);
        touch(frame, MotionEvent.ACTION_MOVE, 133, 116);
        touch(frame, MotionEvent.ACTION_UP, 133, 116);
        assertEquals(1, clicks[0]);
    }

    private static void assertArrayEquals(float x, float y, float[] actual) {
        assertEquals(x, actual[0], 0.01);
        assertEquals(y, actual[1], 0.01);
    }
}
