/*
 * Stands in for com.afollestad.materialdialogs.MaterialDialog of material-dialogs 3.x, published
 * only as an Android archive that needs androidx from a repository this build does not reach, as
 * net/DownloadUtils.kt and keystore/KeyStoreManager.kt call it. It is a framework
 * android.app.AlertDialog: title(int), message(Integer, CharSequence, ...), positiveButton(...) and
 * negativeButton(...) with a callback that gets the dialog, noAutoDismiss() keeps the dialog open
 * after a button (the callback dismisses it), and the custom view from
 * com.afollestad.materialdialogs.customview.customView(...), whose views findViewById finds before
 * the dialog is shown.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MaterialDialog extends AlertDialog {
    private Function1<? super MaterialDialog, Unit> positive;
    private Function1<? super MaterialDialog, Unit> negative;
    private boolean autoDismiss = true;
    private View customView;

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog title(int titleRes) {
        setTitle(titleRes);
        return this;
    }

    /**
     * The third argument (message settings) is passed as null by every caller.
     */
    public MaterialDialog message(Integer messageRes, CharSequence message, Object applySettings) {
        // The applySettings argument is ignored in this stub, unlike material-dialogs, where that
        // lambda can change how the message is shown, for example with html().
        setMessage(messageRes != null ? getContext().getText(messageRes) : message);
        return this;
    }

    public MaterialDialog positiveButton(Integer textRes, CharSequence text, Function1<? super MaterialDialog, Unit> click) {
        positive = click;
        setButton(BUTTON_POSITIVE, buttonText(textRes, text, android.R.string.ok), (DialogInterface.OnClickListener) null);
        return this;
    }

    public MaterialDialog negativeButton(Integer textRes, CharSequence text, Function1<? super MaterialDialog, Unit> click) {
        negative = click;
        setButton(BUTTON_NEGATIVE, buttonText(textRes, text, android.R.string.cancel), (DialogInterface.OnClickListener) null);
        return this;
    }

    public MaterialDialog noAutoDismiss() {
        autoDismiss = false;
        return this;
    }

    /**
     * Called by the customView extension to set the custom view.
     */
    public void setCustomView(View view) {
        customView = view;
        setView(view);
    }

    private CharSequence buttonText(Integer textRes, CharSequence text, int defaultRes) {
        if (textRes != null) {
            return getContext().getText(textRes);
        }
        return text != null ? text : getContext().getText(defaultRes);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return customView != null ? customView.<T>findViewById(id) : super.<T>findViewById(id);
    }

    @Override
    public void show() {
        // In this stub the button listeners are attached only when show() runs, because
        // AlertDialog creates its buttons during show, so a dialog that is never shown has no
        // callbacks wired.
        super.show();
        hook(BUTTON_POSITIVE, positive);
        hook(BUTTON_NEGATIVE, negative);
    }

    private void hook(int which, final Function1<? super MaterialDialog, Unit> click) {
        getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.invoke(MaterialDialog.this);
                }
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
    }
}
