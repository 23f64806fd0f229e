package com.calrotra.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ForumBackend;
import config.ConfigManager;

/**
 * Runs a test class under Robolectric with the backend stand-in up before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs once per test class, before any test launches the app, so the app's first requests find
     * the backend running.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        ForumBackend.start();
    }

    /** What the app posts on its bus during the test. */
    public final List<Object> posted = new ArrayList<>();

    /**
     * Subscribes to Object, so every event posted on the bus is recorded.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Before
    public void listen() {
        MyApplication.getBus().register(this);
        // Clears the settings so that a test waiting for a setting waits for the load that happens
        // on this start.
        ConfigManager.getInstance().clear(); // so that a wait for a setting waits for this start's load
    }

    @After
    public void stopListening() {
        MyApplication.getBus().unregister(this);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms make the ten seconds. The sleep gives background threads, such as
        // network calls, real time to run while the clock advances.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Runs whatever the last round queued. This does not fail on timeout; callers assert
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
