/*
 * Stands in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat): the framework
 * android.widget.Toolbar, inflatable from layouts under this name.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AppCompat's Toolbar extends ViewGroup, not android.widget.Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
