/*
 * Stands in for c.a.a.c_2, the obfuscated name of a dialog library's dialog (no registry serves it
 * under this name), as net/DownloadUtils.kt and keystore/KeyStoreManager.kt call it. It is a
 * framework android.app.AlertDialog: a(int) title, a(Integer, CharSequence, ...) message,
 * c(...) positive and b(...) negative button with a callback that gets the dialog, e() keeps the
 * dialog open after a button (the callback dismisses it), and the custom view from
 * c.a.a.q.a(...), whose views findViewById finds before the dialog is shown.
 */
package c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class c_2 extends AlertDialog {
    private Function1<? super c_2, Unit> positive;
    private Function1<? super c_2, Unit> negative;
    private boolean autoDismiss = true;
    private View customView;

    public c_2(Context context) {
        super(context);
    }

    public c_2 a(int titleRes) {
        setTitle(titleRes);
        return this;
    }

    /**
     * The third argument (message settings) is passed as null by every caller.
     */
    public c_2 a(Integer messageRes, CharSequence message, Object applySettings) {
        setMessage(messageRes != null ? getContext().getText(messageRes) : message);
        return this;
    }

    public c_2 c(Integer textRes, CharSequence text, Function1<? super c_2, Unit> click) {
        positive = click;
        setButton(BUTTON_POSITIVE, buttonText(textRes, text, android.R.string.ok), (DialogInterface.OnClickListener) null);
        return this;
    }

    public c_2 b(Integer textRes, CharSequence text, Function1<? super c_2, Unit> click) {
        negative = click;
        setButton(BUTTON_NEGATIVE, buttonText(textRes, text, android.R.string.cancel), (DialogInterface.OnClickListener) null);
        return this;
    }

    public c_2 e() {
        autoDismiss = false;
        return this;
    }

    /**
     * Called by c.a.a.q.a to set the custom view.
     */
    public void customView(View view) {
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
        super.show();
        hook(BUTTON_POSITIVE, positive);
        hook(BUTTON_NEGATIVE, negative);
    }

    private void hook(int which, final Function1<? super c_2, Unit> click) {
        getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.invoke(c_2.this);
                }
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
    }
}
