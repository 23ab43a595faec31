/*
 * A video view that always measures to measuredWidth by measuredHeight and ignores the parent's
 * measure specs. Both fields are 0 until set, which gives a 0x0 view.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.content.Context;
import android.util.AttributeSet;

public class VideoViewCustom extends android.widget.VideoView {
    public int measuredWidth = 0;
    public int measuredHeight = 0;

    public VideoViewCustom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
