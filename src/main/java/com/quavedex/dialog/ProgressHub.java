/*
 * Shows a small centred progress dialog that switches between a loading, a failed and a succeeded
 * look. newInstance stores the state and message both in fields and in the arguments.
 * onActivityCreated restores them from the arguments if the fields are empty, marks the dialog
 * ready and draws the state. Later update calls redraw the same dialog. For fail or success,
 * showState posts a delayed dismissAllowingStateLoss followed by the matching OnDismissListener,
 * and onDestroy drops both listeners.
 */
package com.quavedex.dialog;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.utils.Mylog;

public class ProgressHub extends DialogFragment {
    private static final String TAG = ProgressHub.class.getSimpleName();
    /**
     * These are the default texts for the three states, used when showState gets a null or empty
     * message.
     */
    private final String loadingText = "加载中";
    private final String failText = "加载失败";
    private final String successText = "加载成功";
    private State state;
    /**
     * This becomes true once onActivityCreated has found the views and drawn the first state.
     * Until then, update delays its redraw.
     */
    private boolean ready;
    private String message;
    private TextView messageView;
    private ImageView spinnerView;
    private ImageView errorView;
    private ImageView successView;
    private ProgressBar progressBar;
    /**
     * Each listener runs only after the dialog's own delayed dismiss: the first after success, the
     * second after failure.
     */
    OnDismissListener successDismissListener, failDismissListener;

    /**
     * The fields serve a new instance. The copy in the arguments lets a recreated instance, whose
     * fields start null, restore the same state and message.
     */
    public static ProgressHub newInstance(State state, String message) {
        ProgressHub hub = new ProgressHub();
        hub.state = state;
        hub.message = message;
        Bundle args = new Bundle();
        args.putSerializable("state", state);
        args.putString("message", message);
        hub.setArguments(args);
        return hub;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        //使背景透明
        ColorDrawable dw = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        getDialog().getWindow().setBackgroundDrawable(dw);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Lightly dims the screen behind the dialog, on a scale where 0 means no dimming and 1
        // means full black.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);

        // The views are looked up once here and kept in fields for showState to use.
        View view = inflater.inflate(R.layout.progress_hub, container, false);
        messageView = ButterKnife.findById(view, R.id.tvMessage);
        spinnerView = ButterKnife.findById(view, R.id.ivSpinner);
        errorView = ButterKnife.findById(view, R.id.ivError);
        successView = ButterKnife.findById(view, R.id.ivSuccess);
        progressBar = ButterKnife.findById(view, R.id.progressBar);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null state means the fields set by newInstance still hold it. After recreation the
        // state is null, so both values come from the arguments.
        if (state == null && getArguments() != null) {
            state = (State) getArguments().getSerializable("state");
            message = getArguments().getString("message");
        }
        // ready must become true before showState runs, so that update calls from here on redraw
        // at once.
        ready = true;
        showState(state, message);
    }

    private void startSpinner() {
        // The spinner's background from the layout must be an AnimationDrawable, or this cast
        // fails. start and stop act only on that drawable's animation.
        AnimationDrawable background = (AnimationDrawable) spinnerView.getBackground();
        background.start();
    }

    private void stopSpinner() {
        AnimationDrawable background = (AnimationDrawable) spinnerView.getBackground();
        background.stop();
    }

    public void update(final State state) {
        // An empty message makes showState use the new state's default text, so
        // update(State.LOAD_SUCCESS) shows successText.
        update(state, "");
    }

    public void update(final State state, final String message) {
        // Before the dialog is ready, the redraw is posted once, 500 ms later, to a Handler on the
        // calling thread. That thread must have a Looper, which is normally the main thread.
        if (ready) {
            showState(state, message);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showState(state, message);
                }
            }, 500);
        }
    }

    /**
     * Each case shows exactly one of the four indicators, hides the other three and then sets the
     * text.
     */
    final void showState(State state, String message) {
        try {
            switch (state) {
                case LOAD_GOING:
                    progressBar.setVisibility(View.VISIBLE);
                    spinnerView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    successView.setVisibility(View.GONE);
                    // Both null and "" mean the default text is used, so showState(LOAD_GOING,
                    // null) shows loadingText.
                    if (message == null || message.equals(""))
                        messageView.setText(loadingText);
                    else
                        messageView.setText(message);
                    messageView.invalidate();
                    // Starts the drawable's animation, and the fail and success cases stop it
                    // again.
                    startSpinner();
                    break;
                case LOAD_FAIL:
                    errorView.setVisibility(View.VISIBLE);
                    successView.setVisibility(View.GONE);
                    spinnerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (message == null || message.equals(""))
                        messageView.setText(failText);
                    else
                        messageView.setText(message);
                    messageView.invalidate();
                    stopSpinner();
                    // After 800 ms the dialog closes and then the fail listener runs.
                    // dismissAllowingStateLoss does not throw if the activity has already saved
                    // its state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissAllowingStateLoss();
                                if (failDismissListener != null) {
                                    failDismissListener.onDismiss();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 800);
                    break;
                case LOAD_SUCCESS:
                    successView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    spinnerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (message == null || message.equals(""))
                        messageView.setText(successText);
                    else
                        messageView.setText(message);
                    messageView.invalidate();
                    stopSpinner();
                    // Success closes sooner than failure, after 500 ms instead of 800 ms, and then
                    // successDismissListener runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissAllowingStateLoss();
                                if (successDismissListener != null) {
                                    successDismissListener.onDismiss();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                    break;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting a listener replaces the previous one, and passing null removes it. It takes effect
     * if set before the delayed dismiss fires.
     */
    public void setOnSuccessDismissListener(OnDismissListener dismissListener) {
        this.successDismissListener = dismissListener;
    }

    public void setOnFailDismissListener(OnDismissListener dismissListener) {
        this.failDismissListener = dismissListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Mylog.e("onDestroy-----------------");
        // With both listeners cleared, a delayed dismiss task that still runs after destruction
        // finds them null and calls nothing.
        successDismissListener = null;
        failDismissListener = null;
    }

    /**
     * Like any enum this is Serializable, which lets newInstance put it in the arguments Bundle.
     */
    public static enum State {
        LOAD_GOING, LOAD_FAIL, LOAD_SUCCESS
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
