/*
 * Dismisses MainActivity.updateDialog on click; it must be non-null.
 */
package com.jallatro.car3d4.track;

import android.view.View;

final class DismissUpdateDialogListener implements View.OnClickListener {
   public final void onClick(View v) {
	   MainActivity.updateDialog.dismiss();
   }
}
