/*
 * Builds the app's styled dialogs. Each factory requests a window without a title, widens it to
 * AppContext.sScreenWidth, makes the background transparent, sets a layout and disables closing on
 * outside touches. requestFeature comes before any content is added, as Android requires.
 * getCustomInputDialog and getPasswdConfirmtDialog call show() before setting the content, so they
 * return a dialog already on screen. The other three return it hidden, for the caller to show.
 */
package com.quavedex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quavedex.AppContext;
import com.quavedex.R;

public class DialogUtils {
    public static Dialog getCustomInputDialog(Context context, String title) {
        Dialog customDialog = new Dialog(context);
        customDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        customDialog.show();
        WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
        // getAttributes returns the window's layout params, and setAttributes applies the changed
        // width.
        params.width = AppContext.sScreenWidth;
        customDialog.getWindow().setAttributes(params);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.getWindow().setContentView(R.layout.dialog_custom_input);
        // Back still cancels the dialog; only touches outside it are ignored.
        customDialog.setCanceledOnTouchOutside(false);
        ((TextView) customDialog.getWindow().findViewById(R.id.tvTitle)).setText(title);
        return customDialog;
    }
    public static Dialog getUpgradeDialog(Context context, String title,CharSequence des) {
        Dialog upgradeDialog = new Dialog(context);
        upgradeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = upgradeDialog.getWindow().getAttributes();
        params.width = AppContext.sScreenWidth;
        upgradeDialog.getWindow().setAttributes(params);
        upgradeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        upgradeDialog.getWindow().setContentView(R.layout.dialog_upgrade);
        upgradeDialog.setCanceledOnTouchOutside(false);
        ((TextView) upgradeDialog.getWindow().findViewById(R.id.tvTitle)).setText(title);
        ((TextView) upgradeDialog.getWindow().findViewById(R.id.tvContent)).setText(des);
        ((TextView) upgradeDialog.getWindow().findViewById(R.id.tvContent)).setMovementMethod(ScrollingMovementMethod.getInstance());
        return upgradeDialog;
    }
    public static Dialog getConfirmDialog(Context context, String title,String content,String btnOK,String btnCancel) {
        Dialog confirmDialog = new Dialog(context);
        confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        params.width = AppContext.sScreenWidth;
        confirmDialog.getWindow().setAttributes(params);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.getWindow().setContentView(R.layout.dialog_confirm);
        confirmDialog.setCanceledOnTouchOutside(false);
        ((TextView) confirmDialog.getWindow().findViewById(R.id.tvTitle)).setText(title);
        ((TextView) confirmDialog.getWindow().findViewById(R.id.tvContent)).setText(content);
        ((Button) confirmDialog.getWindow().findViewById(R.id.btnOK)).setText(btnOK);
        ((Button) confirmDialog.getWindow().findViewById(R.id.btnCancel)).setText(btnCancel);
        return confirmDialog;
    }
    public static Dialog getPasswdConfirmtDialog(Context context, String title) {
        Dialog passwdDialog = new Dialog(context);
        passwdDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Shown before setContentView, so the window is already on screen when its size and
        // content are set.
        passwdDialog.show();
        WindowManager.LayoutParams params = passwdDialog.getWindow().getAttributes();
        params.width = AppContext.sScreenWidth;
        passwdDialog.getWindow().setAttributes(params);
        passwdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout must provide tvTitle, plus the etContent, btnOK, btnCancel and tvState views
        // that TengPayBindSuccessFragment looks up and uses directly.
        passwdDialog.getWindow().setContentView(R.layout.dialog_passwd_confirm);
        passwdDialog.setCanceledOnTouchOutside(false);
        ((TextView) passwdDialog.getWindow().findViewById(R.id.tvTitle)).setText(title);
        return passwdDialog;
    }

    public static Dialog getStoreDataUnverifyDialog(Context context) {
        Dialog storeDataUnverifyDialog = new Dialog(context);
        storeDataUnverifyDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = storeDataUnverifyDialog.getWindow().getAttributes();
        params.width = AppContext.sScreenWidth;
        storeDataUnverifyDialog.getWindow().setAttributes(params);
        storeDataUnverifyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        storeDataUnverifyDialog.getWindow().setContentView(R.layout.dialog_storedata_unverify);
        storeDataUnverifyDialog.setCanceledOnTouchOutside(false);
        // No text is filled in, so the dialog shows the layout as defined.
        return storeDataUnverifyDialog;
    }
}
