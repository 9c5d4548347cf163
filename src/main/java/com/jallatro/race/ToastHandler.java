/*
 * Shows fixed short toasts for shop, upgrade and network outcomes, such as currency shortfalls,
 * missing purchase targets, a car already owned, upgrade failure or success, and network errors.
 * Codes 0 to 6, 9 and 12 each pick one fixed text. Code 11 shows the text in
 * GameState.exchangeResult. Codes 7, 8, 10 and any others are ignored.
 */
package com.jallatro.race;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.jallatro.car3d4.track.MainActivity;

/**
 * Maps message codes to short toasts on the main looper.
 */
final class ToastHandler extends Handler// 提示 toast 
{
	ToastHandler() {
		// Toasts must be made on the main thread, so the main looper lets worker threads raise
		// them just by sending a code.
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message){
		switch (message.what)
		{
			case 0:
				Toast.makeText(MainActivity.context, "钻石不足！", Toast.LENGTH_SHORT).show();
				return;
			case 1:
				Toast.makeText(MainActivity.context, " 招募赛车手异常,不存在，请重试", Toast.LENGTH_SHORT).show();
				return;
			case 2:
				Toast.makeText(MainActivity.context, "购买的赛车不存在,请重试", Toast.LENGTH_SHORT).show();
				return;
			case 3:
				Toast.makeText(MainActivity.context, "已经拥有此辆车了", Toast.LENGTH_SHORT).show();
				return;
			case 4:
				Toast.makeText(MainActivity.context, "金币不足！", Toast.LENGTH_SHORT).show();
				return;
			case 5:
				Toast.makeText(MainActivity.context, "升级异常！,请重试", Toast.LENGTH_SHORT).show();
				return;
			case 9:
				Toast.makeText(MainActivity.context, "升级成功 ", Toast.LENGTH_SHORT).show();
				return;
			case 6:
				// Code 6 is the only case that also writes its message to standard output.
				System.out.println("网络错误，请重新 登录网络错误，请重新 登录");
				Toast.makeText(MainActivity.context, "网络错误，请重新 登录", Toast.LENGTH_SHORT).show();
				return;
			case 11:
				// Shows whatever GameState.exchangeResult holds when the message is handled, so set
				// it before sending 11.
				Toast.makeText(MainActivity.context, GameState.exchangeResult, Toast.LENGTH_SHORT).show();
				return;
			case 12:
				Toast.makeText(MainActivity.context, "亲，请检查一下网络呦", Toast.LENGTH_SHORT).show();
				return;
			default:
				return;
		}
	}
}
