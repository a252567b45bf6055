/*
 * Shows an exit screen with a grid of other apps and three buttons. The grid comes from a
 * Gson-encoded list cached under "myJson" in the "examplestore" preferences when one exists.
 * Otherwise, if a connection is reported, ExitLoadAppsTask fetches the feed at the URL saved in
 * "MyPref" and fills appList in the background. Yes clears "examplestore" and ends the process, No
 * opens a main activity looked up by class name, and Rate Us opens this app's store page.
 */
package com.android.bigblaster.adsservices;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exitactivity extends AppCompatActivity {
    GridView appGrid;
    ProgressDialog progressDialog;
    /**
     * Filled either from the cache or by the task; the grid adapter is given this list itself.
     */
    ArrayList<HashMap<String, String>> appList = new ArrayList<HashMap<String, String>>();


    Button yesButton,noButton,rateUsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources.Layout.activity_exitactivity);
        appGrid = (GridView) findViewById(Resources.Id.grid_view);
        Animation gridAnimation = AnimationUtils.loadAnimation(this, Resources.Anim.grid_item_anim);
        // Each grid cell starts its animation 0.2 of the animation's duration after the previous
        // column and row, which gives a staggered entry.
        GridLayoutAnimationController gridAnimationController = new GridLayoutAnimationController(gridAnimation, 0.2f, 0.2f);
        appGrid.setLayoutAnimation(gridAnimationController);

        yesButton = (Button) findViewById(Resources.Id.yes);
        noButton = (Button) findViewById(Resources.Id.no);
        rateUsButton = (Button) findViewById(Resources.Id.rateus);
        // Set before any task can start, so the background fetch sees it.
        savedServerUrl = getSavedServerUrl();
        rateUsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // market: links are handled by an installed store app, if there is one.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // Without a store app for market: links, the store's web page opens instead.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        yesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing this store also removes the cached "myJson" list, so the next exit
                // screen has no cache to show.
                SharedPreferences settings = getSharedPreferences("examplestore", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                // commit writes synchronously, so the cleared values are saved before the process
                // is killed below; apply might not finish in time.
                editor.commit(); // commit changes
                // The task is sent to the background first, then the process is killed;
                // System.exit follows in case the kill call returns.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);

            }
        });
        noButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The target class is resolved by name at run time; if it is missing, the
                // exception is only printed and the exit screen stays open.
                try {
                    // Open the main activity instead of exiting
                    Intent intent = new Intent(Exitactivity.this, Class.forName("com.velvitra.videostatus.MainActivity"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        // In a new instance appList is empty here, so this branch runs; when a cache exists it is
        // parsed twice, once for the test and once to keep.
        if (appList.size() == 0) {
            if (!loadCachedApps(this).isEmpty()) {
                appList = loadCachedApps(this);
                appGrid.setAdapter(new AppGridAdapter(this, appList));
            } else {
                // With no cache and no connection, the grid gets no adapter.
                if(ConnectivityChecker.isConnected(this) ){
                    new ExitLoadAppsTask().execute();
                }else {
                    Toast.makeText(this,"Please Check your Internetconnection",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Returns a new empty list when nothing is cached; otherwise it decodes the stored JSON.
     */
    public static ArrayList<HashMap<String, String>> loadCachedApps(Context context) {
        SharedPreferences settings = context.getSharedPreferences("examplestore", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String myJson = settings.getString("myJson", "");
        if (myJson.isEmpty()) {
            return new ArrayList<HashMap<String, String>>();
        } else {
            // The TypeToken keeps the generic element type, which a plain class literal would lose
            // to erasure, so Gson builds HashMap<String, String> elements.
            Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType();
            return gson.fromJson(myJson, type);
        }
    }
    /**
     * Feed URL read in onCreate; null if "key_name" was never stored in "MyPref".
     */
    String savedServerUrl;
    public String getSavedServerUrl()
    {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        return preferences.getString("key_name", null);
    }

    /**
     * Same fetch flow as the carousel screen's task, but every kept entry goes into the single
     * appList.
     */
    private class ExitLoadAppsTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Exitactivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Returns appList as a non-null marker after a full or partly failed parse, and null when
         * the fetch gave no text.
         */
        protected ArrayList<HashMap<String, String>> loadApps(Void... params) {
            JsonFetcher fetcher = new JsonFetcher();
            String json = fetcher.fetchUrl(savedServerUrl);
            if (json != null) {
                try {
                    JSONObject jObject = new JSONObject(json);
                    JSONArray jArray = jObject.getJSONObject("res").getJSONArray("database");

                    for (int i = 0; i < jArray.length(); ++i) {
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        String id = jsonObject.getString("id");
                        String appname = jsonObject.getString("appname");
                        String appicon = jsonObject.getString("appicon");
                        String appbanner = jsonObject.getString("appbanner");
                        String apprating = jsonObject.getString("apprating");
                        String appdownload = jsonObject.getString("appdownload");
                        String applive = jsonObject.getString("applive");
                        String apppackage = jsonObject.getString("apppackage");
                        // appcategory is not used for filtering here, but an entry without it
                        // still throws and ends the loop.
                        String appcategory = jsonObject.getString("appcategory");

                        // Keeps entries from other packages whose applive is "0"; for example, an
                        // entry with applive "1" is skipped whatever its category.
                        if (!apppackage.equals(getPackageName()) && applive.equals("0")){
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", id);
                        map.put("appname", appname);
                        map.put("appicon", appicon);
                        map.put("appbanner", appbanner);
                        map.put("apprating", apprating);
                        map.put("appdownload", appdownload);
                        map.put("applive", applive);
                        map.put("applink", apppackage);
                        appList.add(map);
                }
                }
                    // Returned as a non-null signal; the entries are already in appList.
                    return appList;
                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    // Non-null, so the grid still shows the entries parsed before the error.
                    return appList;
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
            return null;
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
            return loadApps(params);
        }


        /**
         * Attaches the grid only when the result is non-null and the dialog is still showing; a
         * null result only dismisses the dialog.
         */
        protected void handleResult(
                ArrayList<HashMap<String, String>> apps
        ) {
            super.onPostExecute(apps);
            if (apps != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // The adapter is given the appList field, the same list that loadApps
                    // returned.
                    appGrid.setAdapter(new AppGridAdapter(Exitactivity.this, appList));
                }

            } else {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> apps) {
            // Forwards to handleResult on the main thread.
            handleResult(apps);
        }

    }
}
