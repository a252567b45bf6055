/*
 * Adapts the latest and popular video lists, mixing thumbnail-and-title rows with native ad rows.
 * getItemId turns a row position into a video index, and getView uses that index both for the
 * Glide thumbnail and for the title. An ad row inflates a container and starts a native ad load,
 * which adds the rendered ad to the container once it arrives.
 */
package com.velvitra.videostatus;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;

/**
 * Rows come from items: a video row (0) for each title, in order, and the ad slots (1) between
 * them. A video row's id is the index of its video in titles and thumbUrls.
 */
public class VideoListAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private final ArrayList<String> titles;
    private final ArrayList<String> thumbUrls;
    /**
     * The markers list passed in by the caller is used as it is, and its size sets the row count.
     */
    ArrayList<IntHolder> items;

    public VideoListAdapter(Activity activity, ArrayList<String> titles, ArrayList<String> thumbUrls, ArrayList<IntHolder> items) {
        // ArrayAdapter is given titles, but getCount is overridden, so the row count comes from
        // items instead.
        super(activity, R.layout.list_single, titles);
        this.activity = activity;
        this.titles = titles;
        this.thumbUrls = thumbUrls;
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // video rows and native ads
        return 2;
    }

    @Override
    public int getCount() {
        // Ad rows count too: 12 titles with ads after the 5th and 10th give 14 rows.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // the video markers above this row count the videos before it
        int index = 0;
        // This walk takes longer the further down the row is. For example, with markers
        // 0,0,0,0,0,1,0, position 6 counts five video markers before it, so it returns index 5,
        // the sixth video.
        for (int i = 0; i < position; i++) {
            if (items.get(i).getValue() == 0) {
                index++;
            }
        }
        return index;
    }

    @Override
    public boolean isEnabled(int position) {
        // ad slots take no clicks
        return getItemViewType(position) == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The marker is returned directly as the view type, so it has to be 0 or 1 to stay below
        // getViewTypeCount.
        return items.get(position).getValue();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder itemHolder;
        NativeAdHolder adHolder;

        LayoutInflater inflater = activity.getLayoutInflater();
        int type = getItemViewType(position);
        // 0 is a video row, 1 a native ad
        switch (type) {
            case 0:
                // The ListView hands back only views of the same view type, so a non-null view
                // here always carries an ItemViewHolder tag.
                if (view == null) {
                    itemHolder = new ItemViewHolder();
                    view = inflater.inflate(R.layout.list_single, null);
                    itemHolder.titleView = (TextView) view.findViewById(R.id.txt);
                    itemHolder.thumbView = (ImageView) view.findViewById(R.id.img);
                    view.setTag(itemHolder);
                } else {
                    itemHolder = (ItemViewHolder) view.getTag();
                }
                // Only spaces are percent-encoded before Glide loads the thumbnail URL.
                String url = thumbUrls.get((int) getItemId(position)).replace(" ", "%20");
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                // DiskCacheStrategy.ALL caches both the original image and the resized one, so
                // scrolling back to a row avoids a new download.
                options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                Glide
                        .with(activity)
                        .load(url)
                        .apply(options)
                        .into(itemHolder.thumbView);
                itemHolder.titleView.setText(titles.get((int) getItemId(position)));
                break;
            case 1:
                if (view == null) {
                    adHolder = new NativeAdHolder();
                    view = inflater.inflate(R.layout.nativelayout, null);
                    adHolder.container = (RelativeLayout) view.findViewById(R.id.native1);
                    view.setTag(adHolder);
                    // The ad is loaded only when the view is first inflated; a recycled ad row
                    // keeps the ad that was already added to its container.
                    loadNativeAd(adHolder, activity);
                } else {
                    adHolder = (NativeAdHolder) view.getTag();
                }
                break;
            default:
                // Only reached for a marker other than 0 or 1, and the row then gets a null view.
                view = null;
                break;

        }
        return view;
    }

    public void loadNativeAd(final NativeAdHolder holder, final Context context) {
        final NativeAd nativeAd = new NativeAd(context, AdIds.fbPlacementId3);
        nativeAd.loadAd();
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ad loaded callback
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                holder.container.addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
    }


    /**
     * Holds a video row's child views in the row's tag, so a recycled row skips findViewById.
     */
    private static class ItemViewHolder {
        TextView titleView;
        ImageView thumbView;
    }

    /**
     * Holds an ad row's container, which the native ad listener adds the rendered ad to.
     */
    private static class NativeAdHolder {
        RelativeLayout container;
    }
}
