/*
 * Plays a video whose address and title arrive as intent extras, and lets the user save it as
 * "<title>.MP4" in an app-named folder on external storage or share that saved file. The download
 * button and each of the four share buttons rescan that folder first: a share button that finds
 * the file sends it at once through a FileProvider URI, while a missing file makes the handler set
 * actionMode and shareTarget and call downloadVideo. The download completion callback then reads
 * those two fields to decide what to do next, so they must be set before the download starts.
 * Download completion, the back key and failed ad loads request interstitial ads, and adFailures
 * caps how far one failure can hand off to the other ad network. onDestroy stops the endless
 * button animation that onCreate starts, and a SeekBar that cannot be dragged shows download
 * progress as a percentage.
 */
package com.velvitra.videostatus;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.bigblaster.adsservices.CoverFlowActivity;
import com.android.bigblaster.adsservices.MiniWorldFragment;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Arrays;

/**
 * Activity whose listeners and download callbacks share state only through the fields below, so a
 * value written by one button handler is what a later callback reads.
 */
public class Downloadedvideo extends AppCompatActivity
{
    /**
     * Set to the activity itself in onCreate, so ad requests made from inside anonymous listeners
     * get the activity rather than the listener object.
     */
    Context context;

    //variables
    PreferenceHelper prefs;
    /**
     * Rebuilt from a fresh folder listing on every button press and again after a download that
     * shares.
     */
    private File[] savedFiles;
    /**
     * fileNames starts as an empty array, so the contains check in each handler works, and simply
     * finds nothing, even when no folder scan has run yet.
     */
    private String[] filePaths, fileNames = new String[0];
    VideoView videoView;
    SeekBar progressBar;
    TextView  progressText, titleText;
    /**
     * Stays null until external storage is found mounted, which is why every scan below first
     * checks for null.
     */
    File saveDir;
    ImageView downloadButton,shareButton, facebookButton, whatsappButton, instagramButton, adButton;
    ProgressBar loader;
    /**
     * Both come from the launching intent; videoName also names the saved file, so two videos with
     * the same title map to the same "<title>.MP4" file.
     */
    String videoUrl,videoName;
    /**
     * shareTarget selects the share intent built after a download: 1 is the plain chooser and 2, 3
     * and 4 set the app packages used by the WhatsApp, Facebook and Instagram buttons. actionMode
     * 1 means no follow-up, 2 means just mark the download done and 3 means share. Both keep their
     * last values until a handler sets them again.
     */
    int shareTarget = 0, actionMode=1;
    // failed interstitial loads since the last request; only the first one falls back
    int adFailures = 0;
    private YoYo.YoYoString bounceAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context=Downloadedvideo.this;
        // Setting the flag before setContentView makes the window full screen from its first
        // layout.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second);

        // show facebook native ad when network is available
        prefs = new PreferenceHelper(getBaseContext());
        // When there is no connection no native ad is requested, and the native1 container stays
        // empty.
        if (NetworkUtil.isNetworkConnected(getBaseContext()))
        {
            loadNativeAd((RelativeLayout) findViewById(R.id.native1) ,this);
        }

        // The button opens CoverFlowActivity with no extras; it is also the view the bounce
        // animation below plays on.
        adButton = (ImageView) findViewById(R.id.btnadss);
        adButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Downloadedvideo.this, CoverFlowActivity.class);
                startActivity(intent);

            }
        });

        // The ad button bounces for 1200 ms per cycle, repeating until onDestroy stops it.
        bounceAnim= YoYo.with(Techniques.Bounce)
                .duration(1200)
                .repeat(YoYo.INFINITE)
                .playOn(findViewById(R.id.btnadss));
        // These lookups must come before the listeners below, which use loader, videoView and the
        // progress views.
        videoView = (VideoView) findViewById(R.id.video1);
        progressBar = (SeekBar) findViewById(R.id.seekbar);
        shareButton = (ImageView) findViewById(R.id.shar);

        downloadButton = (ImageView) findViewById(R.id.doun);
        whatsappButton = (ImageView) findViewById(R.id.whatsup);
        instagramButton = (ImageView) findViewById(R.id.insata);
        progressText = (TextView) findViewById(R.id.text11);
        facebookButton = (ImageView) findViewById(R.id.face);
        titleText = (TextView) findViewById(R.id.text1);
        loader = (ProgressBar) findViewById(R.id.progreshbar);
        //obtain intent passed by previous activity
        Intent intent = getIntent();

        videoUrl = intent.getStringExtra("message1");
        videoName = intent.getStringExtra("message2");


        // Keeps the loader spinner in step with playback: shown while buffering, hidden once
        // frames render or buffering ends. Returning false lets the player handle the info event
        // as usual too.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener()
        {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra)
            {
                if(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what)
                {
                    //Here the video starts
                    loader.setVisibility(View.GONE);
                }
                if(MediaPlayer.MEDIA_INFO_BUFFERING_START == what)
                {
                    //Here it is buffering and it will stutter maybe
                    loader.setVisibility(View.VISIBLE);
                }
                if(MediaPlayer.MEDIA_INFO_BUFFERING_END == what)
                {
                    //This is buffering end.
                    //We just need to start video now!
                    loader.setVisibility(View.GONE);
                    videoView.start();
                }
                return false;
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not report completion. The same toast appears for every error code.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                Toast.makeText(Downloadedvideo.this," no internet connected", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Preparation is asynchronous after setVideoPath, so this is the point where playback can
        // really begin and the spinner can go.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                loader.setVisibility(View.GONE);
                videoView.start();
            }
        });



        // display the video title
        titleText.setText(videoName);
        // setVideoPath starts preparing in the background; the start() call below only records
        // that playback is wanted, and the actual start happens once the player is prepared.
        videoView.setVideoPath(videoUrl);
        // The controller is tied to the VideoView so its play, pause and seek controls act on this
        // video.
        MediaController mediaController = new MediaController(this);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();
        // setup the SDCard directory for downloads. Checks whether storage is available
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
        } else {
            saveDir = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name));
            // mkdirs returns false when the folder already exists; the isDirectory checks later
            // decide whether the folder can be used.
            saveDir.mkdirs();

        }

        /* user has clicked the share button. Check whether video has been downloaded.
            if not, download and share. if downloaded, just share*/

        shareButton.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The work runs on ACTION_DOWN, so pressing the button triggers the share even if
                // the finger then slides away; ACTION_UP only restores the normal icon.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN: shareButton.setImageResource(R.drawable.shareh);
                        // Storage is checked again on every press, since it may have been
                        // unmounted or remounted since onCreate.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        {
                            Toast.makeText(Downloadedvideo.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                        } else {
                            saveDir = new File(Environment.getExternalStorageDirectory()+"/"+getString(R.string.app_name));
                            saveDir.mkdirs();
                        }

                        // A folder that is missing or not a directory leaves fileNames from the
                        // previous scan in place.
                        if (saveDir != null && saveDir.isDirectory())
                        {
                            // get a list of file paths for all the files in this directory

                            savedFiles = saveDir.listFiles();
                            filePaths = new String[savedFiles.length];
                            fileNames = new String[savedFiles.length];

                            // create a list of file paths and names and store them in arrays.

                            for (int i = 0; i < savedFiles.length; i++) {
                                filePaths[i] = savedFiles[i].getAbsolutePath();

                                fileNames[i] = savedFiles[i].getName();

                            }

                        }

                        // The match is exact and case sensitive: for videoName "Sunset" only
                        // "Sunset.MP4" counts as saved, not "Sunset.mp4".
                        if ( Arrays.asList(fileNames).contains(videoName+".MP4"))
                        {
                            // FileProvider turns the file into a content URI under the given
                            // authority, which has to match the provider declared for the app, so
                            // the receiving app can read the file without a raw path.
                            Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider",new File(saveDir, videoName + ".MP4"));

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, finalUri);
                            intent.setType("video/MP4");
                            startActivity(Intent.createChooser(intent, "Share video to.."));
                        }else
                        {

                            // Both fields are written before downloadVideo because the completion
                            // callback reads them only when the download finishes.
                            actionMode = 3;
                            shareTarget = 1;
                            downloadVideo(videoUrl);


                        }
                        break;
                    case MotionEvent.ACTION_UP: shareButton.setImageResource(R.drawable.share1);

                        break;

                    default:
                        break;
                }
                // Returning true consumes the gesture, so the button also receives the later
                // ACTION_UP that restores its icon.
                return true;
            }
        });

        /*******
         * user has clicked the share whatsapp button. Check whether video has been downloaded.
         * if not, download and send to whatsapp for sharing. if downloaded, just sent to whatsapp for sharing*/


        whatsappButton.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN: whatsappButton.setImageResource(R.drawable.w);
                        // Same storage check and folder scan as the share button; only the icons
                        // and the target package differ.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        {
                            Toast.makeText(Downloadedvideo.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                        } else {
                            saveDir = new File(Environment.getExternalStorageDirectory()+ "/" + getString(R.string.app_name));
                            saveDir.mkdirs();
                        }

                        if (saveDir != null && saveDir.isDirectory()) {
                            // get a list of file paths for all the files in this directory

                            savedFiles = saveDir.listFiles();
                            filePaths = new String[savedFiles.length];
                            fileNames = new String[savedFiles.length];

                            // create a list of file paths and names and store them in arrays.

                            for (int i = 0; i < savedFiles.length; i++) {
                                filePaths[i] = savedFiles[i].getAbsolutePath();

                                fileNames[i] = savedFiles[i].getName();

                            }

                        }



                        // Sharing happens at once only if the scan found "<videoName>.MP4";
                        // otherwise the file is downloaded first.
                        if ( Arrays.asList(fileNames).contains(videoName+".MP4"))
                        {
                            Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider",new File(saveDir, videoName + ".MP4"));

                            Intent share = new Intent(
                                    Intent.ACTION_SEND);
                            // setPackage limits the send intent to the app used by whatsappButton;
                            // the read-URI grant lets that app open the content URI.
                            share.setPackage("com.whatsapp");
                            share.putExtra(Intent.EXTRA_STREAM, finalUri);
                            share.setType("video/MP4");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(share,
                                    "Share video to.."));
                        }else {

                            // shareTarget 2 makes the completion callback build this same
                            // package-limited intent once the download is finished.
                            actionMode = 3;
                            shareTarget = 2;
                            downloadVideo(videoUrl);
                        }
                        break;
                    case MotionEvent.ACTION_UP: whatsappButton.setImageResource(R.drawable.what1);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        /*******
         * user has clicked the share facebook button. Check whether video has been downloaded
         * if not, download and share on facebook. if downloaded, just share on facebook*/

        facebookButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN: facebookButton.setImageResource(R.drawable.f);
                        // Same storage check and folder scan as the other share buttons, for
                        // facebookButton.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(Downloadedvideo.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                        } else {
                            saveDir = new File(Environment.getExternalStorageDirectory()+ "/" + getString(R.string.app_name));
                            saveDir.mkdirs();
                        }

                        if (saveDir != null && saveDir.isDirectory()) {
                            // get a list of file paths for all the files in this directory

                            savedFiles = saveDir.listFiles();
                            filePaths = new String[savedFiles.length];
                            fileNames = new String[savedFiles.length];

                            // create a list of file paths and names and store them in arrays.

                            for (int i = 0; i < savedFiles.length; i++) {
                                filePaths[i] = savedFiles[i].getAbsolutePath();

                                fileNames[i] = savedFiles[i].getName();

                            }

                        }



                        // Found means the file is shared right away, missing means it is
                        // downloaded with shareTarget 3.
                        if (Arrays.asList(fileNames).contains(videoName + ".MP4")) {
                            Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider", new File(saveDir, videoName + ".MP4"));


                            Intent Shareintent = new Intent(
                                    Intent.ACTION_SEND);
                            // The send intent is limited to the app used by facebookButton and
                            // carries a read grant for the URI.
                            Shareintent.setPackage("com.facebook.katana");
                            Shareintent.putExtra(Intent.EXTRA_STREAM, finalUri);
                            Shareintent.setType("video/MP4");
                            Shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(Shareintent,
                                    "Share video to.."));


                        } else {
                            // shareTarget 3 selects the matching intent in the download completion
                            // callback.
                            actionMode = 3;
                            shareTarget = 3;
                            downloadVideo(videoUrl);


                        }
                        break;
                    case MotionEvent.ACTION_UP: facebookButton.setImageResource(R.drawable.fb1);
                        break;

                    default:
                        break;
                }

                return true;
            }
        });

        /******
         * user has clicked the share Instagram button. Check whether video has been downloaded. if not,
         * download and share on Instagram. if downloaded, just share on instagram*/


        instagramButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN: instagramButton.setImageResource(R.drawable.i);
                        // Same storage check and folder scan as the other share buttons, for
                        // instagramButton.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(Downloadedvideo.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                        } else {
                            saveDir = new File(Environment.getExternalStorageDirectory()+ "/" + getString(R.string.app_name));
                            saveDir.mkdirs();
                        }

                        if (saveDir != null && saveDir.isDirectory()) {
                            // get a list of file paths for all the files in this directory

                            savedFiles = saveDir.listFiles();
                            filePaths = new String[savedFiles.length];
                            fileNames = new String[savedFiles.length];

                            // create a list of file paths and names and store them in arrays.

                            for (int i = 0; i < savedFiles.length; i++) {
                                filePaths[i] = savedFiles[i].getAbsolutePath();

                                fileNames[i] = savedFiles[i].getName();

                            }

                        }



                        // As with the other share buttons, a file that is already saved is shared
                        // at once instead of being downloaded again.
                        if (Arrays.asList(fileNames).contains(videoName + ".MP4")) {
                            Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider", new File(saveDir, videoName + ".MP4"));

                            Intent Shareintent = new Intent(
                                    Intent.ACTION_SEND);
                            // The send intent is limited to the app used by instagramButton and
                            // carries a read grant for the URI.
                            Shareintent.setPackage("com.instagram.android");
                            Shareintent.putExtra(Intent.EXTRA_STREAM, finalUri);
                            Shareintent.setType("video/MP4");
                            Shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(Shareintent,
                                    "Share video to.."));

                        }else {

                            // shareTarget 4 selects the matching intent in the download completion
                            // callback.
                            actionMode = 3;
                            shareTarget = 4;
                            downloadVideo(videoUrl);


                        }
                        break;
                    case MotionEvent.ACTION_UP: instagramButton.setImageResource(R.drawable.insta1);
                        break;

                    default:
                        break;
                }


                return true;
            }
        });

        /******* user has clicked the download button. Check whether video has been downloaded.
         * if not, download it*/

        downloadButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The button is disabled at once so repeated taps cannot start extra downloads;
                // only a failed download, in onError, enables it again.
                downloadButton.setClickable(false);
                downloadButton.setImageResource(R.drawable.dow2);
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(Downloadedvideo.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                } else {
                    saveDir = new File(Environment.getExternalStorageDirectory()+ "/" + getString(R.string.app_name));
                    saveDir.mkdirs();
                }

                if (saveDir != null && saveDir.isDirectory()) {
                    // get a list of file paths for all the files in this directory
                    savedFiles = saveDir.listFiles();
                    filePaths = new String[savedFiles.length];
                    fileNames = new String[savedFiles.length];
                    // create a list of file paths and names and store them in arrays.
                    for (int i = 0; i < savedFiles.length; i++) {
                        filePaths[i] = savedFiles[i].getAbsolutePath();
                        fileNames[i] = savedFiles[i].getName();
                    }

                }



                // If the file is already saved nothing is downloaded and the button stays
                // disabled, still showing the dow2 icon.
                if (Arrays.asList(fileNames).contains(videoName + ".MP4")) {
                    downloadButton.setClickable(false);

                } else {

                    // actionMode 2 tells the completion callback to mark the download done without
                    // sharing; shareTarget is left as it was because mode 2 never reads it.
                    actionMode = 2;
                    downloadVideo(videoUrl);

                }
            }
        });

        // the seek bar only shows download progress, so touches are consumed
        progressBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // onProgressChanged also fires for programmatic setProgress calls (fromUser false), which
        // is how the label follows the download; progress 37 shows "37/100".
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                progressText.setText(progress + "/100");

            }

        });
        // Adds MiniWorldFragment into frameLayout once the rest of the screen is set up.
        showFragment(new MiniWorldFragment());

    }

    /*****
     *
     *  function to download videos using the android-networking library
     + once download completes, actions are carried out depending on the actionMode
     + actionMode 1 = no action
     + actionMode 2 = download only, no sharing
     +actionMode = 3, download and share
     *
     *@param videoUrl: full network video Url*/

      public void downloadVideo(String videoUrl)
    {
        // videoUrl goes to the download as it is, so an address that is no URL fails in onError.
        /**The downloaded video will be saved in external storage with the videoName.
         The  getString(R.string.app_name) in itself is a subdirectory of External storage*/
        String fileName = videoName + ".MP4";
        // The target folder is built again from the storage root instead of reading saveDir, so
        // the download works even if no button handler has set saveDir.
        File directory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The download writes "<videoName>.MP4" into that folder with MEDIUM priority under the
        // tag "downloadTest"; any existing file of that name is the same file the share handlers
        // look for.
        AndroidNetworking.download(videoUrl, directory.toString(), fileName)

                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                /**show download progress using the progressBar and progressText*/
                .setDownloadProgressListener(new DownloadProgressListener() {

                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // The multiplication is done in long before dividing, so large files
                        // cannot overflow; 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                        // 10,000,000 = 25.
                        int progressPercentage = (int) (bytesDownloaded * 100 / totalBytes);
                        // Visibility is set on every progress event, so the bar and label appear
                        // with the first event and stay until completion or error hides them.
                        progressBar.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progressPercentage);
                    }

                })
                .startDownload(new DownloadListener()
                {
                    /** show admob interstitial ad, then act depending on the actionMode*/
                    @Override
                    public void onDownloadComplete() {
                        // Resetting the counter lets the ad fallback started here make its full
                        // two requests, whatever happened with earlier ads.
                        adFailures = 0;
                        // The ad only starts loading here, so the share intent below starts
                        // without waiting for it and the two may appear one after the other.
                        showAdmobInterstitial(context, AdIds.adMobUnitId2);
                        // For a plain download the progress views are hidden and the icon shows
                        // done; the button stays disabled, so the same file is not downloaded
                        // twice.
                        if (actionMode == 2) {
                            progressBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            downloadButton.setImageResource(R.drawable.done);

                        } else if (actionMode == 3) {
                        /**perform action depending on which button user clicked. And for each case,
                         * an intent is created and passed to the activity responsible for handling with
                         * event*/
                            progressBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            downloadButton.setImageResource(R.drawable.done);
                            // The folder is checked and listed again before sharing; if storage is
                            // no longer mounted, saveDir keeps its earlier value or stays null,
                            // and a null saveDir skips sharing entirely.
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(Downloadedvideo.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                            } else {
                                saveDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                                saveDir.mkdirs();
                            }

                            if (saveDir != null && saveDir.isDirectory()) {

                                        /*get a list of file paths for all the files in this directory*/

                                savedFiles = saveDir.listFiles();
                                filePaths = new String[savedFiles.length];
                                fileNames = new String[savedFiles.length];

                                        /*create a list of file paths and names and store them in arrays*/

                                for (int i = 0; i < savedFiles.length; i++) {
                                    filePaths[i] = savedFiles[i].getAbsolutePath();

                                    fileNames[i] = savedFiles[i].getName();

                                }

                            /** shareTarget 1 is used when the Share button was clicked.
                             * In this case, let the user choose the target app*/

                                if (shareTarget == 1) {
                                    // Same plain chooser as the share button when the file already
                                    // exists; no package is set, so the user picks the receiving
                                    // app.
                                    Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider", new File(saveDir, videoName + ".MP4"));


                                    Intent Shareintent = new Intent();
                                    Shareintent.setAction(Intent.ACTION_SEND);
                                    Shareintent.putExtra(Intent.EXTRA_STREAM, finalUri);
                                    Shareintent.setType("video/MP4");
                                    startActivity(Intent.createChooser(Shareintent, "Share video to.."));


                                } else if (shareTarget == 2) {
                                            /*shareTarget 2 is used when share whatsapp was clicked. In this case
                                            * set Intent target to whatsapp*/

                                    Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider", new File(saveDir, videoName + ".MP4"));


                                    // Rebuilds the intent that whatsappButton sends when the file
                                    // already exists, now for the freshly downloaded file.
                                    Intent Shareintent = new Intent(Intent.ACTION_SEND);
                                    Shareintent.setPackage("com.whatsapp");
                                    Shareintent.putExtra(Intent.EXTRA_STREAM, finalUri);
                                    Shareintent.setType("video/MP4");
                                    Shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(Shareintent,
                                            "Share video to.."));


                                } else if (shareTarget == 3) {

                                    // shareTarget 3 rebuilds the intent that facebookButton sends
                                    // when the file already exists.
                                    Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider", new File(saveDir, videoName + ".MP4"));


                                    Intent Shareintent = new Intent(Intent.ACTION_SEND);
                                    Shareintent.setPackage("com.facebook.katana");
                                    Shareintent.putExtra(Intent.EXTRA_STREAM, finalUri);
                                    Shareintent.setType("video/MP4");
                                    Shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(Shareintent,
                                            "Share video to.."));


                                } else if (shareTarget == 4) {

                                    // shareTarget 4 rebuilds the intent that instagramButton sends
                                    // when the file already exists.
                                    Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider", new File(saveDir, videoName + ".MP4"));

                                    Intent Shareintent = new Intent(Intent.ACTION_SEND);
                                    Shareintent.setPackage("com.instagram.android");
                                    Shareintent.putExtra(Intent.EXTRA_STREAM, finalUri);
                                    Shareintent.setType("video/MP4");
                                    Shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(Shareintent,
                                            "Share video to.."));


                                } else {
                                    // Any other shareTarget value, including the initial 0, gets
                                    // the same plain chooser as target 1.
                                    Uri finalUri = FileProvider.getUriForFile(Downloadedvideo.this, "com.velvitra.videostatus.provider", new File(saveDir, videoName + ".MP4"));


                                    Intent Shareintent = new Intent();
                                    Shareintent.setAction(Intent.ACTION_SEND);
                                    Shareintent.putExtra(Intent.EXTRA_STREAM, finalUri);
                                    Shareintent.setType("video/MP4");
                                    startActivity(Intent.createChooser(Shareintent, "Share video to.."));


                                }
                            }
                        }
                    }

                    // A failed download hides the progress views, offers the download button again
                    // and says so. It does not reset actionMode or shareTarget.
                    @Override
                    public void onError(ANError error) {
                        progressBar.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        downloadButton.setImageResource(R.drawable.dow);
                        downloadButton.setClickable(true);
                        Toast.makeText(Downloadedvideo.this, "Download failed", Toast.LENGTH_LONG).show();
                    }



                });

    }

    /**
     * When back is pressed, show a facebook interstitial ad.*/

    @Override
    public void onBackPressed()
    {
        //ads
        adFailures = 0;
        // The interstitial only starts loading here, so super.onBackPressed runs at once and the
        // activity finishes without waiting for the ad; the counter is reset just before so this
        // request gets its own fallback.
        showFacebookInterstitial(context);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // bounceAnim is assigned in onCreate, so this relies on onCreate having run; stopping it
        // ends the infinite repeat on the ad button.
        bounceAnim.stop();
        super.onDestroy();
    }
    /*
     * To load and show facebook Ads*/


    public void loadNativeAd(final RelativeLayout containerView, final Context context)
    {
        // A new native ad is created on each call for the given container and context.
        NativeAd nativeAd = new NativeAd(context, AdIds.fbPlacementId3);
        nativeAd.loadAd();
        nativeAd.setAdListener(new com.facebook.ads.AdListener()
        {
            // Load errors are ignored, which leaves the container empty; click and impression
            // events are not handled either.
            @Override
            public void onError(Ad ad, AdError adError)
            {

            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                // The loaded ad is drawn with the library's 300-high template and added to the
                // container passed in, here native1.
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                containerView.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }
        });
    }
    /**
     * Each call creates and loads a fresh interstitial and shows it as soon as it loads. Any
     * exception thrown while setting it up is swallowed, and then no fallback is requested.
     */
    public void showFacebookInterstitial(final Context context)
    {
        try {
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, AdIds.fbPlacementId1.trim());
            interstitialAd.setAdListener(new InterstitialAdListener()
            {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                // Fallback trace after a reset to 0: this load fails, adFailures becomes 1, and
                // since 1 < 2 an AdMob ad is requested; if that one also fails, adFailures becomes
                // 2, 2 < 2 is false, and the chain stops after two requests.
                @Override
                public void onError(Ad ad, AdError adError)
                {
                    // If the Facebook interstitial fails to load, an AdMob interstitial is
                    // requested instead, unless that one failed first.
                    if (++adFailures < 2) showAdmobInterstitial(context, AdIds.adMobUnitId2);
                }

                @Override
                public void onAdLoaded(Ad ad)
                {
                    // The ad is shown the moment it finishes loading, so it can appear over
                    // whatever screen is in front by then.
                    interstitialAd.show();

                }

                @Override
                public void onAdClicked(Ad ad)
                {
                }

                @Override
                public void onLoggingImpression(Ad ad)
                {
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Builds a default ad request for the given unit id and shows the ad as soon as it loads.
     * Exceptions during setup are swallowed, so then neither an ad nor the fallback follows.
     */
    public void showAdmobInterstitial(final Context context, String id)
    {
        try
        {
            // The request carries no targeting or test settings, only the defaults of the builder.
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(id);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener()
            {

                @Override
                public void onAdLoaded()
                {
                    // Showing in onAdLoaded ties the interstitial to this load; nothing keeps it
                    // around to show later.
                    interstitialAd.show();

                }

                @Override
                public void onAdClosed()
                {
                }

                // Shares the adFailures counter with showFacebookInterstitial, so failures on
                // either network count toward the same limit of two requests.
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // If loading fails, a Facebook interstitial is requested instead, unless that
                    // one failed first.
                    if (++adFailures < 2) showFacebookInterstitial(context);
                }
            });
        }catch (Exception e)
        {
        }
    }
    /**
     * The fragment is added, not replaced, so each call puts one more fragment into frameLayout;
     * commit schedules the transaction rather than running it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, fragment);
        transaction.commit();
    }

}
