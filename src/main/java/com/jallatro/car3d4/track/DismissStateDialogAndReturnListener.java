/*
 * Click handler that returns the game to the state saved in GameState.dialogReturnState, then
 * closes MainActivity.stateDialog and clears the static field so the next dialog starts from null.
 */
package com.jallatro.car3d4.track;

import android.view.View;

import com.jallatro.race.GameState;

final class DismissStateDialogAndReturnListener implements View.OnClickListener {
    public final void onClick(View v) {
    	// The state switches first, so it has already happened if dismissing then fails.
    	GameState.changeState(GameState.dialogReturnState);
        
    	MainActivity.stateDialog.dismiss();
    	MainActivity.stateDialog=null;
    }
}
