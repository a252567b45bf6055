/*
 * Backs a grid of video files. Each cell shows a file name and a frame decoded from the video, and
 * a tap opens the video in Downloadedvideo. The share icon sends the file through a chooser, and
 * the delete icon removes it after a yes/no dialog. The two arrays are parallel and indexed by
 * position, with filePaths setting the count. After a delete, the adapter performs a click on
 * MainActivity's static downloadsButton.
 */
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

public class VideoGridAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * getCount uses this array's length, so fileNames must be at least as long, or getView throws
     * for the extra positions.
     */
    private String[] filePaths;
    private String[] fileNames;
    /**
     * Static, so each constructor call replaces it with the inflater of the latest activity passed
     * in.
     */
    private static LayoutInflater inflater=null;

    public VideoGridAdapter(Activity activity, String[] filePaths,String[] fileNames) {
        this.activity=activity;
        this.filePaths=filePaths;
        this.fileNames =fileNames;
        inflater =( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a path or a name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is given. Listeners, text and image are set again
        // below on every call, so a reused cell gets handlers bound to the new position.
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.gridview_item, null);

        TextView text=(TextView)vi.findViewById(R.id.text);
        ImageView image=(ImageView)vi.findViewById(R.id.image);
        final ImageView shareIcon=(ImageView)vi.findViewById(R.id.imagesshare);
        final ImageView deleteIcon=(ImageView)vi.findViewById(R.id.imagesshare1);


        vi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Get path from grid view
                String title = null;
                String selectedFilePath = null ;

                // The title, the file name without ".MP4", is sent as "message2"; the full path
                // goes as "message1".
                File imgFile = new  File(fileNames[position]);


                // Only an uppercase ".MP4" at the very end is removed: "clip.MP4" gives "clip",
                // while "clip.mp4" stays whole. getName first drops any directory part.
                title = imgFile.getName().replaceFirst("\\.MP4$", "");

                selectedFilePath =filePaths[position];


                Intent i = new Intent(activity, Downloadedvideo.class);

                i.putExtra("message1",selectedFilePath);

                i.putExtra("message2",title);

                activity.startActivity(i);

            }
        });
        shareIcon.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Shows the pressed icon on down and restores it on up. The share fires on up
                // wherever the finger lifts, and returning true consumes every event for this
                // icon.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        shareIcon.setImageResource(R.drawable.shareh);
                            break;
                    }

                    case MotionEvent.ACTION_UP:
                    {
                        shareIcon.setImageResource(R.drawable.share);
                        // Shares a file-scheme URI built from the stored path, with the MIME type
                        // video/MP4.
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


        deleteIcon.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Mirrors the share icon's press feedback; on up it opens a confirmation dialog
                // inflated from the dilogbox layout.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        deleteIcon.setImageResource(R.drawable.delh);
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        deleteIcon.setImageResource(R.drawable.del);


                        final Dialog deleteDialog = new Dialog(activity);
                        deleteDialog.setContentView(R.layout.dilogbox);

                        final Button yesButton=  deleteDialog.findViewById(R.id.btn_yes);
                        final Button noButton= deleteDialog.findViewById(R.id.btn_no);

                        deleteDialog.show();

                        yesButton.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {


                                // Deletes the file at this cell's position, then performs a click
                                // on MainActivity's downloads button before closing the dialog.
                                File file = new File(filePaths[position]);
                                file.delete();

                                MainActivity.downloadsButton.performClick();
                                deleteDialog.dismiss();



                            }
                        });

                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.dismiss();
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
            MediaMetadataRetriever retriever =new MediaMetadataRetriever();
            retriever.setDataSource(filePaths[position]);
            // Time is in microseconds, so this asks for the sync frame at or before 5 µs, which is
            // normally the first key frame. If no frame is found it returns null, and the image is
            // left empty.
            Bitmap frame = retriever.getFrameAtTime(5, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            // Any exception from release is swallowed, so the cell is still filled and returned.
            try {
                retriever.release();
            } catch (Exception e) {
            }


        // Shows the name exactly as given, including any extension.
        text.setText(fileNames[position]);
        image.setImageBitmap(frame);



        return vi;
    }

}
