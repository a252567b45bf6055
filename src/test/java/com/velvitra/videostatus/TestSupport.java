package com.velvitra.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

/** Waiting for the app's background work, and taps for its touch-driven buttons. */
public final class TestSupport {

    /** One external storage for the whole run, as on a device: FileProvider keeps its root. */
    private static File storage;

    /**
     * This class holds only static helpers and is never instantiated.
     */
    private TestSupport() {
    }

    /** Mounts an empty external storage. */
    public static void mountStorage() throws IOException {
        // The directory is created once and then emptied on each later call, never replaced.
        if (storage == null) {
            storage = Files.createTempDirectory("external").toFile();
        }
        // Reverse order visits children before their parents, so every directory is already empty
        // when it is deleted. The root itself is kept.
        for (File file : Files.walk(storage.toPath()).sorted(Comparator.reverseOrder())
                .map(Path::toFile).toArray(File[]::new)) {
            if (!file.equals(storage)) {
                file.delete();
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper's due work until the condition holds; fails after about ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // 400 tries of 25 ms each give about 10 s of sleep, plus the time spent idling.
        for (int i = 0; i < 400; i++) {
            // Idling first runs any results that background threads have posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A finger down and up on the view, for buttons that act in their touch listeners. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // The events are dispatched straight to the view so its touch listener runs. Point (1,1)
        // lies inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
