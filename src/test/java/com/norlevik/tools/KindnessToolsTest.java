/*
 * Checks KindnessTools' string helpers and its lookups of the app's version and resource ids.
 */
package com.norlevik.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.gz.dragonWarrior.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KindnessToolsTest {

	@Test
	public void charactersArePaddedAndSeparated() {
		// Input shorter than four digits is zero-padded on the left, and longer input keeps every
		// digit, one per comma-separated field.
		assertEquals("0,0,0,7", KindnessTools.getCharacters("7"));
		assertEquals("1,2,3,4,5", KindnessTools.getCharacters("12345"));
	}

	@Test
	public void propCodesSplitIntoMapAndArray() {
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("A1", "100");
		expected.put("B2", "2");
		// Each code splits after its first two characters into key and value, so A1100 becomes
		// A1=100 and B22 becomes B2=2.
		assertEquals(expected, KindnessTools.getPropCodeMap("A1100|B22"));
		assertArrayEquals(new String[] {"A1100", "B22"}, KindnessTools.getPropCodes("A1100|B22"));
	}

	@Test
	public void versionAndResourceIdComeFromTheApp() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("1.0", KindnessTools.getVersionName(context));
		assertEquals("1", KindnessTools.getVersionCode(context));
		assertEquals(R.id.choujiang, KindnessTools.getResourceId(context, "choujiang", "id"));
		// The four-argument form names the package to look in.
		assertEquals(R.layout.adapter_demo_layout, KindnessTools.getResourceId(context, "adapter_demo_layout", "layout", "com.gz.dragonWarrior"));
	}
}
