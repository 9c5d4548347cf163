/*
 * Click handler that closes the popup opened by MainActivity.servicePop, and does nothing when
 * that field was never set.
 */
package com.jallatro.car3d4.track;

import android.view.View;

final class DismissMessageDialogListener implements View.OnClickListener {
   public final void onClick(View v) {
	   // This is null-checked, and messageDialog keeps its reference after dismissal.
	   if(MainActivity.messageDialog!=null){
           MainActivity.messageDialog.dismiss();
	   }  
   }
}
