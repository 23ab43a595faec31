/*
 * Lets a view be dragged inside its parent and, on release, optionally snaps it to a parent edge.
 * On press it stores the offset between the view and the raw touch point, plus the start position,
 * in the shared Ref holders. Each move reapplies that offset to the raw coordinates, clamps the
 * result to the parent bounds and notifies the listener. On release it picks edges from the
 * resolved snap mode, either jumping or animating for 250 ms with onDrag on every frame, then
 * clicks the view if it ended near its start.
 */
package app.drag

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import core.ui.snap.DirectionResolver
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The four Ref holders are written only on ACTION_DOWN and read on later events, so a MOVE or UP
 * that arrives without a prior DOWN uses whatever values they already hold.
 */
class DragTouchListener(
    val view: View,
    val deltaX: Ref.FloatRef,
    val deltaY: Ref.FloatRef,
    val startX: Ref.FloatRef,
    val startY: Ref.FloatRef,
    val listener: DragListener?,
    val snapMode: Int,
    val animateSnap: Boolean
) : View.OnTouchListener {
    
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Bounds are read again on every event, so a resized parent takes effect on the next touch
        // event.
        val parent = v.parent as View
        val parentH = parent.height
        val parentW = parent.width
        // The largest position that keeps the view fully inside the parent; with a parent 1080
        // wide and a view 200 wide, maxX is 880.
        val maxX = parentW - v.width
        val maxY = parentH - v.height
        // Integer halves of the parent size, used as the threshold that decides which edge a
        // release snaps to.
        val centerX = parentW / 2
        val centerY = parentH / 2
        
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // If the view sits at x=100 and the touch is at rawX=150, deltaX is -50. A later
                // move to rawX=300 puts the view at 250, so the finger stays on the same point of
                // the view.
                deltaX.element = v.x - event.rawX
                deltaY.element = v.y - event.rawY
                startX.element = v.x
                startY.element = v.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The result is clamped to 0..maxX, so a drag past either side leaves the view
                // against that edge.
                v.x = min(maxX.toFloat(), max(0f, event.rawX + deltaX.element))
                v.y = min(maxY.toFloat(), max(0f, event.rawY + deltaY.element))
                listener?.onDrag(v)
            }
            MotionEvent.ACTION_UP -> {
                // 1 snaps horizontally, 2 vertically, 3 on both axes
                when (DirectionResolver.resolve(snapMode)) {
                    // A release at or to the right of centerX goes to maxX, otherwise to 0. With a
                    // parent 1080 wide, rawX=540 snaps right.
                    1 -> {
                        if (event.rawX >= centerX) {
                            if (animateSnap) {
                                v.animate().x(maxX.toFloat()).setDuration(250).setUpdateListener(SnapAnimationListener(0, this, v)).start()
                            } else {
                                v.x = maxX.toFloat()
                            }
                        } else {
                            if (animateSnap) {
                                v.animate().x(0f).setDuration(250).setUpdateListener(SnapAnimationListener(1, this, v)).start()
                            } else {
                                v.x = 0f
                            }
                        }
                    }
                    2 -> {
                        if (event.rawY >= centerY) {
                            if (animateSnap) {
                                v.animate().y(maxY.toFloat()).setDuration(250).setUpdateListener(SnapAnimationListener(2, this, v)).start()
                            } else {
                                v.y = maxY.toFloat()
                            }
                        } else {
                            if (animateSnap) {
                                v.animate().y(0f).setDuration(250).setUpdateListener(SnapAnimationListener(3, this, v)).start()
                            } else if (animateSnap) {
                                v.animate().y(0f).setDuration(250).setUpdateListener(SnapAnimationListener(4, this, v)).start()
                            } else {
                                v.y = 0f
                            }
                        }
                    }
                    // Each axis is decided on its own, so the view ends in one of the four
                    // corners.
                    3 -> {
                        if (event.rawX >= centerX) {
                            if (animateSnap) {
                                v.animate().x(maxX.toFloat()).setDuration(250).setUpdateListener(SnapAnimationListener(5, this, v)).start()
                            } else {
                                v.x = maxX.toFloat()
                            }
                        } else {
                            if (animateSnap) {
                                v.animate().x(0f).setDuration(250).setUpdateListener(SnapAnimationListener(6, this, v)).start()
                            } else {
                                v.x = 0f
                            }
                        }
                        if (event.rawY >= centerY) {
                            if (animateSnap) {
                                v.animate().y(maxY.toFloat()).setDuration(250).setUpdateListener(SnapAnimationListener(7, this, v)).start()
                            } else {
                                v.y = maxY.toFloat()
                            }
                        } else {
                            if (animateSnap) {
                                v.animate().y(0f).setDuration(250).setUpdateListener(SnapAnimationListener(8, this, v)).start()
                            } else {
                                v.y = 0f
                            }
                        }
                    }
                }
                // Treat a release within 16 px of the press position as a click
                if (abs(v.x - startX.element) <= 16 && abs(v.y - startY.element) <= 16) {
                    // An animated snap starts asynchronously, so the check above compares the
                    // released position. An instant snap has already moved the view, so a jump of
                    // more than 16 px suppresses the click.
                    view.performClick()
                }
            }
            else -> return false
        }
        // Returning true for ACTION_DOWN is what keeps MOVE and UP events coming. Other actions,
        // such as a cancel, return false and leave the view where the last move put it.
        return true
    }
    
    /**
     * Forwards each animation frame to the owner's DragListener with the animated view. Kinds 0
     * through 8 each make the same call, and owner and target are cast back from Any on every
     * frame.
     */
    private class SnapAnimationListener(
        private val kind: Int,
        private val owner: Any,
        private val target: Any
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            when (kind) {
                0 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                1 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                2 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                3 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                4 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                5 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                6 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                7 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                8 -> (owner as DragTouchListener).listener?.onDrag(target as View)
                else -> throw NullPointerException()
            }
        }
    }
}
