/*
 * Shows a screen of five horizontal app carousels filled from one JSON feed whose URL is read from
 * shared preferences. onCreate wires the views and starts LoadAppsTask when a connection is
 * reported. It then sets up the layout managers and the five "more" links. The task fetches and
 * parses the feed off the main thread and sorts each entry into one of five list fields by its
 * category, and handleResult then builds one RecyclerAppAdapter per list on the main thread. The
 * list fields are shared by the background parse, the adapters and the click handlers, which pass
 * a list as a JSON string to the More activity.
 */
package com.android.bigblaster.adsservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose five lists are filled in place by LoadAppsTask; each list is created once per
 * instance, so the entries from one load remain until the activity is recreated.
 */
public class CoverFlowActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView recentLaunchView;
    private RecyclerView trendingView;
    private RecyclerView popularView;
    private RecyclerView improveView;

    private RecyclerAppAdapter recyclerAdapter;
    private RecyclerAppAdapter recentLaunchAdapter;
    private RecyclerAppAdapter trendingAdapter;
    private RecyclerAppAdapter popularAdapter;
    private RecyclerAppAdapter improveAdapter;



    /**
     * Each "more" link opens More for one list; the pairing set in onCreate is not in id order,
     * for example more1 is the improve list and more5 is the category "1" list.
     */
    TextView moreRecycler,moreImprove,moreRecentLaunch,moreTrending,morePopular;
    private ProgressDialog progressDialog;
    /**
     * Entries with appcategory "1"; every list holds one map per app with keys id, appname,
     * appicon, appbanner, apprating, appdownload, applive and applink.
     */
    ArrayList<HashMap<String, String>> recyclerApps = new ArrayList<HashMap<String, String>>();
    /**
     * Entries with appcategory "2".
     */
    ArrayList<HashMap<String, String>> recentLaunchApps = new ArrayList<HashMap<String, String>>();


    /**
     * The lists for appcategory "3", "4" and "5", in declaration order.
     */
    ArrayList<HashMap<String, String>> trendingApps = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> popularApps = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> improveApps = new ArrayList<HashMap<String, String>>();

    /**
     * Helpers built in onCreate, each from its own password string with a shared salt.
     */
    CryptoHelper tertiaryCrypto;
    CryptoHelper secondaryCrypto;
    /**
     * Feed URL from getSavedServerUrl; null when nothing was stored, and read by the background
     * task.
     */
    String savedServerUrl;
    CryptoHelper primaryCrypto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources.Layout.activity_coverflow);
        recyclerView = (RecyclerView) findViewById(Resources.Id.recycler_view);
        recentLaunchView = (RecyclerView) findViewById(Resources.Id.recentslauch);
        popularView = (RecyclerView) findViewById(Resources.Id.popapps);
        trendingView = (RecyclerView) findViewById(Resources.Id.trendingapp);
        improveView = (RecyclerView) findViewById(Resources.Id.improve);

        moreImprove = (TextView) findViewById(Resources.Id.more1);
        moreRecentLaunch = (TextView) findViewById(Resources.Id.more2);
        moreTrending = (TextView) findViewById(Resources.Id.more3);
        morePopular = (TextView) findViewById(Resources.Id.more4);
        moreRecycler = (TextView) findViewById(Resources.Id.more5);
        // Set before the task is started, so the background thread sees the value.
        savedServerUrl = getSavedServerUrl();
        String pass1 = "CRYPTO_PASSWORD_1";
        String pass2 = "CRYPTO_PASSWORD_2";
        String pass3 = "CRYPTO_PASSWORD_3";
        // All three helpers share the salt string and each gets its own new 16-byte array; only
        // the password differs.
        primaryCrypto = CryptoHelper.getInstance(pass1, "Salt", new byte[16]);
        secondaryCrypto = CryptoHelper.getInstance(pass2, "Salt", new byte[16]);
        tertiaryCrypto = CryptoHelper.getInstance(pass3, "Salt", new byte[16]);

        // The fetch starts only when a connection is reported; otherwise no carousel gets an
        // adapter and each more link sends an empty list.
        if(ConnectivityChecker.isConnected(this) ){
            new LoadAppsTask().execute();
        }else {
            Toast.makeText(this,"Please Check your Internetconnection",Toast.LENGTH_SHORT).show();
        }

        // Setting layout managers after execute() is still in time, because onPostExecute, where
        // adapters are attached, runs on the main thread only after onCreate returns. Each
        // carousel needs its own manager instance, since a LayoutManager can be attached to only
        // one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recentLaunchView.setLayoutManager(linearLayoutManager1);
        recentLaunchView.setItemAnimator(new DefaultItemAnimator());


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        popularView.setLayoutManager(linearLayoutManager2);
        popularView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        improveView.setLayoutManager(linearLayoutManager3);
        improveView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        trendingView.setLayoutManager(linearLayoutManager4);
        trendingView.setItemAnimator(new DefaultItemAnimator());


        // Held in a final local so the anonymous click listeners can build intents with it.
        final Context mContext = CoverFlowActivity.this;

        moreImprove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // creating gson object
                final Gson gson = new Gson();
                // Serialises the whole list as a JSON array of objects keyed like the maps, e.g.
                // [{"id":"7","appname":...}], which More receives under "list_as_string"; with no
                // fetch this is [].
                final String list_to_string = gson.toJson(improveApps);
                Intent i = new Intent(mContext, More.class);
                i.putExtra("list_as_string", list_to_string);
                startActivity(i);
            }
        });
        // Same hand-off for the category "2" list.
        moreRecentLaunch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // creating gson object
                final Gson gson = new Gson();
                final String list_to_string = gson.toJson(recentLaunchApps);
                Intent i = new Intent(mContext, More.class);
                i.putExtra("list_as_string", list_to_string);
                startActivity(i);
            }
        });
        // Same hand-off for the category "3" list.
        moreTrending.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // creating gson object
                final Gson gson = new Gson();
                final String list_to_string = gson.toJson(trendingApps);
                Intent i = new Intent(mContext, More.class);
                i.putExtra("list_as_string", list_to_string);
                startActivity(i);
            }
        });
        // Same hand-off for the category "4" list.
        morePopular.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // creating gson object
                final Gson gson = new Gson();
                final String list_to_string = gson.toJson(popularApps);
                Intent i = new Intent(mContext, More.class);
                i.putExtra("list_as_string", list_to_string);
                startActivity(i);
            }
        });
        // Same hand-off for the category "1" list.
        moreRecycler.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // creating gson object
                final Gson gson = new Gson();
                final String list_to_string = gson.toJson(recyclerApps);
                Intent i = new Intent(mContext, More.class);
                i.putExtra("list_as_string", list_to_string);
                startActivity(i);
            }
        });
    }

    /**
     * Reads "key_name" from the private "MyPref" store and returns null when that key was never
     * written, in which case the fetch receives a null URL.
     */
    public String getSavedServerUrl()
    {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        return preferences.getString("key_name", null);
    }

    /**
     * Only delegates, so Back finishes the activity as usual.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Works on the outer activity's fields: it writes the five lists and progressDialog, so each
     * execute() appends to the lists instead of replacing them.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown as non-cancelable so the user cannot close it; handleResult attaches adapters
            // only while it is still showing.
            progressDialog = new ProgressDialog(CoverFlowActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Fetches the feed and fills the five lists. Returns recyclerApps as a non-null marker on
         * success or on a parse error, and null only when the fetch gave no text; the caller uses
         * only that null check, not the returned list's contents.
         */
        protected ArrayList<HashMap<String, String>> loadApps(Void... params) {
            JsonFetcher fetcher = new JsonFetcher();
            String json = fetcher.fetchUrl(savedServerUrl);
            if (json != null) {
                try {
                    JSONObject jObject = new JSONObject(json);
                    // Expects {"res":{"database":[...]}}; a missing key or a wrong type throws
                    // JSONException, which is handled below.
                    JSONArray jArray = jObject.getJSONObject("res").getJSONArray("database");

                    for (int i = 0; i < jArray.length(); ++i) {
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        // getString throws when any of these nine keys is absent, so one
                        // incomplete entry ends the loop; entries added before it stay in their
                        // lists.
                        String id = jsonObject.getString("id");
                        String appname = jsonObject.getString("appname");
                        String appicon = jsonObject.getString("appicon");
                        String appbanner = jsonObject.getString("appbanner");
                        String apprating = jsonObject.getString("apprating");
                        String appdownload = jsonObject.getString("appdownload");
                        String applive = jsonObject.getString("applive");
                        String apppackage = jsonObject.getString("apppackage");
                        String appcategory = jsonObject.getString("appcategory");
                        // An entry is kept only if its package differs from this app's and applive
                        // is "0", and its category picks the list. Example: appcategory "3" with
                        // applive "0" and another app's package goes to trendingApps; the same
                        // entry with applive "1", with this app's package, or with category "6" is
                        // dropped.
                        if (appcategory.equals("1") && !apppackage.equals(getPackageName()) && applive.equals("0")) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", id);
                            map.put("appname", appname);
                            map.put("appicon", appicon);
                            map.put("appbanner", appbanner);
                            map.put("apprating", apprating);
                            map.put("appdownload", appdownload);
                            map.put("applive", applive);
                            // The package name is stored under "applink", not "apppackage".
                            map.put("applink", apppackage);

                            recyclerApps.add(map);

                        } else if (appcategory.equals("2") && !apppackage.equals(getPackageName()) && applive.equals("0")) {
                            HashMap<String, String> mapone = new HashMap<String, String>();
                            mapone.put("id", id);
                            mapone.put("appname", appname);
                            mapone.put("appicon", appicon);
                            mapone.put("appbanner", appbanner);
                            mapone.put("apprating", apprating);
                            mapone.put("appdownload", appdownload);
                            mapone.put("applive", applive);
                            mapone.put("applink", apppackage);

                            recentLaunchApps.add(mapone);
                        } else if (appcategory.equals("3") && !apppackage.equals(getPackageName()) && applive.equals("0")) {
                            HashMap<String, String> maptwo = new HashMap<String, String>();
                            maptwo.put("id", id);
                            maptwo.put("appname", appname);
                            maptwo.put("appicon", appicon);
                            maptwo.put("appbanner", appbanner);
                            maptwo.put("apprating", apprating);
                            maptwo.put("appdownload", appdownload);
                            maptwo.put("applive", applive);
                            maptwo.put("applink", apppackage);

                            trendingApps.add(maptwo);

                        } else if (appcategory.equals("4") && !apppackage.equals(getPackageName()) && applive.equals("0")) {
                            HashMap<String, String> mapthree = new HashMap<String, String>();
                            mapthree.put("id", id);
                            mapthree.put("appname", appname);
                            mapthree.put("appicon", appicon);
                            mapthree.put("appbanner", appbanner);
                            mapthree.put("apprating", apprating);
                            mapthree.put("appdownload", appdownload);
                            mapthree.put("applive", applive);
                            mapthree.put("applink", apppackage);

                            popularApps.add(mapthree);

                        }
                        else if (appcategory.equals("5") && !apppackage.equals(getPackageName()) && applive.equals("0")) {
                            HashMap<String, String> mapfour = new HashMap<String, String>();
                            mapfour.put("id", id);
                            mapfour.put("appname", appname);
                            mapfour.put("appicon", appicon);
                            mapfour.put("appbanner", appbanner);
                            mapfour.put("apprating", apprating);
                            mapfour.put("appdownload", appdownload);
                            mapfour.put("applive", applive);
                            mapfour.put("applink", apppackage);

                            improveApps.add(mapfour);

                        }
                    }
                    // Returned only as a non-null signal; all five lists are already filled in
                    // place.
                    return recyclerApps;
                } catch (final JSONException e) {
                    // Toasts have to be shown on the main thread, so they are posted from the
                    // background thread through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    // Still non-null, so handleResult attaches adapters with whatever entries were
                    // parsed before the error.
                    return recyclerApps;
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
            // Null makes handleResult only dismiss the dialog.
            return null;
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
            // Runs on the background thread; all UI work in loadApps is posted through
            // runOnUiThread.
            return loadApps(params);
        }


        /**
         * Runs on the main thread through onPostExecute. Adapters are created only when the result
         * is non-null and the dialog is still showing.
         */
        protected void handleResult(
                ArrayList<HashMap<String, String>> apps
        ) {
            super.onPostExecute(apps);
            if (apps != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Each adapter is given the field list, not apps; for recyclerApps the two are
                    // the same object.
                    recyclerAdapter = new RecyclerAppAdapter(recyclerApps,CoverFlowActivity.this);
                    recyclerView.setAdapter(recyclerAdapter);


                    recentLaunchAdapter = new RecyclerAppAdapter(recentLaunchApps,CoverFlowActivity.this);
                    recentLaunchView.setAdapter(recentLaunchAdapter);



                    trendingAdapter = new RecyclerAppAdapter(trendingApps,CoverFlowActivity.this);
                    trendingView.setAdapter(trendingAdapter);


                    popularAdapter = new RecyclerAppAdapter(popularApps,CoverFlowActivity.this);
                    popularView.setAdapter(popularAdapter);


                    improveAdapter = new RecyclerAppAdapter(improveApps,CoverFlowActivity.this);
                    improveView.setAdapter(improveAdapter);
                }

            } else {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> apps) {
            // Forwards to handleResult, which does all the post-load work.
            handleResult(apps);
        }

    }
}
