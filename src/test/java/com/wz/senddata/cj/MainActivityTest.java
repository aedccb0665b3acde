/*
 * Tests the lottery page's MainActivity against the local test server. Each button press sends a
 * Manager request, and the reply JSON ends up in the tv text view. press() clears that view,
 * clicks the button and parses the reply.
 */
package com.wz.senddata.cj;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import com.gz.dragonWarrior.R;
import com.gz.dragonWarrior.StandInProcess;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private TextView tv;

	@BeforeClass
	public static void server() throws Exception {
		StandInProcess.start();
	}

	@Before
	public void open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		tv = activity.findViewById(R.id.tv);
	}

	private JSONObject press(int id) throws Exception {
		// Emptying tv first makes the length check wait for this press's reply and not an earlier
		// one.
		tv.setText("");
		activity.findViewById(id).performClick();
		StandInProcess.await(() -> tv.length() > 0);
		return new JSONObject(tv.getText().toString());
	}

	@Test
	public void screenShowsFourButtonsAndText() {
		assertEquals("是否开启", ((Button) activity.findViewById(R.id.isOpne)).getText().toString());
		assertEquals("抽奖", ((Button) activity.findViewById(R.id.choujiang)).getText().toString());
		assertEquals("发送信息", ((Button) activity.findViewById(R.id.sendInfo)).getText().toString());
		assertEquals("兑换码", ((Button) activity.findViewById(R.id.code)).getText().toString());
		assertEquals("", tv.getText().toString());
	}

	@Test
	public void lotteryDrawsOncePerId() throws Exception {
		JSONObject first = press(R.id.choujiang);
		// The first draw for the id reports -1 with a four-entry Probability array, and a second
		// draw for the same id reports 0.
		assertEquals(-1, first.getInt("UserEnabled"));
		assertEquals(4, first.getJSONArray("Probability").length());
		assertEquals(0, press(R.id.choujiang).getInt("UserEnabled"));
	}

	@Test
	public void contactInfoIsSaved() throws Exception {
		assertEquals(true, press(R.id.sendInfo).getBoolean("SaveSuccessful"));
	}

	@Test
	public void redeemCodeGetsItsAward() throws Exception {
		JSONObject answer = press(R.id.code);
		assertEquals("1", answer.getString("status"));
		assertEquals("101,1|102,5", answer.getString("code"));
	}

	@Test
	public void unknownCodeGetsStatusZero() throws Exception {
		final AtomicReference<String> answer = new AtomicReference<String>();
		// Called directly to send a code the page's button never sends. The AtomicReference
		// carries the reply from the request thread to the test thread.
		Manager.sendRedeemcodeRequest(activity, "nosuchcode", new ResultInterface() {
			@Override
			public void result(String value) {
				answer.set(value);
			}
		});
		StandInProcess.await(() -> answer.get() != null);
		assertEquals("0", new JSONObject(answer.get()).getString("status"));
	}
}
