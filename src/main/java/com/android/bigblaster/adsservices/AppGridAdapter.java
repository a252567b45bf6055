/*
 * Binds a list of string maps to grid cells that show only an icon and a scrolling name, and turns
 * a tap on a cell into a confirm dialog that opens a store page. Each map is read by the keys
 * "appname", "appicon" and "applink". The list is held by reference, so getCount and getView read
 * the caller's list as it is now. A confirmed tap first tries a market: URI and falls back to a
 * web URL when no activity handles it.
 */
package com.android.bigblaster.adsservices;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class AppGridAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater; 
	ArrayList<HashMap<String, String>> data;

	
	public AppGridAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh cell is inflated on every call and convertView is not used, so each call builds
		// new views and new listeners.
		View view = inflater.inflate(R.layout.item_coverflow, null);
		final ImageView iconView = (ImageView) view.findViewById(R.id.image);
		TextView appnameView = (TextView) view.findViewById(R.id.appname);
		TextView ratingView = (TextView) view.findViewById(R.id.rating);
		TextView downloadView = (TextView) view.findViewById(R.id.download);
		Button installButton = (Button)  view.findViewById(R.id.install);
		// Selecting the TextView is what lets it run a marquee when its layout asks for one, so a
		// long name can scroll.
		appnameView.setSelected(true);
		appnameView.setText(data.get(position).get("appname"));
		
			
		appnameView.setSelected(true);
		// The shared item layout has rating, download and install views, but they are hidden here,
		// so a cell shows only the icon and the name.
		ratingView.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
		installButton.setVisibility(View.GONE);

        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        // DiskCacheStrategy.ALL asks Glide to keep icons on disk, so a cell rebuilt later can load
        // its icon without the network.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

		Glide.with(context).load(data.get(position).get("appicon")).apply(requestOptions).into(iconView);

		final String link = data.get(position).get("applink");
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage("Are you sure, You want to redirect to playstore");
				alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If no app handles market: URIs, startActivity throws
						// ActivityNotFoundException, and the same package is then opened as a web
						// page.
						try {
							context.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("market://details?id="+link)));

						} catch (android.content.ActivityNotFoundException anfe) {
							context.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("https://play.google.com/store/apps/details?id="+link)));
						}
					}
				});

				alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});

				AlertDialog alertDialog = alert.create();
				alertDialog.show();
				
			}
		});
		
		return view;
	}

}
