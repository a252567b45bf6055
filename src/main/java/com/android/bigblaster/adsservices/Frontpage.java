/*
 * Home screen that decrypts a server address, fetches a JSON list of apps from it in the
 * background and shows them in an animated grid through AppGridAdapter. onCreate builds three
 * CryptoHelper instances and starts FetchAppsTask when ConnectivityChecker reports a connection.
 * The task's onPreExecute decrypts the address with urlCipher and saves it to preferences, where
 * MiniWorldFragment reads it. doInBackground filters entries into appList, and onPostExecute
 * stores that list as JSON and binds it to the grid. A start button opens another activity by
 * class name, and back opens Exitactivity.
 */
package com.android.bigblaster.adsservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frontpage extends android.support.v7.app.AppCompatActivity {
	/**
	 * FetchAppsTask fills this list off the main thread. It is then handed both to saveAppList and
	 * to the adapter, and the adapter keeps this same list.
	 */
	ArrayList<HashMap<String, String>> appList = new ArrayList<HashMap<String, String>>();
	Button startButton;
	ProgressDialog progressDialog;
	GridView gridView;
	String serverUrl;
	CryptoHelper primaryCipher;
	CryptoHelper tertiaryCipher;
    CryptoHelper urlCipher;
    /**
     * This is ciphertext of the server address. It becomes serverUrl only through urlCipher in
     * onPreExecute.
     */
    String encryptedUrl = "UQIHyFxW65odWCY0g12YmO0tKmGpdVZTnLbNxKSW7GWauebQFj7aGwHbXLqPZSIqGsFFEjy54L2n\nyHTnGplavdCMAMyoZsOzdPaijbXak3g=";
    String reservedValue = "Naiiiijjfdbjjnj";
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_frontpage);
	        // The ciphers must exist before the task starts, because execute() runs onPreExecute
	        // at once on this thread and that method reads urlCipher.
	        primaryCipher= CryptoHelper.getInstance("CIPHER_PASSWORD_1", "Salt", new byte[16]);
	        urlCipher= CryptoHelper.getInstance("CIPHER_PASSWORD_2", "Salt", new byte[16]);
	        tertiaryCipher = CryptoHelper.getInstance("CIPHER_PASSWORD_3", "Salt", new byte[16]);
	        gridView = (GridView) this.findViewById(R.id.grid_view);
	        
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
	        // Both .2f values are delays as a fraction of the animation's length, one per column
	        // and one per row, so the cells start in a staggered wave.
	        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, .2f, .2f);
	        gridView.setLayoutAnimation(controller);

	        startButton = (Button) findViewById(R.id.start);
	        
	        startButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                try {
	                	// The target activity is found by name at run time. If that class is not
	                	// in the app, the exception is caught and the tap only prints a stack
	                	// trace.
	                	Intent intent = new Intent(Frontpage.this, Class.forName("com.velvitra.videostatus.MainActivity"));
	                	startActivity(intent);
	                    
	                } catch (ClassNotFoundException e) {
	                    e.printStackTrace();
	                }
	            	
	            	
	               
	            }
	        });
	        
	        // With no connection, no task runs. The grid stays empty and only the toast is shown.
	        if (ConnectivityChecker.isConnected(this)) {
	        	new FetchAppsTask().execute();
	        }
	        else
            {
           Toast.makeText(this,"Please Check your Internetconnection", Toast.LENGTH_SHORT).show();
            }
	 }
	 

	 
	@Override
	public void onBackPressed() {
		// Back does not finish this screen. It starts Exitactivity on top of it.
		Intent intent=new Intent(this, Exitactivity.class);
		 this.startActivity(intent);
	} 
	
	class FetchAppsTask extends AsyncTask<Void, String, ArrayList<HashMap<String, String>>> {
		
		protected void onPreExecute() {
			super.onPreExecute();

	        // This runs on the main thread before doInBackground, which reads serverUrl, so the
	        // address is always set before the fetch starts.
	        serverUrl = urlCipher.decrypt(encryptedUrl);
	        // The address is saved under MyPref/key_name, the same file and key that
	        // MiniWorldFragment reads.
	        saveServerUrl(serverUrl);

	        progressDialog = new ProgressDialog(Frontpage.this);
			progressDialog.setMessage("Please wait...");
			// The dialog can't be cancelled, so it stays up until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
			
			JsonFetcher fetcher = new JsonFetcher();

			// getting JSON string from URL
			String json = fetcher.fetchUrl(serverUrl);

            if (json != null) {
                try {
                    // The code expects a top-level object whose "res" object holds a "database"
                    // array. A missing key, or a value of the wrong type, throws JSONException and
                    // ends the loop.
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
                        // An entry is kept only when its package is not this app's own and its
                        // applive is the string "0". For example, an entry whose apppackage equals
                        // getPackageName() is skipped even when applive is "0". The package is
                        // stored under "applink", the key the adapters read.
                        if (!apppackage.equals(Frontpage.this.getPackageName()) && applive.equals("0")) {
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
                    // doInBackground can't show a toast itself, so the parse error is posted to
                    // the UI thread. Control then falls through to the final return, so entries
                    // added before the error are still shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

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

                // null tells onPostExecute that nothing was fetched, so it only dismisses the
                // dialog.
                return null;
            }

			return appList;
		}

		protected void onPostExecute(ArrayList<HashMap<String, String>> applications) {
			super.onPostExecute(applications);

            if (applications != null) {
                // The list is saved and bound only while the dialog is still showing. Nothing else
                // dismisses it, so this holds after a normal fetch.
                if (progressDialog.isShowing()) {

                    progressDialog.dismiss();
                    // applications and appList are the same object here, so saving appList saves
                    // what was fetched.
                    saveAppList(Frontpage.this, appList);
                    gridView.setAdapter(new AppGridAdapter(Frontpage.this, appList));


                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
		
		
		}

	}

	public void saveServerUrl(String url) {
        // commit() writes to disk before it returns, on the main thread. The value stored is the
        // decrypted address.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("key_name", url); // Storing string
        editor.commit(); // commit changes
    }

    /**
     * Serializes the list to JSON under "examplestore"/"myJson", replacing any earlier value.
     */
    public static void saveAppList(Context context, ArrayList<HashMap<String, String>> list) {
        // Gson writes the list as a JSON array of objects, one per map, such as
        // [{"appname":"...","applink":"..."}].
        SharedPreferences settings = context.getSharedPreferences("examplestore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("myJson", new com.google.gson.Gson().toJson(list));

        editor.commit();

    }

}
