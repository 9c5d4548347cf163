/*
 * Dismisses MainActivity.tipDialog on click and nulls it; tipDialog must exist.
 */
package com.jallatro.car3d4.track;

import android.view.View;

final class DismissSecondDialogListener implements View.OnClickListener {
   public final void onClick(View v) {
	   MainActivity.tipDialog.dismiss();
	   MainActivity.tipDialog=null;
   }
}
