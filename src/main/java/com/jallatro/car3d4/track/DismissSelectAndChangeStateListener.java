/*
 * Click handler that closes MainActivity.selectDialog if it exists, then switches to state 1
 * through GameState.changeState, which also returns drawing to the menu scene.
 */
package com.jallatro.car3d4.track;

import android.view.View;

import com.jallatro.race.GameState;

final class DismissSelectAndChangeStateListener implements View.OnClickListener {
   public final void onClick(View v) {
        if(MainActivity.selectDialog!=null){
        MainActivity.selectDialog.dismiss();
        }
        // changeState(1) runs even when selectDialog is null.
        GameState.changeState(1);
   }
}
