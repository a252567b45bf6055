/*
 * Turns a list of string maps, one per app, into rows with an icon, name, rating, download count
 * and one button. getView asks isInstalled whether the map's applink package is installed, and
 * that answer fixes the button's action. The button either starts the package's launch activity,
 * or confirms in a dialog and then opens the app's store page, trying the market: scheme before
 * the https page. Icons load through Glide.
 */
package com.android.bigblaster.adsservices;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListAdapter extends BaseAdapter {
    Context context;
    /**
     * Rows read each map by the keys applink, appname, apprating, appdownload and appicon; the
     * caller's list is kept as passed, not copied.
     */
    ArrayList<HashMap<String,String>> items;
    LayoutInflater inflater;
    public AppListAdapter(Context context,ArrayList<HashMap<String,String>> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and replaces the recycled view passed in, so no
        // label or listener carries over from another position.
        view = inflater.inflate(Resources.Layout.item_coverflow1,null);
        ImageView icon = (ImageView) view.findViewById(Resources.Id.image);
        TextView appname = (TextView) view.findViewById(Resources.Id.appname);
        TextView rating = (TextView) view.findViewById(Resources.Id.rating);
        TextView download = (TextView) view.findViewById(Resources.Id.download);
        final Button install = (Button) view.findViewById(Resources.Id.install);
        appname.setSelected(true);
        download.setSelected(true);

        final String appLink = items.get(i).get("applink");
        // Checked once as the row is built and captured by the listener, so a package installed or
        // removed later keeps the old label and action until getView runs again for this position.
        final boolean installed = isInstalled(appLink);
        if (installed){
            install.setText("OPEN");
        }
        install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (installed)
                        {
                            // This is null for an installed package that has no launcher activity,
                            // and then nothing is started.
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appLink);
                            if (launchIntent != null) {
                                context.startActivity(launchIntent);
                            }
                        }
                        else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Are you sure, You want to redirect to playstore");
                            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Without an app that handles market: URIs, startActivity
                                        // throws ActivityNotFoundException and the https page
                                        // opens instead; if that also has no handler, the
                                        // exception leaves onClick.
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appLink)));
                                    } catch (ActivityNotFoundException anfe) {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appLink)));
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }
                });
        appname.setText(items.get(i).get("appname"));
        rating.setText("Rating : "+items.get(i).get("apprating"));
        download.setText("Download :"+items.get(i).get("appdownload"));
        appname.setMovementMethod(new ScrollingMovementMethod());
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        // ALL keeps both the downloaded original and the resized result on disk, so a row shown
        // again can load its icon without fetching it.
        requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(items.get(i).get("appicon"))
                    .apply(requestOptions)
                .into(icon);

        return view;
    }

    /**
     * Reports whether packageName is installed by whether getPackageInfo finds it: a successful
     * lookup means true, and NameNotFoundException means false. GET_ACTIVITIES only widens the
     * returned info, which is ignored here.
     */
    private boolean isInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed=true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed=false;
        }
        return app_installed;
    }
}
