/*
 * Click handler that closes MainActivity.stateDialog without any state change, then drops the
 * static reference.
 */
package com.jallatro.car3d4.track;

import android.view.View;

final class DismissStateDialogListener implements View.OnClickListener {
   public final void onClick(View v) {
	   // stateDialog must be non-null here; it is set to null afterwards.
	   MainActivity.stateDialog.dismiss();
	   MainActivity.stateDialog=null;
   }
}
