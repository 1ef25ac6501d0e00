package com.quavedex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the agreement text that opens the service page through doOpenProtocol.
 */
class SignupActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final com.quavedex.ui.SignupActivity$$ViewInjector injector$$;
  final com.quavedex.ui.SignupActivity activity$$;
  SignupActivity$$ViewInjector$3(com.quavedex.ui.SignupActivity$$ViewInjector injector$$, final com.quavedex.ui.SignupActivity activity$$) {
    this.injector$$ = injector$$;
    this.activity$$ = activity$$;
  }
  @Override public void doClick(View view) {
    activity$$.doOpenProtocol();
  }
}
