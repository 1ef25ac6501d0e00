/*
 * Lets the user crop a picture to the shape held by a ClipView, by dragging and pinch-zooming the
 * image behind it, and saves the cropped result. Once the layout has run, onCreate's one-shot
 * listener passes the image view's top to initClipView; that loads the bitmap and waits for the
 * clip view's first draw. It then scales and centres the image under the clip area through a
 * shared Matrix. onTouch rewrites that same matrix on every touch event, and the save button crops
 * the visible window at the clip rectangle and writes it to the entity's save path.
 */
package com.quavedex.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.entity.PicSizeEntity;
import com.quavedex.utils.ClipView;
import com.quavedex.utils.ImageUtils;

public class ClipPictureActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Touch modes for onTouch: DRAG is set on the first finger down and ZOOM once a second finger
     * lands far enough away; any finger lifting returns to NONE.
     */
    private static final int    NONE          = 0;
    //拖拽
    private static final int    DRAG          = 1;
    //缩放
    private static final int    ZOOM          = 2;
    /**
     * The matrix currently applied to ivPic, shared by the initial fit in initClipView and by
     * every gesture in onTouch.
     */
    private              Matrix matrix        = new Matrix();
    /**
     * Snapshot taken at the start of a drag or zoom; each move rebuilds matrix from it, so offsets
     * and scales are measured from the gesture start and not added up event by event.
     */
    private              Matrix savedMatrix   = new Matrix();
    private              int    mode          = NONE;
    private ImageView      ivPic;
    //记录手指按下的位置
    private PointF         start         = new PointF();
    //记录两指的中点
    private PointF         mid           = new PointF();
    /**
     * Finger spacing when the second finger landed; the divisor for the zoom factor.
     */
    private float          oldDist       = 1f;
    /**
     * Read from the "entity" intent extra; supplies sourcePath, clipRatio and savePath, and must
     * be present before initClipView or onClick run.
     */
    private PicSizeEntity  picSizeEntity;

    private RelativeLayout containerView;

    /**
     * Screen-space bounds of the drawn image, refreshed by doGetImageState after every touch
     * event.
     */
    private ImageState     mapState = new ImageState();

    private Bitmap         bitmap;

    private ClipView clipview;

    private Toolbar  toolbar;
    private TextView tvSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        containerView = (RelativeLayout) findViewById(R.id.container);
        ivPic = (ImageView) findViewById(R.id.ivPic);
        clipview = (ClipView) findViewById(R.id.clipView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvSave = new TextView(this);
        setToolbar(toolbar, "");
        addMenutoToolbar(toolbar, tvSave, getString(R.string.save));
        picSizeEntity = (PicSizeEntity) getIntent().getSerializableExtra("entity");
        ivPic.setOnTouchListener(this);
        tvSave.setOnClickListener(this);
        // getTop() returns 0 until the view has been laid out, so the clip setup waits for the
        // first global layout and removes the listener so it runs only once.
        ViewTreeObserver observer = ivPic.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivPic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int top = ivPic.getTop();
                initClipView(top);
            }
        });
    }

    /**
     * The clip area's size is only known after ClipView has drawn, so the fit is done in its
     * draw-complete callback, and the listener is removed so the fit is applied once.
     */
    private void initClipView(int top) {
        System.out.println("TOP=============" + top);
        bitmap = ImageUtils.getSuitableBitmap(picSizeEntity.sourcePath, 1600);
        clipview.setClipRatio(picSizeEntity.clipRatio);
        clipview.setCustomTopBarHeight(top);
        clipview.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {
            public void onDrawCompelete() {
                clipview.removeOnDrawCompleteListener();
                System.out.println("clipview_width==================" + clipview.getClipWidth());
                System.out.println("clipview_height==================" + clipview.getClipHeight());
                // 获取到clipview的大小后再对图片进行缩放、偏移以让其位于剪切区域的中央并具有合适的缩放比例
                int clipViewHeight = clipview.getClipHeight();
                int clipViewWidth = clipview.getClipWidth();
                int clipViewCenterX = clipview.getClipLeftMargin() + clipViewWidth / 2;
                int clipViewCenterY = clipview.getClipTopMargin() + clipViewHeight / 2;

                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                System.out.println("--------------imageWidth===" + imageWidth);
                System.out.println("--------------imageHeight===" + imageHeight);
                // 按比例缩放图片
                float scale;
                // The shorter side is made to fill the clip area. Example: a 1600x1200 image and a
                // 900x600 clip give scale 600/1200 = 0.5, so the image is shown at 800x600.
                if (imageWidth > imageHeight) {
                    scale = clipViewHeight * 1.0f / imageHeight;
                } else {
                    scale = clipViewWidth * 1.0f / imageWidth;
                }
                // w and h are half the scaled size, so subtracting them from the clip centre puts
                // the image centre on it. The height that was passed in as ivPic's top is also
                // subtracted from the vertical offset. For example, w = 400 and centre x = 540
                // give a translation of 140.
                float w = scale * imageWidth / 2;
                float h = scale * imageHeight / 2 + clipview.getCustomTopBarHeight();

                ivPic.setScaleType(ImageView.ScaleType.MATRIX);
                System.out.println("scale========" + scale);
                matrix.postScale(scale, scale);
                matrix.postTranslate(clipViewCenterX - w, clipViewCenterY - h);
                ivPic.setImageMatrix(matrix);
                ivPic.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.equals(ivPic)) {

            // Masking drops the pointer index bits, so that second-finger events match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                //手指压下屏幕
                case MotionEvent.ACTION_DOWN:
                    mode = DRAG;
                    //记录ImageView当前的移动位置
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    break;
                //手指在屏幕上移动，改事件会被不断触发
                case MotionEvent.ACTION_MOVE:
                    //拖拽图片
                    if (mode == DRAG) {
                        //移动手指离按下位置的距离
                        matrix.set(savedMatrix);
                        // The translation is the total distance from the down point, applied to
                        // the saved snapshot.
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    }
                    //缩放图片
                    else if (mode == ZOOM) {
                        float newDist = spacing(event);
                        // Spacings of 10 px or less are ignored, so a tiny divisor or jitter
                        // cannot produce a wild scale. Example: 100 px at the second finger's
                        // landing and 150 px now zooms 1.5x about their midpoint.
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, mid.x, mid.y);
                        }

                    }
                    break;
                //手指离开屏幕
                case MotionEvent.ACTION_UP:
                    //当触点离开屏幕，
                    //但是屏幕上还有触点
                case MotionEvent.ACTION_POINTER_UP:
                    // ACTION_UP falls through to here, so lifting either finger ends the gesture;
                    // the remaining finger does nothing until a new ACTION_DOWN.
                    mode = NONE;
                    break;
                //当屏幕上已经有触点
                //再有一个触点压下屏幕
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Zoom starts only if the two fingers are more than 10 px apart; otherwise the
                    // mode stays DRAG.
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    break;
            }
            ivPic.setImageMatrix(matrix);
            doGetImageState();
            // Returning true keeps this view receiving the rest of the gesture's events.
            return true;
        } else {
            return false;
        }
    }

    //计算两个触点间的距离
    private float spacing(MotionEvent event) {
        // Uses pointers 0 and 1, so it needs at least two pointers in the event; onTouch calls it
        // only on a second-finger event or in ZOOM mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //计算两个触点的中点
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onClick(View v) {
        // Crops the on-screen image, writes it to savePath and reports RESULT_OK to the caller
        // before closing.
        Bitmap temp = getBitmap();
        ImageUtils.saveLocalPicTemp(picSizeEntity.savePath, 100, temp);
        setResult(RESULT_OK);
        finishCurrentActivity();
    }

    private Bitmap getBitmap() {
        // 获取屏幕
        View view = getWindow().getDecorView();
        // The decor view's drawing cache is a bitmap of the whole window, including whatever the
        // clip view draws over the image.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height and added to the
        // clip's top margin. Example: margins 90/300, status bar 48, clip 900x600 crops x 90..990
        // and y 348..948.
        int statusBarHeight = frame.top;
        Bitmap finalBitmap = Bitmap.createBitmap(view.getDrawingCache(), clipview.getClipLeftMargin(), clipview
                .getClipTopMargin() + statusBarHeight, clipview.getClipWidth(), clipview.getClipHeight());
        view.destroyDrawingCache();
        return finalBitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left, top, right and bottom of the image after the matrix is applied, in ivPic coordinates.
     */
    public class ImageState {
        public float left;
        public float top;
        public float right;
        public float bottom;

        @Override
        public String toString() {
            return "ImageState{" + "left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
        }
    }

    public void doGetImageState() {
        Matrix m = ivPic.getImageMatrix();
        Rect rect = ivPic.getDrawable().getBounds();
        float[] values = new float[9];
        m.getValues(values);
        mapState.left = values[Matrix.MTRANS_X];
        mapState.top = values[Matrix.MTRANS_Y];
        // The edges are the translation plus the drawable's bounds times the matrix scale;
        // rotation and skew entries are not read.
        mapState.right = mapState.left + rect.width() * values[Matrix.MSCALE_X];
        mapState.bottom = mapState.top + rect.height() * values[Matrix.MSCALE_X];
        System.out.println(mapState);
        System.out.println(clipview);
    }
}
