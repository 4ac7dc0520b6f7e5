package com.pelrorex.pesa.mega.jackpot.predictions.tips;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the API stand-in on a copy of stubs/data and points the JVM's proxy at it, so every request
 * of the app reaches it.
 */
class StubApi {

	static File data;
	static int port;

	static void start() throws Exception {
		if (data == null) {
			data = Files.createTempDirectory("data").toFile();
			Path from = new File("stubs/data").toPath();
			for (Path path : (Iterable<Path>) Files.walk(from)::iterator) {
				if (Files.isRegularFile(path)) {
					put(from.relativize(path).toString(), Files.readAllBytes(path));
				}
			}
			port = ApiServer.start(data, 0).getAddress().getPort();
		}
		reachable(true);
	}

	/** Points the proxy at the stand-in, or at a port where nothing listens. */
	static void reachable(boolean reachable) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(reachable ? port : 1));
	}

	static void put(String name, byte[] content) throws IOException {
		File file = new File(data, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
	}

	/** Runs the main looper while the app's threads answer, until done is true or 10 s pass. */
	static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (done.call()) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		return false;
	}

	/** Waits for the app to log a line that starts with the given text. */
	static boolean awaitLog(String start) throws Exception {
		return await(() -> ShadowLog.getLogsForTag(AppConfig.TAG).stream().anyMatch(log -> log.msg.startsWith(start)));
	}
}
