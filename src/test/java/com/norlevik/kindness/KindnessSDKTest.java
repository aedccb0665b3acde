/*
 * Robolectric tests of the SDK against the local test server. They set the shadow SIM state,
 * launch the game, and check what reaches IAPJni: the init switches, the contact fields and the
 * billing outcomes. They also check how ApiClient maps errors.
 */
package com.norlevik.kindness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.alsatra.sdk.SDKCallback;
import com.gz.dragonWarrior.StandInProcess;
import com.norlevik.net.ApiClient;

import java.util.Collections;

import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.cpp.IAPUtil;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class KindnessSDKTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInProcess.start();
	}

	/**
	 * A null imsi also marks the SIM absent, so one helper covers both device cases.
	 */
	private static void sim(String imsi) {
		ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		tm.setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
		tm.setSubscriberId(imsi);
	}

	@Test
	public void appStartHandsOverIdAndKey() {
		// These are the values stored through KindnessApplication's onCreate overload.
		assertEquals("YOUR_APP_ID", KindnessApplication.appId);
		assertEquals("YOUR_APP_KEY", KindnessApplication.appKey);
	}

	@Test
	public void initSwitchesReachTheGame() throws Exception {
		// A ready SIM matters here: noSimGetsNewbieBoxThree shows that the same launch without a
		// SIM gives box 3 instead of 0.
		sim("460001234567890");
		StandInProcess.startGame();
		// Boxed int literals compare equal to the Integer values in told.
		assertEquals(0, IAPJni.told.get("setNewbieBoxId"));
		assertEquals(1, IAPJni.told.get("showKefu"));
		assertEquals(2, IAPJni.told.get("setAuditVer"));
		assertEquals(1, IAPJni.told.get("setAuditPackageA"));
		assertEquals(0, IAPJni.told.get("setAuditPackageB"));
		assertEquals(1, IAPJni.told.get("setAuditPackageC"));
		assertEquals(0, IAPJni.told.get("setAuditPackageD"));
		assertEquals(1, IAPJni.told.get("setAuditPackageE"));
		assertEquals(1, IAPJni.told.get("setShowFreePackage"));
		assertEquals(2, IAPJni.told.get("setQuitPackage"));
		assertEquals(2, IAPJni.told.get("isShowPayFont"));
		// The digits arrive zero-padded and comma-separated, the format KindnessToolsTest checks
		// for getCharacters.
		assertEquals("0,1,2,3", IAPJni.told.get("setABCDTexts"));
	}

	@Test
	public void noSimGetsNewbieBoxThree() throws Exception {
		sim(null);
		StandInProcess.startGame();
		assertEquals(3, IAPJni.told.get("setNewbieBoxId"));
	}

	@Test
	public void contactsReachTheGame() throws Exception {
		IAPJni.phone_number = IAPJni.qq_number = "";
		StandInProcess.startGame();
		// The contact lookup runs apart from init, so the test waits for setMailbox itself rather
		// than relying on startGame's wait.
		StandInProcess.await(() -> IAPJni.told.containsKey("setMailbox"));
		assertEquals("400-800-9448", IAPJni.phone_number);
		assertEquals("9448000", IAPJni.qq_number);
		assertEquals("kefu@app.example", IAPJni.email);
		// Empty details leave the stored phone and mail unchanged.
		new SDKCallback().setComplaintInfo("", "", "");
		assertEquals("400-800-9448", IAPJni.phone_number);
		assertEquals("kefu@app.example", IAPJni.email);
	}

	private static void buy(String answer, String event) throws Exception {
		if (answer != null) {
			// Queues the billing answer for the next purchase. The first and last null calls show
			// that without a queued answer the purchase fails, so a queued answer serves only one
			// purchase.
			ApiClient.http_post("http://app.example:9448/test/billing", Collections.<String, Object>singletonMap("answer", answer));
		}
		// Starts a purchase from the game side, then waits for the matching order event.
		IAPUtil.getPayCode(1, 2);
		StandInProcess.await(() -> IAPJni.told.containsKey(event));
		// remove checks that the event count is exactly 1 and clears it, so the next buy waits for
		// a new event.
		assertEquals(1, IAPJni.told.remove(event));
	}

	@Test
	public void purchaseEndsByBillingAnswer() throws Exception {
		StandInProcess.startGame();
		buy(null, "orderFailedByIAP");
		buy("success", "orderSuccessByIAP");
		buy("cancel", "orderCancalByIAP");
		buy(null, "orderFailedByIAP");
	}

	@Test
	public void serverDownOrErrorIsAppException() {
		// Port 9 has no server, which gives an I/O failure, and the unknown path gives a non-200
		// status. Both must come out as AppException.
		assertThrows(AppException.class, () -> ApiClient.http_post("http://app.example:9/sdk/init.php", Collections.<String, Object>emptyMap()));
		assertThrows(AppException.class, () -> ApiClient.http_post("http://app.example:9448/none", Collections.<String, Object>emptyMap()));
	}
}
