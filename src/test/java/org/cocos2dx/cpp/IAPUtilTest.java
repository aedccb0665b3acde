/*
 * Checks IAPUtil's catalogue lookups, and the device, version and manifest facts it reads through
 * the launched game's context.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.gz.dragonWarrior.StandInProcess;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class IAPUtilTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInProcess.start();
	}

	@Test
	public void shopCatalogue() {
		assertEquals("圣斗神龙包", IAPUtil.getShopName(1, 2));
		assertEquals("29", IAPUtil.getShopPrice(1, 2));
		assertEquals("钻石小宝箱", IAPUtil.getShopName(2, 6));
		assertEquals("6", IAPUtil.getShopPrice(2, 6));
		assertEquals("复活", IAPUtil.getShopName(3, 0));
		assertEquals("3", IAPUtil.getShopPrice(3, 0));
		// A kind or index out of range gives an empty string rather than an error.
		assertEquals("", IAPUtil.getShopName(1, 10));
		assertEquals("", IAPUtil.getShopPrice(5, 1));
	}

	@Test
	public void deviceFacts() throws Exception {
		ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		tm.setSimState(TelephonyManager.SIM_STATE_READY);
		tm.setSubscriberId("460011234567890");
		tm.setDeviceId("860000000000001");
		// The game starts after the shadow telephony is set, so IAPUtil reads these values.
		StandInProcess.startGame();
		assertTrue(IAPUtil.isCanUseSim());
		assertEquals("460011234567890", IAPUtil.getIMSI());
		assertEquals("860000000000001", IAPUtil.getIMEI());
		// A ready SIM with this IMSI gives provider id 6, and noSimHasNoImsiNorOperator gets 1
		// without a SIM.
		assertEquals(6, IAPUtil.getProvidersID());
		assertEquals("860000000000001", new JSONObject(IAPUtil.getDeviceInfo(IAPJni.getContext())).getString("device_id"));
		assertTrue(IAPUtil.isNetworkAvailable());
		assertEquals("1.0", IAPUtil.getVersion());
		assertEquals(1, IAPUtil.getVersionCode());
		assertEquals(new JSONObject(IAPUtil.getDeviceInfo(IAPJni.getContext())).getString("mac"), IAPUtil.getLocalMacAddress());
		assertEquals("gz10001", IAPUtil.getMetaValue("channelId"));
		// The same manifest value reaches IAPJni.channelId through AppActivity.onCreate.
		assertEquals("gz10001", IAPJni.channelId);
		assertEquals("斗龙战士", IAPUtil.getApplicationName());
	}

	@Test
	public void noSimHasNoImsiNorOperator() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		StandInProcess.startGame();
		// Without a SIM the IMSI comes back empty, not null.
		assertEquals("", IAPUtil.getIMSI());
		assertEquals(1, IAPUtil.getProvidersID());
	}
}
