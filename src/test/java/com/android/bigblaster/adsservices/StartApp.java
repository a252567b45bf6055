package com.android.bigblaster.adsservices;

import static com.velvitra.videostatus.TestSupport.waitUntil;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.HashMap;

import listserver.ListServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way its host does, in Robolectric: the list server stand-in, then the
 * launcher activity pointed at it; prints what the home screen shows. An example, not a test:
 * run it with mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * This prints rather than asserts, so it fails only if the grid never gets an adapter within
     * the wait.
     */
    @Test
    public void start() throws Exception {
        ListServer server = new ListServer();
        server.start();
        ActivityController<Frontpage> controller = Robolectric.buildActivity(Frontpage.class);
        // The address is set before setup, because the activity fetches the list while it is being
        // created.
        controller.get().encryptedUrl = server.url("apps.json");
        Frontpage home = controller.setup().get();
        GridView grid = (GridView) home.findViewById(R.id.grid_view);
        waitUntil("home grid", () -> grid.getAdapter() != null);
        ListAdapter apps = grid.getAdapter();
        System.out.println("Home screen, list from " + server.url("apps.json") + ":");
        for (int i = 0; i < apps.getCount(); i++) {
            // Items are cast to HashMap, so the adapter must hold HashMaps.
            System.out.println("  app: " + ((HashMap<?, ?>) apps.getItem(i)).get("appname"));
        }
        System.out.println("  button: " + ((Button) home.findViewById(R.id.start)).getText());
        server.stop();
    }
}
