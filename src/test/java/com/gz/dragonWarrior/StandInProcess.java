/*
 * Test helper that makes sure a local HTTP test server is listening on the host and port the SDK
 * uses. It also pumps Robolectric's main looper while the app's background threads finish. start
 * can be called by every test class, because it probes the port first. startGame clears told and
 * launches AppActivity, then waits for the last init switch.
 */
package com.gz.dragonWarrior;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IAPJni;
import org.robolectric.Robolectric;

/** Starts stubs/StandIn.java once for the test JVM, and waits on the app's threads. */
public final class StandInProcess {

	public static void start() throws Exception {
		// If the port already answers because an earlier test class started the server, no second
		// process is launched.
		if (listening()) return;
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandIn.java")
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Polls every 100 ms, up to 300 times, so start waits about 30 s at most. It returns
		// without an error even if the server never comes up.
		for (int i = 0; i < 300 && !listening(); i++) Thread.sleep(100);
	}

	private static boolean listening() {
		try (Socket socket = new Socket("app.example", 9448)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Runs the main looper until done holds, 10 s at most. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit. Idling the looper lets work that background
		// threads posted run on the test's main thread.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One last idle runs anything posted just before done became true or the time ran out.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the game's activity and waits until the SDK's init has set the game's switches. */
	public static AppActivity startGame() throws InterruptedException {
		IAPJni.told.clear();
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		await(() -> IAPJni.told.containsKey("isShowPayFont"));
		return game;
	}
}
