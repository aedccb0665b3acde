/*
 * Main-looper handler for messages meant for the game. Codes 11002 and 30001 show msg.obj as a
 * short toast, 20001 counts an exchangeSuccess event in IAPJni, and other codes are ignored.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {

	public IAPHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11002:
		case 30001:
			// msg.obj must be a String for these codes, or the cast throws.
			Toast.makeText(IAPJni.getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 20001://兑换成功
			IAPJni.tell("exchangeSuccess");
			break;
		default:
			break;
		}
	}

	//关闭游戏中的窗口
	public static void winClose() {
		IAPJni.tell("winClose");
	}

}
