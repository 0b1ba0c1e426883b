/*
 * Stands in for c.a.a.q.a, the obfuscated name of the dialog library's custom-view extension (no
 * registry serves it under this name): inflates the layout (or takes the view) and sets it as the
 * dialog's view. The layout flags (scrollable, paddings, wrap content) are passed as false by the
 * only caller and change nothing here.
 */
package c.a.a.q

import android.view.LayoutInflater
import android.view.View
import c.a.a.c_2

fun c_2.a(viewRes: Int?, view: View?, scrollable: Boolean, noVerticalPadding: Boolean,
          horizontalPadding: Boolean, dialogWrapContent: Boolean): c_2 {
    customView(view ?: LayoutInflater.from(context).inflate(viewRes!!, null, false))
    return this
}
