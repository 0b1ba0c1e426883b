/*
 * Stands in for com.afollestad.materialdialogs.customview.customView, the custom-view extension of
 * material-dialogs 3.x (MaterialDialog says why it is a stand-in): inflates the layout (or takes the
 * view) and sets it as the dialog's view. The layout flags (scrollable, paddings, wrap content) are
 * passed as false by the only caller and change nothing here.
 */
package com.afollestad.materialdialogs.customview

import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.customView(viewRes: Int?, view: View?, scrollable: Boolean, noVerticalPadding: Boolean,
                              horizontalPadding: Boolean, dialogWrapContent: Boolean): MaterialDialog {
    // When both view and viewRes are given, the view wins here, while material-dialogs throws for
    // that.
    setCustomView(view ?: LayoutInflater.from(context).inflate(viewRes!!, null, false))
    return this
}
