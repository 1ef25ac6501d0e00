package com.quavedex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the apply button that passes the clicked view on to doClick.
 */
class SignupActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final com.quavedex.ui.SignupActivity$$ViewInjector injector$$;
  final com.quavedex.ui.SignupActivity activity$$;
  SignupActivity$$ViewInjector$2(com.quavedex.ui.SignupActivity$$ViewInjector injector$$, final com.quavedex.ui.SignupActivity activity$$) {
    this.injector$$ = injector$$;
    this.activity$$ = activity$$;
  }
  @Override public void doClick(View view) {
    activity$$.doClick(view);
  }
}
