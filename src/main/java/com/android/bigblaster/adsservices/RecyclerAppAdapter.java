/*
 * RecyclerView adapter that shows each app's name, rating, download count and icon. Its button
 * reads OPEN or INSTALL, depending on whether the package is installed on the device.
 * onCreateViewHolder and onBindViewHolder hand off to createItemViewHolder and bindItem. bindItem
 * checks the package through isAppInstalled, then wires the button either to launch the app or to
 * a confirm dialog that opens its store page. Items are string maps read by the keys appname,
 * apprating, appdownload, appicon and applink.
 */
package com.android.bigblaster.adsservices;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerAppAdapter extends RecyclerView.Adapter<RecyclerAppAdapter.AppViewHolder> {

    /**
     * The list is held by reference and read each time a row binds.
     */
    ArrayList<HashMap<String, String>> apps;
    Context context;

    @Override
    public RecyclerAppAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerAppAdapter.AppViewHolder holder, int position) {
        bindItem(holder, position);
    }

   public RecyclerAppAdapter(ArrayList<HashMap<String, String>> apps, Context context) {
        this.apps = apps;
       this.context = context;

    }


    public RecyclerAppAdapter.AppViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item its layout params from the
        // RecyclerView without adding it to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coverflow1, parent, false);
        return new AppViewHolder(view);
    }


    public void bindItem(final AppViewHolder holder, int position) {
        holder.appNameView.setText(apps.get(position).get("appname"));
        // Values are shown as given. For example, an apprating of "4.5" shows "Rating : 4.5", and
        // a missing key shows "Rating : null".
        holder.ratingView.setText("Rating : " + apps.get(position).get("apprating"));
        holder.downloadView.setText("Download :" + apps.get(position).get("appdownload"));
        holder.appNameView.setSelected(true);

        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(apps.get(position).get("appicon")).apply(requestOptions).into(holder.iconView);

        final String link = apps.get(position).get("applink");
        // The check runs once per bind, and the listener keeps its result. If the app is installed
        // later, the button changes only on the next bind.
        final boolean installed = isAppInstalled(link);
        // The label is set on every bind, so a recycled holder shows its own app's state.
        if (installed) {
            holder.installButton.setText("OPEN");
        } else {
            holder.installButton.setText("INSTALL");
        }
        // Each bind sets a new listener, which replaces the one left on a recycled holder.
        holder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installed) {
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity, and then nothing is started.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(link);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Are you sure, You want to redirect to playstore");
                    alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This is the same fallback as in AppGridAdapter: if no app takes
                            // market: URIs, the store page opens as a web URL.
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                            } catch (ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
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
            }
        });


    }

    @Override
    public int getItemCount() {
      return apps.size();
    }


    public class AppViewHolder extends RecyclerView.ViewHolder {

        public  TextView appNameView;
        public  TextView ratingView;
        public  TextView downloadView;
        ImageView iconView;
        Button installButton;

        public AppViewHolder(View itemView) {
            super(itemView);

            appNameView = itemView.findViewById(R.id.appname);
            ratingView = itemView.findViewById(R.id.rating);
            downloadView = itemView.findViewById(R.id.download);
            iconView = itemView.findViewById(R.id.image);
            installButton = itemView.findViewById(R.id.install);
            // Here only the download view is selected once per holder. bindItem selects the name
            // view again on each bind.
            downloadView.setSelected(true);

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not on the device, and that
     * exception is the only sign used. For example, "com.example.game" counts as installed only if
     * the lookup returns normally.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

}
