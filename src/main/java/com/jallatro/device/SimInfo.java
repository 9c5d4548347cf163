/*
 * Maps the SIM operator code reported by TelephonyManager to a small integer. A missing service, a
 * null code or any code not listed gives 0.
 */
package com.jallatro.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or other.
 */
public final class SimInfo {
	public static int getOperatorType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null) {
			return 0;
		}
		// Three codes map to 1, and exactly one code each maps to 2 and 3.
		if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
			return 1;
		}
		if (op.equals("46001")) {
			return 2;
		}
		if (op.equals("46003")) {
			return 3;
		}
		return 0;
	}
}
