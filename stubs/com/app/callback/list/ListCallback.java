// Stand-in for the game-server SDK's list-push callback (the SDK is not available here).
package com.app.callback.list;

import java.util.List;

public interface ListCallback {
	void onList(int code, List listData);
}
