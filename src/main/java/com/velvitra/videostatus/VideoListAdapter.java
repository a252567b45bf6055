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

import com.b.a.c_2;
import com.facebook.ads.p;
import com.facebook.ads.q;

import java.util.ArrayList;

/**
 * Row count comes from titles, while items supplies the view type for each position. items must
 * therefore be at least as long as titles.
 */
public class VideoListAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private final ArrayList<String> titles;
    private final ArrayList<String> thumbUrls;
    ArrayList<IntHolder> items;

    public VideoListAdapter(Activity activity, ArrayList<String> titles, ArrayList<String> thumbUrls, ArrayList<IntHolder> items) {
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
    public int getItemViewType(int position) {
        // The returned value must be 0 or 1 to stay below getViewTypeCount.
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
                if (view == null) {
                    itemHolder = new ItemViewHolder();
                    view = inflater.inflate(R.layout.list_single, null);
                    itemHolder.titleView = (TextView) view.findViewById(R.id.txt);
                    itemHolder.thumbView = (ImageView) view.findViewById(R.id.img);
                    view.setTag(itemHolder);
                } else {
                    itemHolder = (ItemViewHolder) view.getTag();
                }
                // Spaces in thumbnail URLs are percent-encoded before loading. Other unsafe
                // characters pass through unchanged.
                String url = thumbUrls.get(position).toString().replace(" ", "%20");
                com.b.a.g.e options = new com.b.a.g.e();
                options.b(com.b.a.c.b.i.a);
                c_2
                        .a(activity)
                        .a(url)
                        .a(options)
                        .a(itemHolder.thumbView);
                itemHolder.titleView.setText(titles.get(position));
                break;
            case 1:
                // The native ad only loads when a new ad view is inflated. A recycled view keeps
                // the ad it already shows.
                if (view == null) {
                    adHolder = new NativeAdHolder();
                    view = inflater.inflate(R.layout.nativelayout, null);
                    adHolder.container = (RelativeLayout) view.findViewById(R.id.native1);
                    view.setTag(adHolder);
                    loadNativeAd(adHolder, activity);
                } else {
                    adHolder = (NativeAdHolder) view.getTag();
                }
                break;
            default:
                // A type other than 0 or 1 returns a null view.
                view = null;
                break;

        }
        return view;
    }

    /**
     * A fresh native ad is requested for every new ad view. Failures are ignored, so the container
     * simply stays empty.
     */
    public void loadNativeAd(final NativeAdHolder holder, final Context context) {
        final p nativeAd = new p(context, AdIds.fbPlacementId3);
        nativeAd.c();
        nativeAd.a(new com.facebook.ads.e() {
            @Override
            public void a(com.facebook.ads.b_2 ad) {
                // Ad loaded callback
                View adView = q.a(context, nativeAd, q.a_2.HEIGHT_300);
                // The loaded ad view is appended to the holder's container. That container may by
                // then belong to a row recycled for another position.
                holder.container.addView(adView);
            }

            @Override
            public void a(com.facebook.ads.b_2 ad, com.facebook.ads.d adError) {
            }

            @Override
            public void b(com.facebook.ads.b_2 ad) {
            }

            @Override
            public void c(com.facebook.ads.b_2 ad) {
            }
        });
    }


    private static class ItemViewHolder {
        TextView titleView;
        ImageView thumbView;
    }

    private static class NativeAdHolder {
        RelativeLayout container;
    }
}
