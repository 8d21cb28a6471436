/*
 * Click listener that finishes its activity, whatever view was clicked.
 */
package com.ralvodex.kunyinkads

import android.app.Activity
import android.view.View

class CloseClickListener(val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}
