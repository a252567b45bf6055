/*
 * Checks the shared rules beneath the screens, and each test stands alone. One checks which
 * PermissionUtil callback each permission state yields. Others check that both connectivity checks
 * agree and that both fetchers return null rather than error text or partial text. The last checks
 * that a video title cannot steer a download out of the save folder. The permission test feeds one
 * Outcome through four states in turn, so the order of its recorded calls is the result.
 */
package com.velvitra.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.android.bigblaster.adsservices.ConnectivityChecker;
import com.android.bigblaster.adsservices.JsonFetcher;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import listserver.ListServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules that the jobs rest on: permission outcomes, network checks, fetch errors, the save folder. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Records which PermissionUtil callback fired. */
    private static class Outcome implements PermissionUtil.PermissionCallback {
        /**
         * Callback names in firing order, one per checkPermission call.
         */
        final List<String> calls = new ArrayList<>();

        public void onShowRationale() {
            calls.add("rationale");
        }

        public void onRequestPermission() {
            calls.add("request");
        }

        public void onPermissionGranted() {
            calls.add("granted");
        }

        public void onPermanentlyDenied() {
            calls.add("denied");
        }
    }

    @Test
    public void permissionUtil_givesEachOfItsFourOutcomes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        // Two calls in the same state, not granted and with no rationale: the first yields request
        // and the second yields denied, so PermissionUtil must tell a first ask from a repeat.
        PermissionUtil.checkPermission(activity, STORAGE, outcome);
        PermissionUtil.checkPermission(activity, STORAGE, outcome);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // With the rationale flag set the result is rationale; once the permission is granted it
        // is granted.
        PermissionUtil.checkPermission(activity, STORAGE, outcome);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        PermissionUtil.checkPermission(activity, STORAGE, outcome);
        assertEquals(List.of("request", "denied", "rationale", "granted"), outcome.calls);
    }

    /**
     * Marks one network type as connected or disconnected, always available; the other type keeps
     * whatever it was last set to.
     */
    private static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void networkChecks_countMobileOrWifiOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // Each case is {mobile, wifi, expected}; for {false, true, true} Wi-Fi alone counts as
        // connected, and only both down gives false.
        boolean[][] cases = {{true, false, true}, {false, true, true}, {false, false, false}};
        for (boolean[] c : cases) {
            network(ConnectivityManager.TYPE_MOBILE, c[0]);
            network(ConnectivityManager.TYPE_WIFI, c[1]);
            assertEquals(c[2], NetworkUtil.isNetworkConnected(context));
            assertEquals(c[2], ConnectivityChecker.isConnected(context));
        }
    }

    @Test
    public void fetchers_giveNullOnAnErrorStatusOrACutBody() throws Exception {
        ListServer server = new ListServer();
        server.start();
        try {
            // A 404 yields null from both fetchers, while a file that is found yields its body
            // text.
            assertNull(new UrlFetcher().fetch(server.url("missing.json")));
            assertNull(new JsonFetcher().fetchUrl(server.url("missing.json")));
            assertTrue(new UrlFetcher().fetch(server.url("videos.json")).contains("video_title"));
            assertTrue(new JsonFetcher().fetchUrl(server.url("apps.json")).contains("apppackage"));
        } finally {
            server.stop();
        }

        // the connection drops partway through the body
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Answers one call: it reads the request, promises a chunk of 0x400 bytes, sends only
            // its start, then closes the socket when the try ends, so the body breaks off.
            Thread answer = new Thread(() -> {
                try (Socket call = cut.accept()) {
                    call.getInputStream().read(new byte[8192]);
                    call.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "400\r\n{\"res\": {\"database\": [\n").getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    // A Runnable cannot throw a checked exception, so the IOException is wrapped.
                    throw new UncheckedIOException(e);
                }
            });
            answer.start();
            // The fetch must give null, not the partial text.
            assertNull(new UrlFetcher().fetch("http://127.0.0.1:" + cut.getLocalPort() + "/videos.json"));
        }
    }

    @Test
    public void download_titleThatLeavesTheFolderSavesNothing() throws Exception {
        TestSupport.mountStorage();
        ListServer server = new ListServer();
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), second.class)
                    .putExtra("message1", server.url("clip.mp4")).putExtra("message2", "../escape");
            second screen = Robolectric.buildActivity(second.class, intent).setup().get();
            screen.findViewById(R.id.doun).performClick();
            // A refused save leaves nothing to wait on, so a fixed pause gives the download time
            // before the looper runs its posted work.
            Thread.sleep(500);
            shadowOf(screen.getMainLooper()).idle();
            assertFalse(new File(Environment.getExternalStorageDirectory(), "escape.MP4").exists());
            // The progress bar ends hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.seekbar).getVisibility());
        } finally {
            server.stop();
        }
    }
}
