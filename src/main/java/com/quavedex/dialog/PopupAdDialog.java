/*
 * Shows an ad picture in a centred dialog fragment with a transparent background and a close
 * button. newInstance puts the ad into the arguments under "entity". onCreateView reads it back,
 * loads its picurl into the picture view and wires both views to the callback. A tap on the
 * picture calls onClick and a tap on the close button calls onClose. Neither tap dismisses the
 * dialog here.
 */
package com.quavedex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.entity.ADEntity;
import com.quavedex.utils.ImageUtils;

public class PopupAdDialog extends DialogFragment {
    /**
     * The ad travels in the arguments, so a dialog that the system recreates shows it too.
     */
    private Context context;
    private ADEntity adEntity;
    private ImageView picView;
    private ImageView closeView;
    PopupDilaogCallback callback;

    /**
     * The context is kept only in a field, not in the arguments, so it is null after the system
     * recreates the fragment.
     */
    public static PopupAdDialog newInstance(Context _context, ADEntity _adEntity) {
        PopupAdDialog dialog = new PopupAdDialog();
        dialog.context = _context;
        Bundle args = new Bundle();
        args.putSerializable("entity", _adEntity);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title must be removed before the dialog's content is set, which is why this runs
        // while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key can close the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        //使背景透明
        ColorDrawable dw = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        getDialog().getWindow().setBackgroundDrawable(dw);
        // Gravity is changed on the window's attributes object, which is then passed back through
        // setAttributes so the window applies it.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);

        View view = inflater.inflate(R.layout.dialog_popup_ad, container, false);
        picView = ButterKnife.findById(view, R.id.ivPic);
        closeView = ButterKnife.findById(view, R.id.ivClose);
        // A recreated dialog takes its context from the activity it is shown in.
        if (context == null) {
            context = getActivity().getApplicationContext();
        }
        // The ad is read from the arguments each time the view is created, so a recreated dialog
        // gets it too.
        adEntity = (ADEntity) getArguments().getSerializable("entity");
        ImageUtils.showWithCenterInsideAndFit(context, picView, adEntity.picurl);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no callback is set. The callback is not stored in the
                // arguments, so after recreation taps do nothing until setCallback is called
                // again.
                if (callback != null)
                    callback.onClick();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onClose();
            }
        });
        return view;
    }

    public void setCallback(PopupDilaogCallback callback) {
        this.callback = callback;
    }

    public interface PopupDilaogCallback {
        void onClick();

        void onClose();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
