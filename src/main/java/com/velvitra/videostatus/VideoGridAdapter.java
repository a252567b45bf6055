package com.velvitra.videostatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Grid adapter over downloaded videos; filePaths and fileNames are indexed by the same position,
 * so fileNames must be at least as long as filePaths or getView throws.
 */
public class VideoGridAdapter extends BaseAdapter {

    private Activity activity;
    private String[] filePaths;
    private String[] fileNames;
    /**
     * Static and overwritten by each new adapter, so all instances share the inflater from the
     * last Activity passed in.
     */
    private static LayoutInflater inflater=null;

    public VideoGridAdapter(Activity a, String[] fpath,String[] fname) {
        this.activity=a;
        this.filePaths=fpath;
        this.fileNames =fname;
        inflater =( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data item; callers get an Integer, not a path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Reuses the recycled row when given; the listeners below are set again every call, so
        // they always capture the current position.
        if(convertView==null)
            vi = inflater.inflate(R.layout.gridview_item, null);

        TextView text=(TextView)vi.findViewById(R.id.text);;
        ImageView image=(ImageView)vi.findViewById(R.id.image);;
        final ImageView video=(ImageView)vi.findViewById(R.id.imagesshare);
        final ImageView voide1=(ImageView)vi.findViewById(R.id.imagesshare1);


        vi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Get path from grid view
                String selectedImagePath = null;
                String selectedFilePath = null ;

                // The title, the file name without ".MP4", is sent as "message2"; the full path
                // goes as "message1".
                File imgFile = new  File(fileNames[position]);


                selectedImagePath = imgFile.getName().replaceFirst("\\.MP4$", "");

                selectedFilePath =filePaths[position];


                Intent i = new Intent(activity, Downloadedvideo.class);

                i.putExtra("message1",selectedFilePath);

                i.putExtra("message2",selectedImagePath);

                activity.startActivity(i);

            }
        });
        video.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning true consumes every touch event, so the row's click listener never
                // fires for touches on this icon.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        video.setImageResource(R.drawable.shareh);
                            break;
                    }

                    case MotionEvent.ACTION_UP:
                    {
                        video.setImageResource(R.drawable.share);
                        Uri uri = Uri.fromFile(new File(filePaths[position]));

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("video/MP4");
                        activity.startActivity(Intent.createChooser(shareIntent, "Share video to.."));
                        break;
                    }
                }
                return true;
            }
        });


        voide1.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Swaps to the pressed image on ACTION_DOWN and back on ACTION_UP; ACTION_CANCEL
                // is not handled, so the pressed image can stay.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        voide1.setImageResource(R.drawable.delh);
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        voide1.setImageResource(R.drawable.del);


                        final Dialog addcateory = new Dialog(activity);
                        addcateory.setContentView(R.layout.dilogbox);

                        final Button btn_yes=  addcateory.findViewById(R.id.btn_yes);
                        final Button btn_no= addcateory.findViewById(R.id.btn_no);

                        addcateory.show();

                        btn_yes.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {


                                File file = new File(filePaths[position]);
                                // The delete result is ignored; the grid is refreshed through
                                // downloadsButton either way.
                                file.delete();

                                // Relies on the static MainActivity.downloadsButton being set and
                                // its click reloading this grid's data.
                                MainActivity.downloadsButton.performClick();
                                addcateory.dismiss();



                            }
                        });

                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addcateory.dismiss();
                            }
                        });
                        break;
                    }
                }
                return true;
            }
        });


            // Decodes a frame synchronously on the UI thread for every row shown, then releases
            // the retriever.
            MediaMetadataRetriever retrieverPhoto =new MediaMetadataRetriever();
            retrieverPhoto.setDataSource(filePaths[position]);
            // Time is in microseconds, so 5 means the sync frame at or before 5 µs, in effect the
            // first frame.
            Bitmap bitmapPhoto = retrieverPhoto.getFrameAtTime(5, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            try {
                retrieverPhoto.release();
            } catch (Exception e) {
            }


        text.setText(fileNames[position]);
        image.setImageBitmap(bitmapPhoto);



        return vi;
    }

}
