/*
 * Gates two kinds of logging with separate switches: print writes to standard output only while
 * the mutable enabled flag is true, and warn, verbose and error pass to Android Log only while
 * MainActivity.debugLog is set.
 */
package com.jallatro.log;

import android.util.Log;

import com.jallatro.car3d4.track.MainActivity;

public final class Logger2
{
	public static boolean enabled = true;
	
	public static void print(String message) {
      if (enabled) System.out.println(message);
	}
	
	public static void warn(String tag, String message) {
		if(MainActivity.debugLog) Log.w(tag, message);
	}
	
	public static void verbose(String tag,String message){
		if(MainActivity.debugLog) Log.v(tag, message);
	}
	
	public static void error(String tag,String message){
		if(MainActivity.debugLog) Log.e(tag, message);
	}
}
