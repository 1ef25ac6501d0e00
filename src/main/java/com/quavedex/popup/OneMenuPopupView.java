/*
 * A full-size overlay with a dimmed background and a bottom panel that holds one action button and
 * one cancel button. initView inflates the layout into this frame and wires the touch and click
 * handlers. show slides the panel up from the screen bottom while fading the background in, and
 * hide reverses both before setting the view GONE. Pressing the action button runs the Callback
 * passed to setCallback, so that must be set before the panel is shown.
 */
package com.quavedex.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.listener.Callback;

/***
 * 单个按钮的选择框
 */
public class OneMenuPopupView extends FrameLayout implements View.OnClickListener {

	private Context context;
	private TextView cancelButton;
	private TextView actionButton;

	private View bgView;
	private View dataView;
	private Callback callback;

	public OneMenuPopupView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public OneMenuPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Inflating with attachToRoot true returns this frame itself, so the touch listener below
	 * covers the whole overlay.
	 */
	private void initView() {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.view_one_menu, this, true);
		cancelButton = (TextView) ButterKnife.findById(view, R.id.menu_cancel);
		actionButton = (TextView) ButterKnife.findById(view, R.id.menu_action);
		bgView = ButterKnife.findById(view, R.id.bgView);
		dataView = ButterKnife.findById(view, R.id.dataView);
		// Releasing a touch above the panel's top edge closes the popup, and every touch is
		// consumed so nothing behind the overlay reacts. For example, with the panel top at 900
		// px, lifting at y = 400 hides the popup, while lifting at y = 1000 does not.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = view.findViewById(R.id.dataView).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						hide();
					}
				}
				return true;
			}
		});
		cancelButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel hides the popup, but the action button only invokes the callback and leaves the
		// popup showing, so the callback must call hide if the popup should close.
		if (v.equals(cancelButton)) {
			hide();
		} else if (v.equals(actionButton)) {
			this.callback.callback();
		}
	}

	/**
	 * Does nothing when already VISIBLE. Otherwise the background starts fully transparent and the
	 * panel is pushed down by the screen height, then both animate over 400 ms to alpha 0.7 and
	 * translationY 0.
	 */
	public void show() {
		if (!isVisiable()) {
			this.setVisibility(View.VISIBLE);
			this.bgView.setAlpha(0f);
			this.dataView.setY(AppContext.sScreenHeight);
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(bgView, "alpha", 0.7f);
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(dataView, "translationY", 0);
			AnimatorSet animSet = new AnimatorSet();
			animSet.setDuration(400);
			animSet.setInterpolator(new LinearInterpolator());
			animSet.playTogether(anim2, anim3);
			animSet.start();
		}
	}

	/**
	 * Animates from the current values and switches to GONE only when the animation ends, so
	 * isVisiable still returns true during the 400 ms slide-out.
	 */
	public void hide() {
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(bgView, "alpha", 0f);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(dataView, "translationY", AppContext.sScreenHeight);
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(400);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.playTogether(anim2, anim3);
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				OneMenuPopupView.this.setVisibility(View.GONE);
			}
		});
		animSet.start();
	}

	public boolean isVisiable() {
		return this.getVisibility() == View.VISIBLE ? true : false;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

}
