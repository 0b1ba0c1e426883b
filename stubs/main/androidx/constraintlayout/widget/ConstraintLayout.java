/*
 * Stands in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX ConstraintLayout): a
 * framework RelativeLayout, inflatable from layouts under this name. Constraint attributes are not
 * read; children are laid out by the RelativeLayout rules the layout gives.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * AndroidX's ConstraintLayout extends ViewGroup, not RelativeLayout.
 */
public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
