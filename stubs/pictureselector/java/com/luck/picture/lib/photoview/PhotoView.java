// Stand-in for PictureSelector's PhotoView: an ImageView that reports taps.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnViewTapListener listener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.listener = listener;
    }

    /**
     * Any lift is a tap, no zoom; PhotoView zooms and reports confirmed single taps.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onViewTap(this, event.getX(), event.getY());
        }
        return true;
    }
}
