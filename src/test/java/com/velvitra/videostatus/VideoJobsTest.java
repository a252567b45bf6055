/*
 * Drives the video browser under Robolectric against a local ListServer and an emptied external
 * storage. It covers MainActivity's latest, popular and downloads tabs, the storage permission
 * flow, the video screens second and Downloadedvideo, sharing and the ad slots. Each test starts
 * its own server and wipes storage first. Saved videos live in folder, the app-named directory
 * under external storage, named as the title plus ".MP4". Started activities are read from the
 * application's queue, and each getNextStartedActivity call pops one, so checks take intents in
 * the order they were started.
 */
package com.velvitra.videostatus;

import static com.velvitra.videostatus.TestSupport.touch;
import static com.velvitra.videostatus.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listserver.ListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The video browser's jobs: lists, permission, downloads, the video screens, sharing and ads. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /**
     * Authority of the content URIs the app hands out for saved videos, both to share them and to
     * play them.
     */
    private static final String PROVIDER = "com.velvitra.videostatus.provider";

    private ListServer server;
    private Application app;
    private File folder;

    /**
     * Runs before every test; mountStorage empties the same storage folder each time, so files
     * saved in one test never show up in another.
     */
    @Before
    public void startServer() throws Exception {
        server = new ListServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.mountStorage();
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The grant must come before setup, because MainActivity checks the storage permission as it
     * starts; without it the screen requests the permission instead of loading the list (j6).
     */
    private MainActivity startMain(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // decrypt returns its text unchanged, so a plain URL set before setup serves as the list
        // address.
        controller.get().encryptedConfigTwo = server.url("videos.json");
        return controller.setup().get();
    }

    /**
     * message1 carries the video's address or path and message2 its title; the raw Class cast lets
     * one helper build either screen type.
     */
    private <T> T startVideoScreen(Class<T> screen, String path, String title) {
        Intent intent = new Intent(app, screen).putExtra("message1", path).putExtra("message2", title);
        return (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
    }

    /**
     * Makes an empty saved video named the way downloads are named; createNewFile must return
     * true, so a duplicate title fails here.
     */
    private File saved(String title) throws Exception {
        folder.mkdirs();
        File file = new File(folder, title + ".MP4");
        assertTrue(file.createNewFile());
        return file;
    }

    /** Checks every row of a video list and that tapping each video row opens that video. */
    private void assertVideoList(ListView list) {
        ListAdapter rows = list.getAdapter();
        assertEquals("12 videos and an ad slot after every fifth", 14, rows.getCount());
        int video = 0;
        // Positions 5 and 11 are ad rows, so row i shows video i+1 before the first ad, video i
        // between the ads, and video i-1 after the second; for example row 12 shows Sunrise Song
        // 11.
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            if (i == 5 || i == 11) {
                assertNotNull(row.findViewById(R.id.native1));
                // Ad rows are disabled, so they take no taps.
                assertFalse(rows.isEnabled(i));
                continue;
            }
            video++;
            assertEquals("Sunrise Song " + video, ((TextView) row.findViewById(R.id.txt)).getText().toString());
            // Every video row opens second with its own title and the clip address.
            list.performItemClick(row, i, rows.getItemId(i));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(second.class.getName(), opened.getComponent().getClassName());
            assertEquals("Sunrise Song " + video, opened.getStringExtra("message2"));
            assertEquals(server.url("clip.mp4"), opened.getStringExtra("message1"));
        }
        assertEquals(12, video);
    }

    /**
     * Shares go out wrapped in a chooser; this pops the chooser and returns the send intent inside
     * it.
     */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void j4_latestListShowsEveryVideo() throws Exception {
        MainActivity main = startMain(true);
        final ListView list = (ListView) main.findViewById(R.id.list_item);
        waitUntil("the latest list", () -> list.getAdapter() != null);
        assertVideoList(list);
        // the thumbnail is fetched from the row's address and drawn in place of the layout's picture
        final ImageView thumb = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.img);
        // A drawable not built from a resource reports -1, which shows that the fetched picture
        // has replaced the layout's picture.
        waitUntil("the thumbnail", () -> thumb.getDrawable() != null
                && shadowOf(thumb.getDrawable()).getCreatedFromResId() == -1);

        // a second tap on the tab shows each video once
        final ListAdapter first = list.getAdapter();
        main.findViewById(R.id.btn1).performClick();
        waitUntil("the reloaded list", () -> list.getAdapter() != first);
        assertVideoList(list);
    }

    @Test
    public void j5_popularListShowsEveryVideo() throws Exception {
        MainActivity main = startMain(true);
        final ListView list = (ListView) main.findViewById(R.id.list_item1);
        // The popular tab shows its own list and hides the latest one.
        main.findViewById(R.id.btn2).performClick();
        waitUntil("the popular list", () -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_item).getVisibility());
        assertVideoList(list);
    }

    @Test
    public void j6_storagePermissionIsAskedThenSettingsOffered() throws Exception {
        MainActivity main = startMain(false);
        // Without a grant, starting the screen requests exactly the storage permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // granted in the system's dialog: the latest list loads
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric shows no system dialog, so the result is delivered by calling the callback
        // directly.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ListView list = (ListView) main.findViewById(R.id.list_item);
        waitUntil("the list after the grant", () -> list.getAdapter() != null);
        assertEquals(14, list.getAdapter().getCount());
        // Revoked again, so on the next start the permission has already been asked for and has no
        // rationale flag, which PermissionUtil reports as permanently denied (see RulesTest).
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // asked once and refused for good: the next start offers the app's settings page instead
        main = startMain(false);
        // Lets the snackbar appear before its action is looked up.
        shadowOf(main.getMainLooper()).idle();
        View settings = main.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(app.getString(R.string.settings), ((TextView) settings).getText().toString());
        settings.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The action opens this app's own details page in the system settings.
        assertEquals(Uri.parse("package:com.velvitra.videostatus"), opened.getData());
    }

    @Test
    public void j7_downloadsTabShowsSavedFiles() throws Exception {
        saved("Sunrise Song 1");
        saved("Sunrise Song 2");
        MainActivity main = startMain(true);
        main.findViewById(R.id.btn3).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, main.findViewById(R.id.scooll).getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.text)).getText().toString());
        }
        // Sorted, since the order of files in the folder is not fixed.
        names.sort(null);
        assertEquals(List.of("Sunrise Song 1.MP4", "Sunrise Song 2.MP4"), names);

        // With storage removed, the downloads tab reports the problem instead of listing files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        startMain(true).findViewById(R.id.btn3).performClick();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j8_savedVideoIsSharedOrDeleted() throws Exception {
        File file = saved("Sunrise Song 1");
        saved("Sunrise Song 2");
        MainActivity main = startMain(true);
        main.findViewById(R.id.btn3).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        View cell = grid.getAdapter().getView(0, null, grid);
        // The two cells may come in either order, so the one that shows this file's name is
        // picked.
        if (!((TextView) cell.findViewById(R.id.text)).getText().toString().equals(file.getName())) {
            cell = grid.getAdapter().getView(1, null, grid);
        }

        // touch, not performClick, because these buttons act in their touch listeners.
        touch(cell.findViewById(R.id.imagesshare));
        // Shared from the downloads grid as a file: URI, whereas the video screens share through
        // the provider.
        assertEquals(Uri.fromFile(file), sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));

        touch(cell.findViewById(R.id.imagesshare1));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming deletes the file, and the grid drops to the one video left.
        ask.findViewById(R.id.btn_yes).performClick();
        assertFalse(file.exists());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void j9_videoScreenPlaysAndSaves() throws Exception {
        second screen = startVideoScreen(second.class, server.url("clip.mp4"), "Sunrise Song 1");
        assertEquals("Sunrise Song 1", ((TextView) screen.findViewById(R.id.text1)).getText().toString());
        // A video not yet saved plays from its address.
        assertEquals(server.url("clip.mp4"), shadowOf(screen.videoView).getVideoPath());

        final ImageView download = (ImageView) screen.findViewById(R.id.doun);
        download.performClick();
        final File file = new File(folder, "Sunrise Song 1.MP4");
        // The download is done when the button shows the done drawable; the saved file must then
        // have the served clip's byte count.
        waitUntil("the saved video", () -> shadowOf(download.getDrawable()).getCreatedFromResId() == R.drawable.done);
        assertEquals(new File(ListServer.DEFAULT_DIR, "clip.mp4").length(), file.length());
        // Progress ends at 100 of 100, on both the bar and its label.
        assertEquals(100, ((SeekBar) screen.findViewById(R.id.seekbar)).getProgress());
        assertEquals("100/100", ((TextView) screen.findViewById(R.id.text11)).getText().toString());

        // opened again, the saved video plays from the file and cannot be downloaded twice
        second again = startVideoScreen(second.class, server.url("clip.mp4"), "Sunrise Song 1");
        // With the file saved, a new screen turns the download button off and plays from a
        // provider content URI instead of the address.
        assertFalse(again.findViewById(R.id.doun).isClickable());
        assertTrue(shadowOf(again.videoView).getVideoURIString().startsWith("content://" + PROVIDER + "/"));

        // a download that fails says so and offers the button again
        second broken = startVideoScreen(second.class, server.url("missing.mp4"), "Missing Song");
        final ImageView retry = (ImageView) broken.findViewById(R.id.doun);
        // missing.mp4 is not served, so the download fails; afterwards the button must be
        // clickable and show the download drawable again.
        retry.performClick();
        waitUntil("the failed download", () -> ShadowToast.showedToast("Download failed"));
        assertTrue(retry.isClickable());
        assertEquals(R.drawable.dow, shadowOf(retry.getDrawable()).getCreatedFromResId());

        // without storage the screen still opens, and a share tap reports the failed download
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Clears earlier toasts, so the checks below see only this screen's toasts.
        ShadowToast.reset();
        second noStorage = startVideoScreen(second.class, server.url("missing.mp4"), "Missing Song");
        assertTrue(ShadowToast.showedToast("Error! No SDCARD Found!"));
        // A share tap needs the file, so without storage it ends in the same failure toast.
        touch(noStorage.findViewById(R.id.shar));
        waitUntil("the failed share", () -> ShadowToast.showedToast("Download failed"));
    }

    @Test
    public void j10_videoIsSharedToTheChooserOrAnApp() throws Exception {
        second screen = startVideoScreen(second.class, server.url("clip.mp4"), "Sunrise Song 1");
        // not saved yet: the share button downloads first, then shares
        touch(screen.findViewById(R.id.shar));
        final File file = new File(folder, "Sunrise Song 1.MP4");
        waitUntil("the shared video", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(file.exists());
        Intent send = sharedIntent();
        // No package is set, so the chooser offers every app.
        assertEquals(null, send.getPackage());
        assertEquals(PROVIDER, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // saved: each app's button shares at once to that app
        int[] buttons = {R.id.whatsup, R.id.face, R.id.insata};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            touch(screen.findViewById(buttons[i]));
            send = sharedIntent();
            assertEquals(packages[i], send.getPackage());
            assertEquals(PROVIDER, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        }
    }

    @Test
    public void j11_savedVideoOpensFromDownloads() throws Exception {
        File file = saved("Sunrise Song 3");
        MainActivity main = startMain(true);
        main.findViewById(R.id.btn3).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // Tapping a saved cell opens Downloadedvideo.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Downloadedvideo.class.getName(), opened.getComponent().getClassName());

        Downloadedvideo screen = Robolectric.buildActivity(Downloadedvideo.class, opened).setup().get();
        assertEquals("Sunrise Song 3", ((TextView) screen.findViewById(R.id.text1)).getText().toString());
        // It plays the file by its absolute path.
        assertEquals(file.getAbsolutePath(), shadowOf(screen.videoView).getVideoPath());
        // its own file is found, so sharing needs no download
        touch(screen.findViewById(R.id.whatsup));
        Intent send = sharedIntent();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(PROVIDER, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // Download turns the button off, since the video is already saved.
        screen.findViewById(R.id.doun).performClick();
        assertFalse(screen.findViewById(R.id.doun).isClickable());

        // without storage its file is not found: download reports the failure and offers the button again
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Downloadedvideo unmounted = Robolectric.buildActivity(Downloadedvideo.class, opened).setup().get();
        final View download = unmounted.findViewById(R.id.doun);
        download.performClick();
        waitUntil("the failed download", () -> ShadowToast.showedToast("Download failed"));
        assertTrue(download.isClickable());
    }

    @Test
    public void j16_adRequestsShowNothing() throws Exception {
        MainActivity main = startMain(true);
        RelativeLayout banner = (RelativeLayout) main.findViewById(R.id.bnr);
        // The banner holds an AdView but stays hidden.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, banner.getVisibility());

        second screen = startVideoScreen(second.class, server.url("clip.mp4"), "Sunrise Song 1");
        screen.findViewById(R.id.doun).performClick();
        waitUntil("the download", () -> !screen.findViewById(R.id.doun).isClickable()
                && new File(folder, "Sunrise Song 1.MP4").exists());
        // The native ad slot stays empty after a download.
        assertEquals(0, ((RelativeLayout) screen.findViewById(R.id.native1)).getChildCount());
        // Back finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
