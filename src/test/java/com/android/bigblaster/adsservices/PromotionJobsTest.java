/*
 * Drives the promotion screens under Robolectric against a local ListServer: the home grid, the
 * store dialog behind each tile, the five-category screen and the whole-category screen it opens,
 * the promotion strip inside the video screen, and the exit screen. Screens find the app list in
 * one of two ways. Frontpage reads its encryptedUrl field, which startHome sets between
 * buildActivity and setup. The other screens read the "key_name" entry of the "MyPref"
 * preferences, which storeListAddress writes. Lists arrive in the background, so tests poll with
 * waitUntil until an adapter appears, then turn adapters or JSON back into app names to compare
 * with PROMOTED.
 */
package com.android.bigblaster.adsservices;

import static com.velvitra.videostatus.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listserver.ListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {

    /** apps.json minus Promo Lambda (applive "1") and Video Status (this app's own package). */
    private static final List<String> PROMOTED = Arrays.asList("Promo Alpha", "Promo Beta",
            "Promo Gamma", "Promo Delta", "Promo Epsilon", "Promo Zeta", "Promo Eta",
            "Promo Theta", "Promo Iota", "Promo Kappa");

    /**
     * Folders made through this rule are deleted after each test; j1_homeScreenErrors serves its
     * broken apps.json from one.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ListServer server;
    private Application app;

    /**
     * Runs before every test, so each test gets its own started server; it must be running before
     * any screen is built, because screens ask for their list as soon as setup() runs.
     */
    @Before
    public void setUp() throws Exception {
        server = new ListServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Stops the per-test server after every test, failed ones included, so its port is released.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void j1_homeScreenShowsPromotedApps() throws Exception {
        Frontpage home = loadedHome();
        // Ten names in list order, so both the filtering and the order are checked.
        assertEquals(PROMOTED, names(grid(home).getAdapter()));
        // Frontpage keeps the list address it used under "key_name"; CryptoHelper.decrypt returns
        // its text unchanged, so the stored value equals the plain URL given to startHome.
        assertEquals(server.url("apps.json"),
                app.getSharedPreferences("MyPref", 0).getString("key_name", null));
        // The list kept from the home screen's load is read back without any screen, through
        // Exitactivity.loadCachedApps, and holds the same ten names.
        assertEquals(PROMOTED, names(Exitactivity.loadCachedApps(app)));
    }

    @Test
    public void j1_homeScreenErrors() throws Exception {
        // bad JSON: a toast, and the grid gets an empty adapter
        File dir = temp.newFolder();
        // The file breaks off inside the array, so parsing fails on a response that arrives with a
        // success status.
        Files.write(new File(dir, "apps.json").toPath(), "{\"res\": [oops".getBytes(StandardCharsets.UTF_8));
        // A second server over the temporary folder, so the shared server's good apps.json stays
        // in place for the later cases.
        ListServer bad = new ListServer(dir);
        bad.start();
        try {
            GridView grid = grid(startHome(bad.url("apps.json")));
            // Here an adapter does appear, but empty: the wait ends on the adapter, and then its
            // count must be zero.
            waitUntil("bad list handled", () -> grid.getAdapter() != null);
            assertEquals(0, grid.getAdapter().getCount());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        } finally {
            bad.stop();
        }

        // no server file (404): a toast, no adapter
        Frontpage missing = startHome(server.url("missing.json"));
        // Waits on the toast, not the adapter, because after a 404 no adapter is ever set.
        waitUntil("404 toast", () -> ShadowToast.getTextOfLatestToast().startsWith("Couldn't get json"));
        assertNull(grid(missing).getAdapter());

        // no connection: toast, nothing fetched
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked down, since either one alone counts as connected (see
        // RulesTest.networkChecks_countMobileOrWifiOnly).
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        Frontpage offline = startHome(server.url("apps.json"));
        // Read straight after setup without waiting: the offline check and its toast happen while
        // the screen starts.
        assertEquals("Please Check your Internetconnection", ShadowToast.getTextOfLatestToast());
        // Runs any work queued on the main thread first, so none of it can set an adapter after
        // the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(grid(offline).getAdapter());
    }

    @Test
    public void j2_tappingTileAsksThenOpensStore() throws Exception {
        Frontpage home = loadedHome();
        GridView grid = grid(home);
        // Position 1 builds the tile for the second promoted app, Promo Beta; its click opens a
        // confirm dialog instead of the store.
        grid.getAdapter().getView(1, null, grid).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button leads on; idle() runs the click's posted work before the
        // started activity is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent names the app by the package taken from its list row.
        assertEquals("market://details?id=com.example.promo.beta", store.getDataString());

        // nothing handles market: the store's web page opens instead
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.beta"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Only the web address resolves, to a made-up browser activity, so the fallback intent can
        // start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        grid.getAdapter().getView(1, null, grid).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed market: attempt starts nothing, so the next started activity is the fallback;
        // only its data is compared.
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void j3_startButtonOpensVideoBrowser() throws Exception {
        Frontpage home = loadedHome();
        // The start button leaves the promotion package for the video browser's main screen.
        home.findViewById(R.id.start).performClick();
        assertEquals("com.velvitra.videostatus.MainActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j12_moreAppsShowsFiveCategories() throws Exception {
        storeListAddress();
        CoverFlowActivity more = Robolectric.buildActivity(CoverFlowActivity.class).setup().get();
        // Row views and their "more" links, paired by category index: category 1's link is more5
        // and category 5's is more1.
        int[] rows = {Resources.Id.recycler_view, Resources.Id.recentslauch, Resources.Id.trendingapp,
                Resources.Id.popapps, Resources.Id.improve};
        int[] links = {Resources.Id.more5, Resources.Id.more2, Resources.Id.more3, Resources.Id.more4,
                Resources.Id.more1};
        RecyclerView last = (RecyclerView) more.findViewById(rows[4]);
        // Waits on the fifth row only, before reading all five.
        waitUntil("categories", () -> last.getAdapter() != null);
        for (int c = 0; c < 5; c++) {
            // Category c holds PROMOTED items 2c and 2c+1; for c = 2 these are Promo Epsilon and
            // Promo Zeta.
            List<String> expected = PROMOTED.subList(2 * c, 2 * c + 2);
            RecyclerView row = (RecyclerView) more.findViewById(rows[c]);
            RecyclerAppAdapter adapter = (RecyclerAppAdapter) row.getAdapter();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Names are read by creating and binding one holder per position through the
                // adapter itself, so the check does not depend on which rows the view has laid
                // out.
                RecyclerAppAdapter.AppViewHolder holder = adapter.onCreateViewHolder(row, 0);
                adapter.onBindViewHolder(holder, i);
                shown.add(holder.appNameView.getText().toString());
            }
            assertEquals("category " + (c + 1), expected, shown);

            // Each link hands its category to More as JSON in "list_as_string", which fromJson
            // decodes for the name check.
            more.findViewById(links[c]).performClick();
            Intent next = shadowOf(more).getNextStartedActivity();
            assertEquals(More.class.getName(), next.getComponent().getClassName());
            assertEquals("more link " + (c + 1), expected, names(fromJson(next.getStringExtra("list_as_string"))));
        }
    }

    @Test
    public void j13_wholeCategoryScreen() throws Exception {
        // Promo Alpha is installed, and an activity resolves MAIN/LAUNCHER on its package, so the
        // screen can open it.
        String installed = "com.example.promo.alpha";
        PackageManager pm = app.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = installed;
        shadowOf(pm).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = installed;
        launcher.activityInfo.name = installed + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed), launcher);
        // Promo Gamma is installed, but nothing resolves its launch intent.
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.example.promo.gamma";
        noLauncher.applicationInfo = new ApplicationInfo();
        noLauncher.applicationInfo.packageName = noLauncher.packageName;
        shadowOf(pm).installPackage(noLauncher);

        // The list goes to More directly as JSON, with Beta left uninstalled; only the icons come
        // from the server.
        List<Map<String, String>> list = new ArrayList<>();
        list.add(row("Promo Alpha", installed));
        list.add(row("Promo Beta", "com.example.promo.beta"));
        list.add(row("Promo Gamma", noLauncher.packageName));
        Intent start = new Intent(app, More.class).putExtra("list_as_string", new Gson().toJson(list));
        More screen = Robolectric.buildActivity(More.class, start).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.grid_view);
        assertTrue(grid.getAdapter() instanceof AppListAdapter);
        assertEquals(Arrays.asList("Promo Alpha", "Promo Beta", "Promo Gamma"), names(grid.getAdapter()));

        View open = grid.getAdapter().getView(0, null, grid);
        assertEquals("Promo Alpha", ((TextView) open.findViewById(Resources.Id.appname)).getText().toString());
        Button openButton = (Button) open.findViewById(Resources.Id.install);
        // An installed package shows OPEN, and its click starts the resolved launcher component.
        assertEquals("OPEN", openButton.getText().toString());
        openButton.performClick();
        ComponentName launched = shadowOf(screen).getNextStartedActivity().getComponent();
        assertEquals(new ComponentName(installed, installed + ".Main"), launched);

        Button installButton = (Button) grid.getAdapter().getView(1, null, grid).findViewById(Resources.Id.install);
        // An app that is not installed shows INSTALL, whose click asks first: a dialog shows and
        // nothing is started.
        assertEquals("INSTALL", installButton.getText().toString());
        installButton.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // installed without a launcher activity: OPEN starts nothing
        Button nothingToOpen = (Button) grid.getAdapter().getView(2, null, grid).findViewById(Resources.Id.install);
        // Installed, so the button still reads OPEN, but with no launcher found the click starts
        // nothing.
        assertEquals("OPEN", nothingToOpen.getText().toString());
        nothingToOpen.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void j14_promotionStripInFragment() throws Exception {
        storeListAddress();
        // The video screen checks storage when it opens, so storage is marked mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = new Intent(app, com.velvitra.videostatus.second.class)
                .putExtra("message1", server.url("clip.mp4"))
                .putExtra("message2", "Sunrise Song 1");
        // second plays an infinite YoYo animation: only idle(), never run the looper to its end
        com.velvitra.videostatus.second video =
                Robolectric.buildActivity(com.velvitra.videostatus.second.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View frame = video.findViewById(R.id.frameLayout);
        // The strip is a fragment placed in frameLayout; its grid is looked up inside that frame.
        GridView grid = (GridView) frame.findViewById(R.id.grid_view);
        assertNotNull(grid);
        waitUntil("fragment grid", () -> grid.getAdapter() != null);
        assertTrue(grid.getAdapter() instanceof AppGridAdapter);
        assertEquals(PROMOTED, names(grid.getAdapter()));

        // a recreated view fetches again and shows each app once
        FragmentManager fragments = video.getSupportFragmentManager();
        Fragment strip = fragments.findFragmentById(R.id.frameLayout);
        // Detach then attach, each with commitNow, destroys and recreates the fragment's view at
        // once. The new view fetches again, and the list must still hold each app once, not twice.
        fragments.beginTransaction().detach(strip).commitNow();
        fragments.beginTransaction().attach(strip).commitNow();
        // A fresh lookup, because the recreated view has its own grid.
        GridView again = (GridView) frame.findViewById(R.id.grid_view);
        waitUntil("recreated grid", () -> again.getAdapter() != null);
        assertEquals(PROMOTED, names(again.getAdapter()));

        // the screen is left while the fetch still waits for its answer: the fetch ends without a crash
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept() gives up after ten seconds if the screen never calls.
            slow.setSoTimeout(10000);
            // commit() writes at once, so the screen built next reads this slow address.
            app.getSharedPreferences("MyPref", 0).edit()
                    .putString("key_name", "http://127.0.0.1:" + slow.getLocalPort() + "/apps.json").commit();
            ActivityController<com.velvitra.videostatus.second> left =
                    Robolectric.buildActivity(com.velvitra.videostatus.second.class, start).setup();
            shadowOf(Looper.getMainLooper()).idle();
            GridView orphan = (GridView) left.get().findViewById(R.id.grid_view);
            try (Socket call = slow.accept()) {
                // The request is open and unanswered while the screen is paused, stopped and
                // destroyed.
                left.pause().stop().destroy();
                call.getInputStream().read(new byte[8192]);
                // The reply is the shared server's own apps.json, sent with its exact length and
                // Connection: close so the reader gets a complete body.
                byte[] body = Files.readAllBytes(new File(ListServer.DEFAULT_DIR, "apps.json").toPath());
                call.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                call.getOutputStream().write(body);
                // Passes once the late result has been handed to the destroyed screen's grid.
                waitUntil("fetch after leaving", () -> orphan.getAdapter() != null);
            }
        }
    }

    @Test
    public void j15_exitScreen() throws Exception {
        storeListAddress();
        Exitactivity exit = Robolectric.buildActivity(Exitactivity.class).setup().get();
        GridView grid = (GridView) exit.findViewById(Resources.Id.grid_view);
        waitUntil("exit grid", () -> grid.getAdapter() != null);
        assertEquals(PROMOTED, names(grid.getAdapter()));

        // No goes to the video browser's main screen.
        exit.findViewById(Resources.Id.no).performClick();
        assertEquals("com.velvitra.videostatus.MainActivity",
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        exit.findViewById(Resources.Id.rateus).performClick();
        Intent rate = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate us opens the store page for this app's own package.
        assertEquals("market://details?id=com.velvitra.videostatus", rate.getDataString());
        // never press Yes: it calls System.exit
    }

    /**
     * encryptedUrl must be set on the built activity before setup(), because setup runs the
     * creation and the list load that read it.
     */
    private Frontpage startHome(String url) {
        ActivityController<Frontpage> controller = Robolectric.buildActivity(Frontpage.class);
        controller.get().encryptedUrl = url;
        return controller.setup().get();
    }

    private Frontpage loadedHome() throws InterruptedException {
        Frontpage home = startHome(server.url("apps.json"));
        waitUntil("home grid", () -> grid(home).getAdapter() != null);
        return home;
    }

    private static GridView grid(Frontpage home) {
        return (GridView) home.findViewById(R.id.grid_view);
    }

    /**
     * commit() rather than apply(), so the address is written before the next screen is built and
     * reads it.
     */
    private void storeListAddress() {
        app.getSharedPreferences("MyPref", 0).edit().putString("key_name", server.url("apps.json")).commit();
    }

    /**
     * Builds one list entry with the keys the category screens read; applink carries the package
     * name that decides OPEN or INSTALL in j13.
     */
    private Map<String, String> row(String name, String pkg) {
        Map<String, String> map = new HashMap<>();
        map.put("appname", name);
        map.put("apprating", "4.5");
        map.put("appdownload", "1000");
        map.put("appicon", server.url("icon.png"));
        map.put("applink", pkg);
        return map;
    }

    /**
     * The anonymous TypeToken subclass carries the List<Map<String, String>> type that Gson needs
     * to decode the list.
     */
    private static List<Map<String, String>> fromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    /**
     * Each adapter item must be a Map with an "appname" entry; if the entry is missing, toString
     * throws NullPointerException and the test fails.
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Map<?, ?>) adapter.getItem(i)).get("appname").toString());
        }
        return names;
    }

    /**
     * The same for decoded rows; here a missing name becomes a null in the list and shows up as a
     * mismatch.
     */
    private static List<String> names(List<? extends Map<String, String>> rows) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> r : rows) {
            names.add(r.get("appname"));
        }
        return names;
    }
}
