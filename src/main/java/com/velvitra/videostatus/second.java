/*
 * Plays one video whose address and title arrive as intent extras, saves it to a folder named
 * after the app on external storage, and shares the saved copy while showing ads around it.
 * onCreate wires every view: it streams the URL, or switches to the local file through a
 * FileProvider URI when a file named title plus ".MP4" already sits in that folder. The four share
 * buttons and the download button each rescan the folder on press; when the file is missing they
 * set downloadMode, and shareTarget for sharing, then call downloadVideo. Its completion callback
 * reads those two fields to decide whether to mark the download done or also open a share sheet.
 * Interstitials from the Facebook and AdMob libraries are requested after a download and on back
 * press, each falling back to the other once, counted through adFailures.
 */
package com.velvitra.videostatus;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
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
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

/**
 * Full-screen player screen; the fields below are shared between the touch handlers set up in
 * onCreate and the asynchronous download and ad callbacks, so their values at callback time decide
 * what happens.
 */
public class second extends android.support.v7.app.AppCompatActivity {

    /**
     * Stream address from the "message1" extra with spaces percent-encoded; the same string is the
     * download source.
     */
    String videoUrl;
    /**
     * Title from the "message2" extra; shown as the heading and, with ".MP4" appended, the saved
     * file name that every existence check compares against.
     */
    String videoName;
    VideoView videoView;
    TextView titleText;

    ImageView shareButton;
    ImageView downloadButton;
    ImageView whatsappButton;
    ImageView instagramButton;
    ImageView facebookButton;
    ImageView adsButton;

    ProgressBar progressBar;
    /**
     * Which share button started the pending download: 1 the general chooser, 2 to 4 the
     * whatsappButton, facebookButton and instagramButton targets; 0 until one is pressed.
     */
    int shareTarget=0;

    private File[] files;
    private String[] filePaths;
    /**
     * Starts as an empty array rather than null, so the contains checks in onCreate find no saved
     * file when storage is not mounted and the folder was never listed.
     */
    private String[] fileNames = new String[0];

    /**
     * 1 until a download starts; 2 when the download button started it, 3 when a share button did,
     * which makes onDownloadComplete go on to share.
     */
    int downloadMode=1;
    // failed interstitial loads since the last request; only the first one falls back
    int adFailures=0;

    TextView progressText;
    SeekBar seekBar;

    PreferenceHelper helper;

    /**
     * The activity itself, kept so the ad helpers can be handed a Context from inside anonymous
     * callbacks.
     */
    Context context = this;

    /**
     * The app-named folder at the root of external storage; stays null while storage has never
     * been mounted during a scan, which the null and isDirectory guards rely on.
     */
    File saveDir;

    /**
     * Handle on the endless bounce so onDestroy can stop it.
     */
    private YoYo.YoYoString animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window so the player fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second);
        helper = new PreferenceHelper(getBaseContext());


        // The native ad container is only filled when a network connection is present.
        if (NetworkUtil.isNetworkConnected(getBaseContext())){
            loadNativeAd((RelativeLayout) findViewById(R.id.native1),this);
        }

        adsButton = (ImageView)findViewById(R.id.btnadss);


        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bouncing ads button opens CoverFlowActivity from the ads library.
                Intent next = new Intent(second.this,CoverFlowActivity.class);
                startActivity(next);
            }

        });

        // The bounce repeats on the ads button for the whole life of the screen; onDestroy stops it.
        animation= YoYo.with(Techniques.Bounce)
               .duration(1200)
               .repeat(YoYo.INFINITE)
               .playOn(findViewById(R.id.btnadss));

        videoView= (VideoView)findViewById(R.id.video1);

        seekBar = (SeekBar)findViewById(R.id.seekbar);

        shareButton = (ImageView)findViewById(R.id.shar);

        downloadButton = (ImageView)findViewById(R.id.doun);

        whatsappButton = (ImageView)findViewById(R.id.whatsup);

        instagramButton = (ImageView)findViewById(R.id.insata);

        progressText = (TextView)findViewById(R.id.text11);

        facebookButton = (ImageView)findViewById(R.id.face);

        titleText = (TextView)findViewById(R.id.text1);

        progressBar = (ProgressBar)findViewById(R.id.progreshbar);

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("message1");
        videoName = intent.getStringExtra("message2");

        // Only spaces are encoded, so a title like "my clip.mp4" becomes "my%20clip.mp4" before
        // the player and the URL parser see it; other characters pass through unchanged.
        videoUrl = videoUrl.replace(" ","%20");

        // Drives the spinner from playback events: shown while the player buffers, hidden once
        // frames render or buffering ends, and buffering end also calls start again.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what){
                    progressBar.setVisibility(View.GONE);
                }
                if(MediaPlayer.MEDIA_INFO_BUFFERING_START == what){
                    progressBar.setVisibility(View.VISIBLE);
                }
                if(MediaPlayer.MEDIA_INFO_BUFFERING_END == what){
                    progressBar.setVisibility(View.GONE);
                    videoView.start();
                }
                // false reports the event as not handled, leaving the player's own handling in
                // place.
                return false;
            }
        });

        // Every playback error gets the same toast whatever what and extra hold; returning true
        // marks it handled, so VideoView skips its own error dialog and does not call a completion
        // listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(second.this," no internet connected",Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Whenever a source finishes preparing, the spinner is hidden and playback starts; this
        // also covers the local file swapped in further down.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        titleText.setText(videoName);
        videoView.setVideoPath(videoUrl);
        // The controller gives the video view play, pause and seek controls.
        MediaController mediaController=new MediaController(this);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        // Playback is requested at once; the prepared listener starts it again once the source is
        // ready.
        videoView.start();

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
        } else {
            // Folder name comes from the app_name string resource; mkdirs does nothing harmful
            // when the folder already exists.
            saveDir = new File(Environment.getExternalStorageDirectory()
                    + "/" + getString(R.string.app_name));
            saveDir.mkdirs();
        }

        // Reading files from save directory
        if (saveDir != null && saveDir.isDirectory()) {
            // Names are cached in fileNames so the checks can use a plain list contains on them.
            files = saveDir.listFiles();
            filePaths = new String[files.length];
            fileNames = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                filePaths[i] = files[i].getAbsolutePath();
                fileNames[i] = files[i].getName();
            }

            // Exact, case-sensitive match on the title plus ".MP4", the same name downloadVideo
            // writes.
            if(Arrays.asList(fileNames).contains(videoName + ".MP4")) {
                downloadButton.setImageResource(R.drawable.done);
                // A content URI from the FileProvider authority replaces the stream, so a saved
                // video plays from disk; the download button shows done and stops taking clicks.
                Uri uri = FileProvider.getUriForFile(this,"com.velvitra.videostatus.provider", new File(saveDir, videoName + ".MP4"));
                videoView.setVideoURI(uri);
                downloadButton.setClickable(false);
            }
        }


        // All the work happens on ACTION_DOWN; returning true consumes the gesture so the matching
        // ACTION_UP arrives to restore the normal icon.
        shareButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressed-state icon shown while the finger is down.
                        shareButton.setImageResource(R.drawable.shareh);

                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(second.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                        } else {
                            // The folder is rescanned on every press because a download may have
                            // finished since onCreate listed it.
                            saveDir = new File(Environment.getExternalStorageDirectory()
                                    + "/" + getString(R.string.app_name));
                            saveDir.mkdirs();
                        }

                        // Reading files from save directory
                        if (saveDir != null && saveDir.isDirectory()) {
                            files = saveDir.listFiles();
                            filePaths = new String[files.length];
                            fileNames = new String[files.length];
                            for (int i = 0; i < files.length; i++) {
                                filePaths[i] = files[i].getAbsolutePath();
                                fileNames[i] = files[i].getName();
                            }
                        }
                        // Check file already downloaded
                        if(Arrays.asList(fileNames).contains(videoName + ".MP4")){
                            Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sharingIntent.setType("video/MP4");
                            startActivity(Intent.createChooser(sharingIntent, "Share video to.."));
                        }else{
                            // downloadMode 3 makes the completion callback open the share sheet
                            // instead of only marking the button.
                            downloadMode=3;
                            shareTarget=1;
                            downloadVideo(videoUrl);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        shareButton.setImageResource(R.drawable.share1);
                        break;
                }
                return true;
            }
        });



        // Same flow as the share button, but the intent is bound to one package and a pending
        // download records shareTarget 2.
        whatsappButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        whatsappButton.setImageResource(R.drawable.w);


                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(second.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                        } else {
                            saveDir = new File(Environment.getExternalStorageDirectory()
                                    + "/" + getString(R.string.app_name));
                            saveDir.mkdirs();
                        }

                        // Reading files from save directory
                        if (saveDir != null && saveDir.isDirectory()) {
                            files = saveDir.listFiles();
                            filePaths = new String[files.length];
                            fileNames = new String[files.length];
                            for (int i = 0; i < files.length; i++) {
                                filePaths[i] = files[i].getAbsolutePath();
                                fileNames[i] = files[i].getName();
                            }
                        }
                        // Check file already downloaded
                        if(Arrays.asList(fileNames).contains(videoName + ".MP4")){
                            Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            // setPackage narrows the chooser to that single app, and the read-URI
                            // flag lets it open the FileProvider content URI.
                            sharingIntent.setPackage("com.whatsapp");

                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sharingIntent.setType("video/MP4");
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(sharingIntent, "Share video to.."));

                        }else{
                            downloadMode=3;
                            shareTarget=2;
                            downloadVideo(videoUrl);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        whatsappButton.setImageResource(R.drawable.what1);
                        break;
                }
                return true;
            }
        });

        // Same flow bound to its own package; a pending download records shareTarget 3.
        facebookButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        facebookButton.setImageResource(R.drawable.f);

                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(second.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                        } else {
                            saveDir = new File(Environment.getExternalStorageDirectory()
                                    + "/" + getString(R.string.app_name));
                            saveDir.mkdirs();
                        }

                        // Reading files from save directory
                        if (saveDir != null && saveDir.isDirectory()) {
                            files = saveDir.listFiles();
                            filePaths = new String[files.length];
                            fileNames = new String[files.length];
                            for (int i = 0; i < files.length; i++) {
                                filePaths[i] = files[i].getAbsolutePath();
                                fileNames[i] = files[i].getName();
                            }
                        }
                        // Check file already downloaded
                        if(Arrays.asList(fileNames).contains(videoName + ".MP4")){
                            Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setPackage("com.facebook.katana");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sharingIntent.setType("video/MP4");
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(sharingIntent, "Share video to.."));
                        }else{
                            downloadMode=3;
                            shareTarget=3;
                            downloadVideo(videoUrl);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        facebookButton.setImageResource(R.drawable.fb1);
                        break;
                }
                return true;
            }
        });


        // Same flow bound to its own package; a pending download records shareTarget 4.
        instagramButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        instagramButton.setImageResource(R.drawable.i);

                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(second.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                        } else {
                            saveDir = new File(Environment.getExternalStorageDirectory()
                                    + "/" + getString(R.string.app_name));
                            saveDir.mkdirs();
                        }

                        // Reading files from save directory
                        if (saveDir != null && saveDir.isDirectory()) {
                            files = saveDir.listFiles();
                            filePaths = new String[files.length];
                            fileNames = new String[files.length];
                            for (int i = 0; i < files.length; i++) {
                                filePaths[i] = files[i].getAbsolutePath();
                                fileNames[i] = files[i].getName();
                            }
                        }
                        // Check file already downloaded
                        if(Arrays.asList(fileNames).contains(videoName + ".MP4")){
                            Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setPackage("com.instagram.android");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            sharingIntent.setType("video/MP4");
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(sharingIntent, "Share video to.."));
                        }else{
                            downloadMode=3;
                            shareTarget=4;
                            downloadVideo(videoUrl);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        instagramButton.setImageResource(R.drawable.insta1);
                        break;
                }
                return true;
            }
        });



        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled and switched to the in-progress icon at once, so further taps cannot
                // start a second download; onError in downloadVideo re-enables it.
                downloadButton.setClickable(false);
                downloadButton.setImageResource(R.drawable.dow2);
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(second.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                } else {
                    saveDir = new File(Environment.getExternalStorageDirectory()
                            + "/" + getString(R.string.app_name));
                    saveDir.mkdirs();
                }

                // Reading files from save directory
                if (saveDir != null && saveDir.isDirectory()) {
                    files = saveDir.listFiles();
                    filePaths = new String[files.length];
                    fileNames = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        filePaths[i] = files[i].getAbsolutePath();
                        fileNames[i] = files[i].getName();
                    }
                }
                // Check file already downloaded
                if (Arrays.asList(fileNames).contains(videoName + ".MP4")) {
                    downloadButton.setClickable(false);
                } else {
                    downloadMode=2;
                    downloadVideo(videoUrl);
                }
            }
        });
        // Setting the listener makes the button clickable again, so a saved video's button is
        // disabled once more here.
        downloadButton.setClickable(!Arrays.asList(fileNames).contains(videoName + ".MP4"));

        // The seek bar only shows download progress, so user touches are swallowed
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Consuming every touch keeps the thumb where downloadVideo puts it; the bar only
                // reports progress.
                return true;
            }
        });
        // Every progress change, including setProgress from the download callback, rewrites the
        // label, so 25 shows as "25/100"; fromUser is ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                progressText.setText(progress+"/100");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Puts the ads library's MiniWorldFragment into the frameLayout container.
        replaceFragment(new MiniWorldFragment());

    }

    /**
     * Downloads url into the app folder as title plus ".MP4" and reports progress on the seek bar.
     * Callers set downloadMode, and shareTarget for mode 3, before calling, because the completion
     * callback reads them when it runs, not when the request was made.
     */
    public void downloadVideo(String url) {
        URL localURL = null;
        try {
            // Parsing turns the string into a URL for the request below; a parse failure is
            // swallowed here.
            localURL = new URL(url);
        } catch (Exception e) {
        }
        String filename = videoName + ".MP4";
        File dirpath = new File(Environment.getExternalStorageDirectory()
                + "/" + getString(R.string.app_name));

        // Created here as well because a download can start without any earlier scan having made
        // the folder.
        if (!dirpath.exists()) {
            dirpath.mkdirs();
        }

        // Keeps the target inside the folder: with folder /storage/emulated/0/App and videoName
        // "../x", the canonical target /storage/emulated/0/x.MP4 lacks the folder prefix, so
        // nothing is downloaded and no message is shown.
        if (!isInsideDirectory(dirpath, new File(dirpath, filename))) {
            return;
        }

        // The networking library writes the body to dirpath under filename; the tag names the
        // request within the library.
        AndroidNetworking.download(localURL.toString(),dirpath.toString(),filename)
                .setTag("downloadTest")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // Multiplying before dividing keeps the percentage exact in long
                        // arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25, whereas 512 /
                        // 2048 first would give 0.
                        int percent = (int) (currentBytes * 100 / totalBytes);

                        // The progress views appear on the first progress callback, not when the
                        // request is issued.
                        seekBar.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        seekBar.setProgress(percent);
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // A finished download resets the fallback counter and requests an AdMob
                        // interstitial before the screen is updated, whichever mode started it.
                        adFailures = 0;
                        showAdMobInterstitial(context,AdIds.adMobUnitId2);
                        // Mode 2 only hides progress and shows the done icon.
                        if (downloadMode==2){
                            seekBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            downloadButton.setImageResource(R.drawable.done);
                        }else if (downloadMode==3){
                            seekBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            downloadButton.setImageResource(R.drawable.done);

                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(second.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                            } else {
                                saveDir = new File(Environment.getExternalStorageDirectory()
                                        + "/" + getString(R.string.app_name));
                                saveDir.mkdirs();
                            }

                            // Reading files from save directory
                            if (saveDir != null && saveDir.isDirectory()) {
                                files = saveDir.listFiles();
                                filePaths = new String[files.length];
                                fileNames = new String[files.length];
                                for (int i = 0; i < files.length; i++) {
                                    filePaths[i] = files[i].getAbsolutePath();
                                    fileNames[i] = files[i].getName();
                                }

                                // The branches mirror the four share buttons; any other value
                                // falls back to the general chooser, like shareTarget 1.
                                if (shareTarget==1){
                                    Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                                    Intent sharingIntent = new Intent();
                                    sharingIntent.setAction(Intent.ACTION_SEND);
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    sharingIntent.setType("video/MP4");
                                    startActivity(Intent.createChooser(sharingIntent, "Share video to.."));
                                }else if (shareTarget==2){
                                    Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setPackage("com.whatsapp");
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    sharingIntent.setType("video/MP4");
                                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(sharingIntent, "Share video to.."));
                                }else if (shareTarget==3){
                                    Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setPackage("com.facebook.katana");
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    sharingIntent.setType("video/MP4");
                                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(sharingIntent, "Share video to.."));
                                }else if (shareTarget==4){
                                    Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setPackage("com.instagram.android");
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    sharingIntent.setType("video/MP4");
                                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(sharingIntent, "Share video to.."));
                                }else{
                                    Uri uri = FileProvider.getUriForFile(second.this,"com.velvitra.videostatus.provider", new File(saveDir,videoName + ".MP4"));
                                    Intent sharingIntent = new Intent();
                                    sharingIntent.setAction(Intent.ACTION_SEND);
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    sharingIntent.setType("video/MP4");
                                    startActivity(Intent.createChooser(sharingIntent, "Share video to.."));
                                }

                            }
                        }



                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed download hides the progress, offers the download button again
                        // and says so.
                        seekBar.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        downloadButton.setImageResource(R.drawable.dow);
                        downloadButton.setClickable(true);
                        Toast.makeText(second.this, "Download failed", Toast.LENGTH_LONG).show();
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Resets the counter so this back press gets its own single fallback, requests a Facebook
        // interstitial, then lets super finish the activity while the ad loads asynchronously.
        adFailures = 0;
        showFacebookInterstitial(context);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the endless bounce started in onCreate before the activity is torn down.
        animation.stop();
        super.onDestroy();
    }

    /**
     * Requests a native ad and, when it loads, renders it with the library's 300-height template
     * and appends it to container; load errors are ignored, leaving the container as it was.
     */
    public void loadNativeAd(final RelativeLayout container,final Context context) {
        final NativeAd nativeAd = new NativeAd(context, AdIds.fbPlacementId3);
        nativeAd.loadAd();
        nativeAd.setAdListener(
                new com.facebook.ads.AdListener() {

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {


                        View nativeAdView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                        container.addView(nativeAdView);
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
    }


    public void showFacebookInterstitial(final Context context) {
        try{

            // The placement id is trimmed so whitespace around the value in AdIds does not reach
            // the request.
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, AdIds.fbPlacementId2.trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Shown as soon as it loads, with no user action needed.
                    interstitialAd.show();
                }
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    // The two ad helpers call each other when a load fails, once per request: when
                    // both networks fail, the requests stop.
                    if (++adFailures < 2) showAdMobInterstitial(context,AdIds.adMobUnitId2);
                }
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }
                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                }
                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }
                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            // Any exception while building or loading the ad is swallowed, so an ad problem never
            // stops the caller.
            interstitialAd.loadAd();

        }catch (Exception e){}
    }

    /**
     * Builds a default request and loads an interstitial for admobId, showing it the moment it
     * loads; any exception during setup is swallowed.
     */
    public void showAdMobInterstitial(final Context context, String admobId)
    {
        try{
            AdRequest adRequest = new AdRequest.Builder().build();

            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(admobId);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.

                    if (++adFailures < 2) showFacebookInterstitial(context);
                }

                @Override
                public void onAdClosed() {
                }
            });
        }catch (Exception e){}
    }

    /**
     * Resolves both paths canonically, so ".." segments and symbolic links are followed, then
     * checks the prefix with a trailing separator so a sibling such as /App2/x does not count as
     * inside /App; an IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Swaps whatever fragment sits in frameLayout for the given one; commit schedules the change
     * rather than applying it at once.
     */
    private void replaceFragment(android.support.v4.app.Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }

}
