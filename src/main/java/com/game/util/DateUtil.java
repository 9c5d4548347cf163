/*
 * Compares dates written as yyyy-MM-dd.
 */
package com.game.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
	public static Date parse(String date) {
		try {
			// A new formatter is made on each call, so no parser state is shared between calls.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	public static boolean isAfter(String a, String b) {
		Date da = parse(a);
		Date db = parse(b);
		if (da == null || db == null) {
			// A string that does not parse counts as earlier than any valid date. A valid date
			// against an unparsable one gives true; two unparsable strings give false.
			return db == null && da != null;
		}
		return da.after(db);
	}
}
