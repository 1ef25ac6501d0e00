package com.quavedex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the auth-code button that forwards to doClickGetAuthcodeView. Being a
 * DebouncingOnClickListener, it ignores rapid repeat clicks.
 */
class SignupActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final com.quavedex.ui.SignupActivity$$ViewInjector injector$$;
  final com.quavedex.ui.SignupActivity activity$$;
  SignupActivity$$ViewInjector$1(com.quavedex.ui.SignupActivity$$ViewInjector injector$$, final com.quavedex.ui.SignupActivity activity$$) {
    this.injector$$ = injector$$;
    this.activity$$ = activity$$;
  }
  @Override public void doClick(View view) {
    activity$$.doClickGetAuthcodeView();
  }
}
