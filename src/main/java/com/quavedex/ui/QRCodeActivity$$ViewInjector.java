/*
 * Binds the toolbar, image and tips views of a QRCodeActivity by id. Each lookup is required, so a
 * missing view or a view of the wrong type fails with a message that names the field. reset nulls
 * the same fields.
 */
package com.quavedex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quavedex.R;
import com.quavedex.views.TipsView;

public class QRCodeActivity$$ViewInjector<T extends QRCodeActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.ivPic = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'"), R.id.ivPic, "field 'ivPic'"));
    target.tipsView = ((TipsView)finder.castView((View)finder.findRequiredView(source, R.id.tipsView, "field 'tipsView'"), R.id.tipsView, "field 'tipsView'"));
    target.toolbar = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
  }

  @Override
  public void reset(T target)
  {
    // Runs on unbind, so the activity stops holding the views.
    target.ivPic = null;
    target.tipsView = null;
    target.toolbar = null;
  }
}
