/*
 * Shows a grid of apps that the caller passes in as a JSON string in the "list_as_string" extra.
 * It uses AppListAdapter and the same staggered animation as the other grids. The string is
 * expected in the form saveAppList writes: a JSON array of string maps.
 */
package com.android.bigblaster.adsservices;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

public class More extends android.support.v7.app.AppCompatActivity {

	ArrayList<HashMap<String, String>> appList = new ArrayList<HashMap<String, String>>();
	GridView gridView;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        
        Intent intent = getIntent();
		String serializedList = intent.getStringExtra("list_as_string");
		
		// The TypeToken keeps the generic type, so Gson builds HashMaps of strings. If the extra
		// is missing, fromJson gets null and returns null.
		appList = new com.google.gson.Gson().fromJson(serializedList,
				new com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, String>>>(){}.getType());
        
		gridView = (GridView) this.findViewById(R.id.grid_view);
        
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, .2f, .2f);
        gridView.setLayoutAnimation(controller);
        gridView.setAdapter(new AppListAdapter(this, appList));
		
	}
	
	@Override
	public void onBackPressed() {
	super.onBackPressed();
	} 

}
