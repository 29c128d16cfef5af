/*
 * Shows one chapter PDF bundled in the app's assets, chosen by the "PdfFileName" extra on the
 * launching intent, and lets the options menu reload it with the viewer's night mode on or off.
 * onCreate first checks for an active network: with one it loads the chapter, and without one it
 * shows a dialog the user cannot dismiss, whose button recreates the activity. It also starts two
 * ad paths: an Audience Network banner and interstitial built directly in onCreate, and Google
 * Mobile Ads units whose ids are read once from the "Adunits" node of the Firebase Realtime
 * Database in BannerAds. Once those ids arrive, a single-thread scheduler tries to show the
 * current Google interstitial every 300 seconds and then replaces it with a fresh one. onDestroy
 * destroys both banners and stops that scheduler.
 */
package com.prirolin.a10thmathncertbookinenglish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity2 extends AppCompatActivity {

    /**
     * Audience Network interstitial, created in onCreate and shown from its own onAdLoaded
     * callback as soon as loading finishes, not on a timer.
     */
    private InterstitialAd fbinterstitialAd;
    private AdView adView;
    /**
     * Taken from the simple name of a nested class of MainActivity, so log lines from this screen
     * carry that class's name rather than this one's.
     */
    private final String TAG = MainActivity.InterstitialAdActivity.class.getSimpleName();

    /**
     * Google banner, built only inside the database callback in BannerAds, so it stays null until
     * the Adunits read succeeds; onDestroy checks for that.
     */
    com.google.android.gms.ads.AdView mAdview;
    /**
     * Created in the same callback as mAdview and null before it, which is why onDestroy checks it
     * before shutting it down.
     */
    ScheduledExecutorService scheduler;

    /**
     * Both ids are filled only by the Adunits read; prepareAd uses interstitialId, so it must not
     * run before that read completes.
     */
    String bannerId;
    String interstitialId;
    /**
     * Replaced by prepareAd at each scheduler tick, so the scheduled task always reads this field
     * afresh rather than keeping its own reference.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    PDFView myPdfViewer;
    FirebaseAuth mAuth;



    DatabaseReference mDatabase;

    /**
     * Inflates main_menu, which supplies the night_btn and light_btn items handled in
     * onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches map the same chapter titles to asset files in book order, for example
        // "Triangles" to 6.pdf and "Answers" to 16.pdf. A title must match exactly, case included.
        // A title not in the list leaves the shown document as it is. The checks are separate ifs,
        // so every comparison runs, but the titles all differ, so at most one load happens.
        int id = item.getItemId();
        if (id == R.id.night_btn) {
            // The title is read again from the intent on every menu tap rather than kept in a
            // field, so it always matches the extra the activity was started with.
            String filename = getIntent().getStringExtra("PdfFileName");
            if (filename.equals("Real Numbers")) {

                // nightMode(true) is the only difference from the light branch below; every other
                // builder step is the same.
                myPdfViewer.fromAsset("1.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }

            if (filename.equals("Polynomials")) {

                myPdfViewer.fromAsset("2.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }

            if (filename.equals("Pair of Linear Equations in Two Variables")) {

                myPdfViewer.fromAsset("3.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }

            if (filename.equals("Quadratic Equations")) {

                myPdfViewer.fromAsset("4.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Arithmetic Progressions")) {

                myPdfViewer.fromAsset("5.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Triangles")) {

                myPdfViewer.fromAsset("6.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();

            }
            if (filename.equals("Coordinate Geometry")) {

                myPdfViewer.fromAsset("7.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Introduction To Trigonometry")) {

                myPdfViewer.fromAsset("8.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();

            }
            if (filename.equals("Some Applications of Trigonometry")) {

                myPdfViewer.fromAsset("9.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Circles")) {

                myPdfViewer.fromAsset("10.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();

            }
            if (filename.equals("Constructions")) {

                myPdfViewer.fromAsset("11.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Areas Related to Circles")) {

                myPdfViewer.fromAsset("12.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Surface Areas And Volumes")) {

                myPdfViewer.fromAsset("13.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Statistics")) {

                myPdfViewer.fromAsset("14.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Probability")) {

                myPdfViewer.fromAsset("15.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
            if (filename.equals("Answers")) {

                myPdfViewer.fromAsset("16.pdf").scrollHandle(new DefaultScrollHandle(this)).nightMode(true).load();
            }
        }

        // Same title-to-asset mapping as the night branch, but without nightMode, so the viewer's
        // default rendering applies again.
        if (id == R.id.light_btn) {
            String filename = getIntent().getStringExtra("PdfFileName");
            if (filename.equals("Real Numbers")) {

                myPdfViewer.fromAsset("1.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }

            if (filename.equals("Polynomials")) {

                myPdfViewer.fromAsset("2.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }

            if (filename.equals("Pair of Linear Equations in Two Variables")) {

                myPdfViewer.fromAsset("3.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }

            if (filename.equals("Quadratic Equations")) {

                myPdfViewer.fromAsset("4.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Arithmetic Progressions")) {

                myPdfViewer.fromAsset("5.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Triangles")) {

                myPdfViewer.fromAsset("6.pdf").scrollHandle(new DefaultScrollHandle(this)).load();

            }
            if (filename.equals("Coordinate Geometry")) {

                myPdfViewer.fromAsset("7.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Introduction To Trigonometry")) {

                myPdfViewer.fromAsset("8.pdf").scrollHandle(new DefaultScrollHandle(this)).load();

            }
            if (filename.equals("Some Applications of Trigonometry")) {

                myPdfViewer.fromAsset("9.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Circles")) {

                myPdfViewer.fromAsset("10.pdf").scrollHandle(new DefaultScrollHandle(this)).load();

            }
            if (filename.equals("Constructions")) {

                myPdfViewer.fromAsset("11.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Areas Related to Circles")) {

                myPdfViewer.fromAsset("12.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Surface Areas And Volumes")) {

                myPdfViewer.fromAsset("13.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Statistics")) {

                myPdfViewer.fromAsset("14.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Probability")) {

                myPdfViewer.fromAsset("15.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Answers")) {

                myPdfViewer.fromAsset("16.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
        }


        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById, including the one for rbanner that runs later in
        // the database callback.
        setContentView(R.layout.activity_main2);

        BannerAds();

        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity2.this);


        // Initialises the Audience Network SDK before the AdView and InterstitialAd below are
        // created.
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.fb_banner);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        myPdfViewer = findViewById(R.id.pdfView1);

        //Testing Internet Connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come first in the condition below. All three tests must pass before any chapter
        // loads.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {

            // Same mapping as the light branch of the menu, for example "Polynomials" loads 2.pdf
            // with a scroll handle and night mode off.
            String filename = getIntent().getStringExtra("PdfFileName");

            if (filename.equals("Real Numbers")) {

                myPdfViewer.fromAsset("1.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }

            if (filename.equals("Polynomials")) {

                myPdfViewer.fromAsset("2.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }

            if (filename.equals("Pair of Linear Equations in Two Variables")) {

                myPdfViewer.fromAsset("3.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }

            if (filename.equals("Quadratic Equations")) {

                myPdfViewer.fromAsset("4.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Arithmetic Progressions")) {

                myPdfViewer.fromAsset("5.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Triangles")) {

                myPdfViewer.fromAsset("6.pdf").scrollHandle(new DefaultScrollHandle(this)).load();

            }
            if (filename.equals("Coordinate Geometry")) {

                myPdfViewer.fromAsset("7.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Introduction To Trigonometry")) {

                myPdfViewer.fromAsset("8.pdf").scrollHandle(new DefaultScrollHandle(this)).load();

            }
            if (filename.equals("Some Applications of Trigonometry")) {

                myPdfViewer.fromAsset("9.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Circles")) {

                myPdfViewer.fromAsset("10.pdf").scrollHandle(new DefaultScrollHandle(this)).load();

            }
            if (filename.equals("Constructions")) {

                myPdfViewer.fromAsset("11.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Areas Related to Circles")) {

                myPdfViewer.fromAsset("12.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Surface Areas And Volumes")) {

                myPdfViewer.fromAsset("13.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Statistics")) {

                myPdfViewer.fromAsset("14.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Probability")) {

                myPdfViewer.fromAsset("15.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }
            if (filename.equals("Answers")) {

                myPdfViewer.fromAsset("16.pdf").scrollHandle(new DefaultScrollHandle(this)).load();
            }


        } else {

            // setCancelable(false) stops back or outside taps from closing the dialog, so "Try
            // Again" is the only way out. recreate reruns onCreate, which repeats the network
            // check and also requests the ads and the database read again.
            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity2.this);
            dialog.setCancelable(false);
            dialog.setTitle("No Connection...");
            dialog.setMessage(" You can't use this application without internet connection.");
            dialog.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    recreate();
                }
            });
            dialog.show();
        }

        // Instantiate the interstitial ad
        fbinterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // The ad is shown the moment it finishes loading, so it appears without any user
                // action.
                fbinterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Setting adListener so the interstitial ad is shown once loaded
        fbinterstitialAd.setAdListener(interstitialAdListener);
        // Loading starts whether or not the network check above passed; failures arrive in
        // onError, which only logs them.
        fbinterstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy before these were made.
        if (adView != null) {
            // Releases the Audience Network banner created in onCreate.
            adView.destroy();
        }
        if (mAdview != null) {
            // Releases the Google banner if the database callback ever built it.
            mAdview.destroy();
        }
        if (scheduler != null) {
            // Cancels the repeating task so it stops posting work to this activity after it is
            // destroyed.
            scheduler.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Reads the Adunits node once with addListenerForSingleValueEvent, so later changes in the
     * database do not reach this activity. All Google ad setup depends on this one callback, which
     * is why each recreate repeats it.
     */
    public void BannerAds() {
        FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseInstance.getReference().child("Adunits").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Both child values are read as strings and stored in fields, because prepareAd
                // and the banner setup below read them later.
                bannerId = snapshot.child("banner").getValue().toString();
                interstitialId = snapshot.child("interstitial").getValue().toString();
                // Configures and loads the instance made in onCreate. prepareAd at the next step
                // then overwrites the field with another loaded instance, and that one is the
                // instance the first scheduled tick checks.
                mInterstitialAd.setAdUnitId(interstitialId);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                prepareAd();

                // One scheduler is created per callback. It runs on its own thread, which is why
                // the task below posts its work to the UI thread.
                scheduler = Executors.newSingleThreadScheduledExecutor();

                // Every 300 seconds show the interstitial if loaded, then prepare a new one
                scheduler.scheduleAtFixedRate(new Runnable() {
                    // Runs first 300 seconds after the read and every 300 seconds after that, for
                    // example at 300 s, 600 s and 900 s while the activity lives.
                    public void run() {
                        // Ad objects belong to the activity's UI, so the show and the reload are
                        // posted to the main thread instead of running on the scheduler thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // If the newest instance has not finished loading by the tick,
                                // this attempt is only logged and skipped.
                                if (mInterstitialAd.isLoaded()){
                                    mInterstitialAd.show();

                                }
                                else {

                                    Log.d("TAG", "Ad not Loaded #404");
                                }
                                // Runs whether or not the ad was shown, so every tick leaves a
                                // freshly requested interstitial for the next one 300 seconds
                                // later.
                                prepareAd();
                            }
                        });
                    }
                }, 300, 300, TimeUnit.SECONDS);
                //google banner configuration
                RelativeLayout view = findViewById(R.id.rbanner);
                // The banner is built here rather than in onCreate because its unit id is only
                // known once the database read returns.
                mAdview = new com.google.android.gms.ads.AdView(MainActivity2.this);
                mAdview.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                view.addView(mAdview);
                // The unit id is set before loadAd, and the view has already been added to the
                // rbanner layout.
                mAdview.setAdUnitId(bannerId);
                mAdview.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    /**
     * Creates a new interstitial and overwrites the field, so later ticks always see the newest
     * instance. This relies on interstitialId, so call it only after the Adunits values are read.
     */
    private void prepareAd() {

        // A new object is built on each call instead of reloading the old one, so each tick works
        // from a fresh ad.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity2.this);
        mInterstitialAd.setAdUnitId(interstitialId);

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
