/*
 * Starts the Kindness application base with this app's ID and key on creation.
 */
package com.alsatra.sdk;

import com.norlevik.kindness.KindnessApplication;

public class MyApplication extends KindnessApplication {
	
	@Override
	public void onCreate() {
		super.onCreate("YOUR_APP_ID", "YOUR_APP_KEY");
	}

}
