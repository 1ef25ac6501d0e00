/*
 * Lets the user crop a picture described by a PicOptions extra and saves the result to its save
 * path. init decodes the source on a background thread, then on the UI thread adds a CropImageView
 * with margins, fixes its ratio from the options and shows the container. The radio buttons switch
 * between that fixed ratio and free cropping. The save menu item runs cropAndSavePicture, which
 * crops on a worker thread and scales the result down if it exceeds the target width or height. It
 * then writes the file and finishes with RESULT_OK.
 */
package com.quavedex.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.edmodo.cropper.CropImageView;
import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.PicOptions;
import com.quavedex.utils.ImageUtils;
import com.quavedex.utils.Mylog;
import com.quavedex.utils.SystemUtils;

public class CropPictureActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, IBase {

    @InjectView(R.id.dataView)
    LinearLayout containnerLayout;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The crop view is built in code only after the source bitmap decodes, so it is null until
     * then; cropAndSavePicture checks for that.
     */
    CropImageView cropView;
    @InjectView(R.id.rbFix)
    RadioButton rbFix;
    @InjectView(R.id.rbFlex)
    RadioButton rbFlex;

    private RadioGroup radioGroup;

    /**
     * Read from the "entity" extra, these options supply the source and save paths, the aspect
     * ratio and the target width and height.
     */
    PicOptions picOptions;
    Bitmap croppedBitmap;
    /**
     * This field is written by the decoding thread and read on the UI thread and by the save
     * thread.
     */
    Bitmap sourceBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_picture);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar , R.string.crop_picture);

        picOptions = (PicOptions)getIntent().getSerializableExtra("entity");
        // The radio group is looked up directly because it is not among the injected views.
        radioGroup = (RadioGroup)findViewById(R.id.radioGrop);
        rbFix.setChecked(true);
        // The container stays hidden until the crop view has been added and given its image.
        containnerLayout.setVisibility(View.GONE);
        radioGroup.setOnCheckedChangeListener(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding runs on a plain thread, and every view change below is posted through
                // runOnUiThread.
                sourceBitmap = ImageUtils.getSuitableBitmap(picOptions.sourcePath , 1600);
                // If decoding fails, the container stays hidden and a later save shows the failure
                // prompt.
                if(sourceBitmap!=null) {

                    Mylog.e("source_width============" + sourceBitmap.getWidth());
                    Mylog.e("source_height=========" + sourceBitmap.getHeight());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            cropView = new CropImageView(CropPictureActivity.this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
                            // The 16dp margin is converted to pixels before it is applied on all
                            // four sides.
                            int padding = SystemUtils.dp2pxInt(CropPictureActivity.this , 16);
                            params.setMargins(padding,padding,padding,padding);
                            containnerLayout.addView(cropView , params);

                            cropView.setAspectRatio(picOptions.aspectX, picOptions.aspectY);
                            // Starting in fixed mode matches rbFix being checked in init.
                            cropView.setFixedAspectRatio(true);

                            cropView.setImageBitmap(sourceBitmap);
                            containnerLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }).start();
    }


    private void cropAndSavePicture(){
        // This covers both a failed decode and a save attempted before the crop view was created.
        if(sourceBitmap == null || cropView == null){
            showPromot("图片解析失败，请重新选择其他图片");
        }else {
            showProgressHub(ProgressHub.State.LOAD_GOING, "图片处理中", "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    croppedBitmap = cropView.getCroppedImage();
                    Mylog.e("width========" + croppedBitmap.getWidth());
                    Mylog.e("height========" + croppedBitmap.getHeight());

                    // w and h are the cropped size divided by the target size, so any value above
                    // 1 means that side is too large.
                    float w = (float) croppedBitmap.getWidth() / (float) picOptions.width;
                    float h = (float) croppedBitmap.getHeight() / (float) picOptions.height;
                    Mylog.e("scale_width========" + w);
                    Mylog.e("scale_height========" + h);
                    try {
                        // Scale down so the saved picture fits within the target size
                        if (w > 1 || h > 1) {
                            // Both sides are divided by the larger ratio so that each fits. For
                            // example, a 1200x900 crop against a 600x600 target gives w=2 and
                            // h=1.5, so the picture is saved at 600x450.
                            if (w >= h) {
                                int width = (int) (croppedBitmap.getWidth() / w);
                                int height = (int) (croppedBitmap.getHeight() / w);
                                Bitmap scaleBitmap = Bitmap.createScaledBitmap(croppedBitmap, width, height, true);
                                ImageUtils.saveLocalPicTemp(picOptions.savePath, 100, scaleBitmap);
                            } else {
                                int width = (int) (croppedBitmap.getWidth() / h);
                                int height = (int) (croppedBitmap.getHeight() / h);
                                Bitmap scaleBitmap = Bitmap.createScaledBitmap(croppedBitmap, width, height, true);
                                ImageUtils.saveLocalPicTemp(picOptions.savePath, 100, scaleBitmap);
                            }
                        } else {
                            ImageUtils.saveLocalPicTemp(picOptions.savePath, 100, croppedBitmap);
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressHub();
                                finishCurrentActivity();
                            }
                        });
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressHub();
                            // RESULT_OK is set only after the picture has been written.
                            setResult(RESULT_OK);
                            finishCurrentActivity();
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The ratio is set again because free mode turned off the fixed-ratio flag.
        if(checkedId == R.id.rbFix){
            cropView.setAspectRatio(picOptions.aspectX, picOptions.aspectY);
            cropView.setFixedAspectRatio(true);
        }else{
            cropView.setFixedAspectRatio(false);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;

        if(item.getItemId() == R.id.action_menu_save){
            cropAndSavePicture();
        }else{
            // Items other than save go to the base class, including the toolbar's home item.
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
