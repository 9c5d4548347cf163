// Stand-in for the game-server SDK's config-push callback (the SDK is not available here).
package com.app.callback.config;

import java.util.List;
import java.util.Map;

public interface ConfigListener {
	void onConfigSync(Map configMap, boolean flag, List valList, int apValue, boolean arFlag, boolean asFlag,
			int atValue, int resetFlag, String exchangeStartText, String exchangeTotalText, List itemList);
}
