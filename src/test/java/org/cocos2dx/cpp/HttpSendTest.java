/*
 * Drives HttpSend.httpSubmit against the local test server after launching the game. It then
 * checks what reached IAPJni.told, the contact fields and the toasts.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;

import com.gz.dragonWarrior.StandInProcess;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpSendTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInProcess.start();
	}

	@Before
	public void startGame() throws Exception {
		StandInProcess.startGame();
	}

	private static void submit(String actType, String keyName, String json) {
		new HttpSend().httpSubmit(actType, keyName, json);
		// Handles the messages posted to the main looper during the submit before any assertion
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void feedbackOkOrNot() {
		// Non-empty feedback content gives status 1, and empty content gives 0.
		submit("", "feedback", "{\"content\":\"游戏卡顿\"}");
		assertEquals(1, IAPJni.told.get("setFeedbackStatus"));
		submit("", "feedback", "{\"content\":\"\"}");
		assertEquals(0, IAPJni.told.get("setFeedbackStatus"));
	}

	@Test
	public void contactReachesTheGame() {
		IAPJni.phone_number = IAPJni.qq_number = "";
		submit("", "contact", "{}");
		assertEquals("400-800-9448", IAPJni.phone_number);
		assertEquals("9448000", IAPJni.qq_number);
		assertEquals("kefu@app.example", IAPJni.told.get("setMailbox"));
	}

	@Test
	public void statusOpensWheelAndExchangeEntry() {
		// The wheel flag is false after launch, and the ZhuanPan status reply sets it.
		assertFalse(IAPJni.getZPAct().zpEnabled);
		submit("ZhuanPan", "status", "{\"type\":\"ZhuanPan\"}");
		assertTrue(IAPJni.getZPAct().zpEnabled);
		submit("DuiHuan", "status", "{\"type\":\"DuiHuan\"}");
		// A DuiHuan status reply opens the code entry with 1, and a reply of another type sets it
		// to 0.
		assertEquals(1, IAPJni.told.get("setShowCDkey"));
		submit("DuiHuan", "status", "{\"type\":\"ZaJinDan\"}");
		assertEquals(0, IAPJni.told.get("setShowCDkey"));
	}

	@Test
	public void exchangeOfAHeldPrize() {
		submit("", "exchange", "{\"id\":\"9\"}");
		// An id that is not held produces no exchangeSuccess event, and id 1 produces exactly one.
		assertFalse(IAPJni.told.containsKey("exchangeSuccess"));
		submit("", "exchange", "{\"id\":\"1\"}");
		assertEquals(1, IAPJni.told.get("exchangeSuccess"));
	}

	@Test
	public void redeemCodeValidOrUnknown() {
		submit("", "getCode", "{\"code\":\"4353453\"}");
		assertEquals("兑换成功：4353453", ShadowToast.getTextOfLatestToast());
		// winClose is a count: it is 2 after one valid code, and the invalid code below adds
		// nothing.
		assertEquals(2, IAPJni.told.get("winClose"));
		submit("", "getCode", "{\"code\":\"0000\"}");
		assertEquals("兑换码无效，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, IAPJni.told.get("winClose"));
	}

	@Test
	public void networkErrors() {
		// An unknown action gives networkError1, while the disconnected networks below give
		// networkError and no feedback status.
		submit("", "nosuchact", "{}");
		assertEquals(1, IAPJni.told.get("networkError1"));
		ShadowConnectivityManager cm = shadowOf(IAPJni.getContext().getSystemService(ConnectivityManager.class));
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			// Both mobile and Wi-Fi are marked disconnected, so the availability check fails
			// before any request is sent.
			cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, false, State.DISCONNECTED));
		}
		submit("", "feedback", "{\"content\":\"x\"}");
		assertEquals(1, IAPJni.told.get("networkError"));
		assertFalse(IAPJni.told.containsKey("setFeedbackStatus"));
	}
}
