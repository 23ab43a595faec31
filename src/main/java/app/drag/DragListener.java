/*
 * A callback that implementers use to follow a view's position while it is dragged.
 */
package app.drag;

import android.view.View;

/**
 * Told of every position change while a view is dragged or snapped.
 */
public interface DragListener {
    void onDrag(View view);
}
