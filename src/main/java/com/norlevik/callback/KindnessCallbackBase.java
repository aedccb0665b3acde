/*
 * Hooks the game implements to receive KindnessSDK's results. The init reply's switches arrive
 * through setHappiness and the control*, setDropGift*, show*Tip and sound and activity methods,
 * and initFinish follows them. Each pay() ends in exactly one of orderSuccess, orderCancel or
 * orderFail. KindnessSDK calls all of these on its own background threads, not on the main thread.
 */
package com.norlevik.callback;

public abstract class KindnessCallbackBase implements ComplaintCallback {

	/**
	 * Receives the init reply's operator and happiness values, in that argument order.
	 */
	public abstract void setHappiness(int operator, int state);

	public abstract void openSound();

	public abstract void closeSound();

	public abstract void controlComplaint(int state);

	public abstract void hideActivity();

	public abstract void showActivity();

	public abstract void initFinish();

	public abstract void orderCancel();

	public abstract void orderFail();

	public abstract void orderSuccess();

	public abstract void controlScreen(int state);

	public abstract void controlClose(int state);

	public abstract void controlBuy(int state);

	public abstract void setDropGiftA(int state);

	public abstract void setDropGiftB(int state);

	public abstract void setDropGiftC(int state);

	public abstract void setDropGiftD(int state);

	public abstract void setDropGiftE(int state);

	public abstract void setDropGiftFree(int state);

	public abstract void setDropGiftExit(int state);

	public abstract void showHDTip(int state);

	public abstract void showTip(int state);

}
