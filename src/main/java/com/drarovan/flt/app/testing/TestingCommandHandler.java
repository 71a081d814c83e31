package com.drarovan.flt.app.testing;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.drarovan.flt.app.BaseApplication;
import unnamed.ApplicationRegistry;
import unnamed.CommandHandler;

/**
 * The commands a test harness uses: "ping" answers "pong"; "sync" answers "ok" once the event
 * thread has run everything queued before it (such as the application commands).
 */
public class TestingCommandHandler implements CommandHandler {

	@Override
	public String handleCommand(final String command) {
		if (command.equals("ping")) {
			return "pong";
		}
		if (!command.equals("sync")) {
			return null;
		}
		final BaseApplication application = ApplicationRegistry.getCurrent();
		if (application == null) {
			return "error the application is not running";
		}
		final CountDownLatch done = new CountDownLatch(1);
		application.invokeLater(done::countDown);
		try {
			return done.await(10, TimeUnit.SECONDS) ? "ok" : "error the event thread did not answer within 10 s";
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return "error interrupted";
		}
	}
}
