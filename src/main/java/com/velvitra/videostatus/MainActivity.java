/*
 * Runs the main screen's three tabs: a latest video list, a popular video list, and a grid of
 * files in the app's folder on external storage. Each list tab starts an AsyncTask that decrypts a
 * URL with cipher, fetches JSON through UrlFetcher and fills five parallel string lists. It then
 * binds titles and thumbnails, with ad markers, to a VideoListAdapter, and a tap maps the
 * adapter's id back to the path and title sent to second. Each tab first needs write-storage
 * permission, and the start-up request loads the latest tab once it is granted.
 */
package com.velvitra.videostatus;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.bigblaster.adsservices.CoverFlowActivity;
import com.android.bigblaster.adsservices.CryptoHelper;
import com.android.bigblaster.adsservices.Exitactivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
    private String logTag = MainActivity.class.getSimpleName();
    private static String jsonEndpoint = "Video_Songs_Status/video_json.php?";
    private static String popularEndpoint = "Video_Songs_Status/video_popular.php?";
    /**
     * Shared by both load tasks: each task's onPreExecute creates and shows a new dialog, and its
     * onPostExecute dismisses whichever dialog the field holds at that point.
     */
    private ProgressDialog progressDialog;
    String popularJson;

    /**
     * Parallel lists for the latest tab: entry i of ids, times, titles, paths and thumbs describes
     * the same video, in the order the server listed it.
     */
    ArrayList<String> ids = new ArrayList<String>();
    ArrayList<String> times = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> paths = new ArrayList<String>();
    ArrayList<String> thumbs = new ArrayList<String>();
    String latestJson;
    /**
     * Parallel lists for the popular tab, kept the same way as the latest lists and read by the
     * popular list's click handler.
     */
    ArrayList<String> popularIds = new ArrayList<>();
    ArrayList<String> popularTimes = new ArrayList<>();
    ArrayList<String> popularTitles = new ArrayList<>();
    ArrayList<String> popularPaths = new ArrayList<>();
    ArrayList<String> popularThumbs = new ArrayList<>();
    Context context = this;
    /**
     * These static view fields are reassigned in each onCreate, and the click handlers and load
     * tasks reach the lists through them.
     */
    static ImageView latestButton;
    static ImageView popularButton;
    static ImageView downloadsButton;
    static ImageView adsButton;
    static ListView latestList;
    static ListView popularList;
    File appDirectory;
    /**
     * Starts at 0, and the latest and popular buttons set it to 1 and 2. The load tasks read it on
     * their background threads, so each button sets it before starting its task.
     */
    int currentTab = 0;
    ScrollView scrollView;
    /**
     * Parallel arrays for the downloads grid: entry i holds the absolute path and the name of the
     * same file.
     */
    private String[] fileNames = new String[0];
    private String[] filePaths = new String[0];
    private File[] files;

    NonScrollListView gridView;
    PreferenceHelper preferenceHelper;

    LinearLayout rootLayout;
    LinearLayout adsContainer;
    private YoYo.YoYoString bounceAnimation;
    // failed banner loads; only the first one falls back to the other network
    int bannerFailures = 0;

    /**
     * Ciphertexts that each load task passes to cipher.decrypt; the plain text of
     * encryptedConfigTwo is the URL that gets fetched.
     */
    String encryptedConfigOne = "WHdYW+eD/oT5a8o7QKSVi6ibDJKi+lw3wY8+gU1n0UGdBAfKmiX8kw4Kawjn3aHp";
    String encryptedConfigTwo = "1e+CTqYqloGYXtJEf7rJHYn+9FU9ExA6UTatHSompTT96KrmRm4fCY6MHJo8QLzzv2eJ9czo0agm\n" +
            "jvn96RryyRThDfTunaR95SgFMMZfvwoGdljg+jMwhNqYqUwCVPExu7i2kyobdXuj4WpkOLKgjQ==";
    CryptoHelper cipher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rootLayout = (LinearLayout)findViewById(R.id.root);
        adsContainer = (LinearLayout)findViewById(R.id.btnadsview);

        preferenceHelper = new PreferenceHelper(getBaseContext());

        // The banner is requested only if a network is connected when the activity is created;
        // otherwise this screen shows no banner.
        if(NetworkUtil.isNetworkConnected(getBaseContext())){
            loadBannerAd((RelativeLayout)findViewById(R.id.bnr),context,AdIds.adMobUnitId1 );
        }

        // The bounce repeats without end on the ads button container, and onDestroy stops it.
        bounceAnimation = YoYo.with(Techniques.Bounce)
                .duration(1200)
                .repeat(YoYo.INFINITE)
                .playOn(findViewById(R.id.btnadsview));


        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // cipher has to exist before requestStorageAndLoad below, because when permission is
        // already granted that call starts LatestLoadTask, whose background work decrypts with
        // cipher.
        cipher = CryptoHelper.getInstance("ENCRYPTION_KEY_PLACEHOLDER","SALT_PLACEHOLDER" , new byte[16]);

        // latestList is assigned only after this call, but the task's onPostExecute is posted to
        // the UI thread, which stays busy in onCreate until it returns, so the field is set before
        // the adapter is bound.
        requestStorageAndLoad();
        latestList = (ListView) findViewById(R.id.list_item);
        popularList = (ListView) findViewById(R.id.list_item1);
        latestButton = (ImageView) findViewById(R.id.btn1);
        popularButton = (ImageView) findViewById(R.id.btn2);
        downloadsButton = (ImageView) findViewById(R.id.btn3);
        adsButton = (ImageView) findViewById(R.id.btnads);
        gridView = (NonScrollListView) findViewById(R.id.gridview);
        scrollView = (ScrollView) findViewById(R.id.scooll);
        // The latest tab is shown as selected at start, matching the load that
        // requestStorageAndLoad starts.
        latestButton.setImageResource(R.drawable.lat3);
        latestList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // The id is the row's video index in paths and titles; ad slots take no clicks.
                Intent i = new Intent(MainActivity.this, second.class);
                i.putExtra("message1", paths.get((int) id));
                i.putExtra("message2", titles.get((int) id));
                startActivity(i);
            }
        });
        popularList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View itemView,
                                    int position, long id) {
                Intent i = new Intent(MainActivity.this, second.class);
                // The adapter's id indexes the popular lists the same way it indexes the latest
                // lists.
                i.putExtra("message1", popularPaths.get((int) id));
                i.putExtra("message2", popularTitles.get((int) id));
                startActivity(i);
            }
        });
        latestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission()) {
                    latestButton.setImageResource(R.drawable.lat3);
                    popularButton.setImageResource(R.drawable.pop);
                    downloadsButton.setImageResource(R.drawable.dow);
                    // Set before execute so the background fetch sees tab 1; each tap starts a
                    // fresh fetch and parse.
                    currentTab = 1;
                    scrollView.setVisibility(View.GONE);
                    popularList.setVisibility(View.GONE);
                    latestList.setVisibility(View.VISIBLE);
                    new LatestLoadTask().execute();
                }else {
                    requestStoragePermission();
                }
            }
        });
        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,CoverFlowActivity.class);
                startActivity(i);
            }
        });
        popularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission()) {
                    latestButton.setImageResource(R.drawable.lat);
                    popularButton.setImageResource(R.drawable.pop3);
                    downloadsButton.setImageResource(R.drawable.dow);
                    // Set before execute, because PopularLoadTask fetches only when it reads 2
                    // here.
                    currentTab = 2;
                    scrollView.setVisibility(View.GONE);
                    latestList.setVisibility(View.GONE);
                    popularList.setVisibility(View.VISIBLE);
                    new PopularLoadTask().execute();
                }else {
                    requestStoragePermission();
                }

            }
        });
        downloadsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission()) {
                    showDownloads();
                }else {
                    requestStoragePermission();
                }

            }
        });
    }

    /**
     * Requests storage from a tab tap with code 1, which onRequestPermissionsResult does not act
     * on, so the user taps the tab again after granting. If the permission is already granted
     * nothing happens, and if it was permanently denied a snackbar offers the system settings.
     */
    private void requestStoragePermission() {
        PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onShowRationale() {
                // Request code 1 is used for the tabs' requests; the start's request uses 2.
                android.support.v4.app.ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            @Override
            public void onRequestPermission() {
                android.support.v4.app.ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            @Override
            public void onPermanentlyDenied() {
                Snackbar snackbar = Snackbar.make(rootLayout, getResources().getString(R.string.message_no_storage_permission_snackbar), Snackbar.LENGTH_LONG);
                snackbar.setAction(getResources().getString(R.string.settings), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI for this app opens its own details page in the system
                        // settings, where the permission can be turned on.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);                    }
                });
                snackbar.show();
            }
        });
    }

    /**
     * Used at start: if the permission is already granted the latest list loads at once, otherwise
     * the request uses code 2 so that onRequestPermissionsResult can start the load once it is
     * granted.
     */
    private void requestStorageAndLoad() {
        PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                new LatestLoadTask().execute();
            }

            @Override
            public void onShowRationale() {
                android.support.v4.app.ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

            @Override
            public void onRequestPermission() {
                android.support.v4.app.ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

            @Override
            public void onPermanentlyDenied() {
                Snackbar snackbar = Snackbar.make(rootLayout, getResources().getString(R.string.message_no_storage_permission_snackbar), Snackbar.LENGTH_LONG);
                snackbar.setAction(getResources().getString(R.string.settings), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);                    }
                });
                snackbar.show();
            }
        });
    }

    /**
     * Switches to the downloads view without changing currentTab. It makes sure the folder named
     * after app_name exists at the root of external storage, lists that folder's direct entries
     * into filePaths and fileNames, and binds a new VideoGridAdapter to the grid.
     */
    void showDownloads() {
        latestButton.setImageResource(R.drawable.lat);
        popularButton.setImageResource(R.drawable.pop);
        downloadsButton.setImageResource(R.drawable.iiiii);
        scrollView.setVisibility(View.VISIBLE);
        latestList.setVisibility(View.GONE);
        popularList.setVisibility(View.GONE);

        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            appDirectory = new File( Environment.getExternalStorageDirectory() + File.separator +
                    getResources().getString(R.string.app_name) + "/" );
            // The result of mkdirs is not checked here; the isDirectory test below decides whether
            // the folder gets listed.
            appDirectory.mkdirs();
        }
        // appDirectory keeps its value from an earlier call. If storage is unmounted on the first
        // visit, the adapter gets the empty lists the fields start with.
        if (appDirectory != null && appDirectory.isDirectory()) {
            files = appDirectory.listFiles();

            filePaths = new String[files.length];
            fileNames = new String[files.length];

            for (int i = 0; i < files.length; i++) {
                filePaths[i] = files[i].getAbsolutePath();
                fileNames[i] = files[i].getName();
            }
        }
        VideoGridAdapter adapter = new VideoGridAdapter(this,filePaths,fileNames);
        gridView.setAdapter(adapter);
    }
    /**
     * Builds a SMART_BANNER AdView for the given unit, starts its load and adds it to the
     * container straight away. The container becomes visible only once a banner loads.
     */
    public void loadBannerAd(final RelativeLayout container, final Context context, String adUnitId) {
        final AdView adMobView = new AdView(context);
        adMobView.setAdSize(AdSize.SMART_BANNER);
        adMobView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adMobView.loadAd(adRequest);

        container.addView(adMobView);

        // On failure the banner falls back to the other network, once: when that network fails
        // too, the requests stop. Each attempt adds another view to the same container.
        adMobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // bannerFailures is shared with the other network's listener. The first failure
                // anywhere makes it 1, which is below 2, so the other banner is tried; the next
                // failure makes it 2 and stops the chain.
                if (++bannerFailures < 2) loadFacebookAd(container, context);
            }
        });
    }
    public void loadFacebookAd(final RelativeLayout bnr, final Context context) {
        try {
            // The placement id is trimmed of surrounding whitespace before the banner is built.
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, AdIds.fbPlacementId1.trim(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            bnr.addView(adView);
            adView.setAdListener(new com.facebook.ads.AdListener() {

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    bnr.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    // fall back to the AdMob banner, unless that one failed first
                    if (++bannerFailures < 2) loadBannerAd(bnr, context, AdIds.adMobUnitId1);

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }
            });
            adView.loadAd();
        } catch (Exception e) {
            // a failing banner is ignored
        }
    }

    /**
     * Loads the latest tab. onPreExecute resets the lists and shows a modal dialog, doInBackground
     * fetches and parses off the UI thread, and onPostExecute builds the row markers and binds the
     * list.
     */
    private class LatestLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each load fills fresh lists, so a video shows once however often the tab is tapped.
            ids = new ArrayList<String>();
            times = new ArrayList<String>();
            titles = new ArrayList<String>();
            paths = new ArrayList<String>();
            thumbs = new ArrayList<String>();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            UrlFetcher fetcher = new UrlFetcher();
            String url = cipher.decrypt(encryptedConfigTwo);
            String affiliateId = cipher.decrypt(encryptedConfigOne);
            // Both branches fetch the decrypted URL, so this task fetches for any currentTab,
            // including 0 at start.
            if (currentTab == 1) {
                latestJson = fetcher.fetch(url);
            } else {
                latestJson = fetcher.fetch(url);

            }

            // A null result from fetch is reported as no connection. Parsed rows go into the lists
            // that onPreExecute made fresh for this run.
            if (latestJson != null) {
                try {
                    // Expects an object whose "res" holds a "database" array of entries with id,
                    // video_time, video_title, video_path and video_thub strings. A missing key
                    // throws and ends the loop, and the entries parsed before it stay in the
                    // lists.
                    JSONObject jsonObj = new JSONObject(latestJson);
                    JSONObject json = jsonObj.getJSONObject("res");
                    JSONArray array = json.getJSONArray("database");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject singleJson = array.getJSONObject(i);
                        String id = singleJson.getString("id");
                        ids.add(id);
                        String time = singleJson.getString("video_time");
                        times.add(time);
                        String title = singleJson.getString("video_title");
                        titles.add(title);
                        String path = singleJson.getString("video_path");
                        paths.add(path);
                        String thumb = singleJson.getString("video_thub");
                        thumbs.add(thumb);
                    }
                } catch (final JSONException e) {
                    // Toasts have to be shown on the UI thread, so the error is posted there from
                    // the background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "no internet connected!",
                                Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The check skips dismissing a dialog that is no longer showing.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // 0 marks a video row, 1 a native ad slot after every fifth row
            ArrayList<IntHolder> items = new ArrayList<IntHolder>();
            // One video marker per title, with an ad marker after every fifth. For example, 12
            // titles give 12 zeros with ones after the 5th and 10th, so 14 markers in all.
            for (int i = 0; i < titles.size() ; i++) {
                items.add(new IntHolder(0));
                if ((i+1) % 5 == 0) {
                    items.add(new IntHolder(1));
                }
            }
            // The adapter takes its rows from the markers and each video row's title from titles.
            latestList.setAdapter(new VideoListAdapter(MainActivity.this, titles, thumbs, items));
        }
    }

    /**
     * Loads the popular tab in the same three stages as LatestLoadTask, filling the popular lists
     * instead of the latest ones.
     */
    private class PopularLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            popularIds = new ArrayList<>();
            popularTimes = new ArrayList<>();
            popularTitles = new ArrayList<>();
            popularPaths = new ArrayList<>();
            popularThumbs = new ArrayList<>();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            UrlFetcher fetcher = new UrlFetcher();
            String url = cipher.decrypt(encryptedConfigTwo);
            String affiliateId = cipher.decrypt(encryptedConfigOne);
            // The popular button sets currentTab to 2 before it starts this task, so a tap from
            // that button fetches.
            if (currentTab == 2)
                popularJson = fetcher.fetch(url);
            // Rows go into the fresh popular lists, the same way as in the latest task.
            if (popularJson != null) {
                try {
                    JSONObject jsonObj = new JSONObject(popularJson);
                    JSONObject json = jsonObj.getJSONObject("res");
                    JSONArray array = json.getJSONArray("database");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject singleJson = array.getJSONObject(i);
                        String id = singleJson.getString("id");
                        popularIds.add(id);
                        String time = singleJson.getString("video_time");
                        popularTimes.add(time);
                        String title = singleJson.getString("video_title");
                        popularTitles.add(title);
                        String path = singleJson.getString("video_path");
                        popularPaths.add(path);
                        String thumb = singleJson.getString("video_thub");
                        popularThumbs.add(thumb);

                    }
                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "no internet connected!",
                                Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // 0 marks a video row, 1 a native ad slot after every fifth row
            ArrayList<IntHolder> items = new ArrayList<IntHolder>();
            // Builds the same markers as the latest task: one video marker per title, with an ad
            // marker after every fifth.
            for (int i = 0; i < popularTitles.size() ; i++) {
                items.add(new IntHolder(0));
                if ((i+1) % 5 == 0) {
                    items.add(new IntHolder(1));
                }
            }
            // The adapter reads popularTitles and popularThumbs through the same id mapping as the
            // latest list.
            popularList.setAdapter(new VideoListAdapter(MainActivity.this, popularTitles, popularThumbs, items));
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens Exitactivity instead of finishing this activity, which stays on the back
        // stack.
        Intent in = new Intent(this, Exitactivity.class);
        startActivity(in);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, from the start-up request, is handled; code 1 from the tab buttons does
        // nothing here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The start's request (code 2) loads the latest list once the permission is granted.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LatestLoadTask().execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the infinite bounce started in onCreate.
        bounceAnimation.stop();
        super.onDestroy();
    }

    /**
     * Asks the PackageManager about this app's own package and returns true only for
     * PERMISSION_GRANTED.
     */
    boolean hasStoragePermission() {
        PackageManager packageManager = getPackageManager();
        int checkResult = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());
        return checkResult == PackageManager.PERMISSION_GRANTED;
    }
}
