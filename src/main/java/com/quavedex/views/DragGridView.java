/*
 * Grid that lays out every row at full height and lets a long-pressed cell be dragged. The
 * touch-down point saved while intercepting places the snapshot taken on long press. While
 * dragging, onTouchEvent swaps adapter items through IDrag as the finger enters another cell, and
 * dispatchDraw paints the snapshot under the finger after the children. Release or cancel ends the
 * drag and hands touch handling back to the parent.
 */
package com.quavedex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可长按拖动排序的GridView，显示全部行，放在ScrollView中使用；适配器需实现IDrag
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {

    /** 正在拖动的条目位置，-1表示没有拖动 */
    private int dragPosition = -1;
    /** 拖动条目的截图，跟随手指绘制 */
    private Bitmap dragBitmap;
    /**
     * Touch-down point in grid coordinates, recorded before any long press fires.
     */
    private int downX, downY;
    private int moveX, moveY;
    /** 手指在被拖动条目内的偏移 */
    private int offsetX, offsetY;

    public DragGridView(Context context) {
        super(context);
        setOnItemLongClickListener(this);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不设上限，所有行都完整测量
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode. AT_MOST then lets the grid take the height of all its rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 长按开始拖动：截取条目图像，原位置留空
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Without an IDrag adapter the long press goes unconsumed and no drag starts.
        if (!(getAdapter() instanceof IDrag)) {
            return false;
        }
        dragPosition = position;
        // The finger's offset inside the cell keeps the snapshot at the spot where it was grabbed,
        // instead of jumping its corner to the finger.
        offsetX = downX - view.getLeft();
        offsetY = downY - view.getTop();
        moveX = downX;
        moveY = downY;
        dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));
        ((IDrag) getAdapter()).setShowDropItem(false);
        view.setVisibility(View.INVISIBLE);
        // 拖动期间不让外层ScrollView拦截滑动
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag, GridView handles touches normally; during a drag, every event is
        // consumed here.
        if (dragPosition == -1 || dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        moveX = (int) ev.getX();
        moveY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition(moveX, moveY);
                // dragPosition follows each swap, so the next swap starts from the new cell.
                // Points between cells give INVALID_POSITION and are skipped.
                if (to != INVALID_POSITION && to != dragPosition) {
                    ((IDrag) getAdapter()).exchange(dragPosition, to);
                    dragPosition = to;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 松手：放下条目并重新显示
     */
    private void stopDrag() {
        dragPosition = -1;
        dragBitmap.recycle();
        dragBitmap = null;
        IDrag drag = (IDrag) getAdapter();
        drag.setShowDropItem(true);
        drag.notifyDataChanged();
        getParent().requestDisallowInterceptTouchEvent(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, moveX - offsetX, moveY - offsetY, null);
        }
    }
}
