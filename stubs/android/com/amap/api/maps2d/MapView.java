/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which is not served.
 * MapView: an inflatable View holding one AMap (see AMap for its behaviour). It shows no tiles;
 * a drag on it pans the map's camera. Forward the activity's lifecycle to it: onCreate restores
 * and onSaveInstanceState saves the camera, onDestroy deactivates the map's location source and
 * drops pending callbacks; onResume/onPause have nothing to do since nothing is rendered.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

    private AMap map;
    private float lastX, lastY;
    private boolean dragged;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap().restoreState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        getMap().saveState(outState);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        getMap().destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // runs after the traversal that attached the view, i.e. after its first layout
        post(new Runnable() {
            @Override
            public void run() {
                getMap().onViewReady();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = true;
                getMap().dragBy(event.getX() - lastX, event.getY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged) {
                    getMap().dragEnd();
                }
                dragged = false;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
