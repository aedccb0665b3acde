/*
 * For each launcher activity the package resolves, this builds the activity and prints its view
 * tree. It then presses the three lottery buttons and prints each reply. If the activity has no tv
 * view, it instead waits for init and the contacts and prints what the game was told.
 */
package com.gz.dragonWarrior;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.TreeMap;

import org.cocos2dx.cpp.IAPJni;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start command's runner (README): starts the launcher activities of the manifest and prints what they show. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInProcess.start();
		// Limited to the app's own package, so only its launchers are started.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.gz.dragonWarrior");
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			// asSubclass fails at once if a manifest entry is not an Activity.
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, new Intent(launcher).setClassName(info.activityInfo.packageName, type.getName())).setup().get();
			System.out.println("== " + type.getName());
			View content = activity.findViewById(android.R.id.content);
			print(content, "  ");
			TextView tv = activity.findViewById(R.id.tv);
			for (int id : new int[] {R.id.choujiang, R.id.sendInfo, R.id.code}) {
				if (tv == null) break;
				// Clearing the text lets the wait below tell a new reply from the previous one.
				tv.setText("");
				activity.findViewById(id).performClick();
				// Gives up after 10 s, in which case the printed reply is empty.
				StandInProcess.await(() -> tv.length() > 0);
				System.out.println("  after " + ((TextView) activity.findViewById(id)).getText() + ": " + tv.getText());
			}
			// An activity with no tv is the game activity, whose result is the told map. The wait
			// holds until both the last init switch and the mailbox have arrived.
			if (tv == null) {
				StandInProcess.await(() -> IAPJni.told.containsKey("isShowPayFont") && IAPJni.told.containsKey("setMailbox"));
				// Copied into a TreeMap so the keys print in sorted order.
				System.out.println("  told the game: " + new TreeMap<String, Object>(IAPJni.told));
			}
		}
	}

	private static void print(View view, String indent) {
		// Views without a positive id print an empty name instead of a resource lookup.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
