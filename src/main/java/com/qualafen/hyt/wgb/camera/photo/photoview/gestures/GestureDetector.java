/*
 * Touch-handling contract: it takes MotionEvents, reports whether a scale gesture is in progress,
 * and forwards gestures to a listener.
 */
package com.qualafen.hyt.wgb.camera.photo.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public void setOnGestureListener(OnGestureListener listener);

}
