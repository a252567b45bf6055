/*
 * Fragment that shows the same kind of app grid as Frontpage, but reads its server address from
 * preferences instead of decrypting it. onCreateView inflates the grid, loads the address stored
 * under MyPref/key_name, and starts FetchAppsTask when there is a connection. The task parses the
 * same JSON shape, keeps the same entries and binds them with AppGridAdapter. If no address has
 * been saved yet, the URL is null. new URL(null) then throws inside JsonFetcher, so the task shows
 * the "Couldn't get json" toast.
 */
package com.android.bigblaster.adsservices;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiniWorldFragment extends Fragment {

	/**
	 * This list is replaced at the start of each fetch. Each adapter keeps the list from the fetch
	 * that bound it.
	 */
	ArrayList<HashMap<String, String>> appList = new ArrayList<HashMap<String, String>>();
	GridView gridView;
	String savedServerUrl;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

		View root = layoutInflater.inflate(R.layout.miniworldfragment, container, false);
		gridView = root.findViewById(R.id.grid_view);
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.grid_item_anim);
		GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, .2f, .2f);
		gridView.setLayoutAnimation(controller);
		// The address is read each time the view is created, so one saved later is used the next
		// time the view is built.
		savedServerUrl = getSavedServerUrl();
		if (ConnectivityChecker.isConnected(getActivity())) {
			new FetchAppsTask().execute();
		}

		return root;
	}

	public String getSavedServerUrl() {
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// null is the default when nothing has been saved under key_name.
		return sharedPreferences.getString("key_name", null);
	}

	class FetchAppsTask extends AsyncTask<Void, String, ArrayList<HashMap<String, String>>> {

		// Taken when the task is made: getActivity() is null once the fragment is detached, which
		// can happen while the fetch still runs.
		final Activity host = getActivity();

		protected void onPreExecute() {
			super.onPreExecute();
			// Each fetch fills a fresh list, so a recreated view shows every app once.
			appList = new ArrayList<HashMap<String, String>>();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {

			JsonFetcher fetcher = new JsonFetcher();

			// getting JSON string from URL
			String json = fetcher.fetchUrl(savedServerUrl);

            if (json != null) {
                try {
                    // This is the same shape Frontpage expects: an array at res.database. A
                    // missing key raises JSONException.
                    JSONArray appsJson = new JSONObject(json).getJSONObject("res").getJSONArray("database");

                    for (int i = 0; i < appsJson.length(); i++) {

                        JSONObject c = appsJson.getJSONObject(i);


                        String id = c.getString("id");
                        String appname = c.getString("appname");
                        String appicon = c.getString("appicon");
                        String appbanner = c.getString("appbanner");
                        String apprating = c.getString("apprating");
                        String appdownload = c.getString("appdownload");
                        String applive = c.getString("applive");
                        String apppackage = c.getString("apppackage");
                        String appcategory = c.getString("appcategory");

                        final HashMap<String, String> map = new HashMap<String, String>();
                        // This is the same filter as Frontpage. It drops this app's own package
                        // and any entry whose applive is not "0".
                        if (!apppackage.equals(host.getPackageName()) && applive.equals("0")) {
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

                    return appList;


                } catch (final JSONException e) {
                    // Errors are shown through the host activity.
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(host,
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            } else {
                // A failed fetch, or one with a null URL, ends here. The null return makes
                // onPostExecute leave the grid as it was.
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(host,
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

                return null;
            }

			return appList;
		}

		protected void onPostExecute(ArrayList<HashMap<String, String>> applications) {
			super.onPostExecute(applications);

            if (applications != null) {
                // gridView is the grid from the onCreateView call that started this task. host is
                // the context for the adapter and for its dialogs.
                gridView.setAdapter(new AppGridAdapter(host, appList));
            }

		}

	}
}
