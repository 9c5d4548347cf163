/*
 * Click handler that only closes MainActivity.selectDialog and leaves the game state unchanged,
 * unlike DismissSelectAndChangeStateListener.
 */
package com.jallatro.car3d4.track;

import android.view.View;

final class DismissSelectDialogListener implements View.OnClickListener {
   public final void onClick(View v) {
	   // This is null-checked, and selectDialog keeps its reference after dismissal.
	   if(MainActivity.selectDialog!=null){
           MainActivity.selectDialog.dismiss();
	   }
          
   }
}
