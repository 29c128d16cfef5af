/*
 * Robolectric tests of the reader: a tap in the chapter list starts MainActivity2 with the title,
 * each title loads its own one-page asset, and the night and light buttons reload the page dark or
 * light. A missing network brings a dialog that Back cannot close, and ad unit ids come from the
 * stub database's file. open builds and sets up a reader for a title, and idleUntil pumps the main
 * looper while the viewer works on its own threads.
 */
package com.prirolin.a10thmathncertbookinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * JUnit builds a new instance for each test, so this holds the property as it stood before
     * that test replaced it.
     */
    private final String databaseFile = System.getProperty("firebase.database.file");

    @After
    public void restoreDatabaseFile() {
        System.setProperty("firebase.database.file", databaseFile);
    }

    private static ActivityController<MainActivity2> open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class);
        // setup runs create, start and resume and makes the window visible, so views are laid out
        // before the test reads them.
        return Robolectric.buildActivity(MainActivity2.class, intent.putExtra("PdfFileName", title)).setup();
    }

    /** Runs the main looper, while the viewer decodes and draws on its own threads, until done. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; sleeping lets the viewer's threads
        // work, and idling runs what they posted to the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void tappingAChapterOpensTheReaderWithItsTitle() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Position 9 is the tenth title, which must be Circles; the other tests expect Circles to
        // open asset 10.pdf.
        list.performItemClick(list.getChildAt(9), 9, 9);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("Circles", started.getStringExtra("PdfFileName"));
    }

    @Test
    public void eachListedTitleOpensItsOwnAsset() throws Exception {
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.chapters);
        for (int i = 0; i < titles.length; i++) {
            MainActivity2 activity = open(titles[i]).get();
            PDFView pdfView = activity.findViewById(R.id.pdfView1);
            // Title i must open asset (i + 1).pdf, which the viewer copies into the cache dir with
            // -pdfview.pdf appended, so i = 0 leaves 1.pdf-pdfview.pdf.
            File copy = new File(activity.getCacheDir(), (i + 1) + ".pdf-pdfview.pdf");
            idleUntil(() -> pdfView.getPageCount() == 1 && copy.exists());
        }
    }

    /**
     * Native graphics makes drawing produce real pixels, which darkShare counts.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuReloadsTheChapterInNightModeThenInLightMode() throws Exception {
        MainActivity2 activity = open("Circles").get();
        PDFView pdfView = activity.findViewById(R.id.pdfView1);
        File copy = new File(activity.getCacheDir(), "10.pdf-pdfview.pdf");
        // A share above 0 shows the page has been drawn, and one below 0.5 shows mostly light
        // pixels.
        idleUntil(() -> darkShare(pdfView) > 0 && darkShare(pdfView) < 0.5);

        // Deleting the cached copy means its return proves the button reloaded the asset instead
        // of only repainting.
        assertTrue(copy.delete());
        activity.findViewById(R.id.night_btn).performClick();
        idleUntil(() -> copy.exists() && darkShare(pdfView) > 0.5 && darkShare(pdfView) < 1);

        assertTrue(copy.delete());
        activity.findViewById(R.id.light_btn).performClick();
        idleUntil(() -> copy.exists() && darkShare(pdfView) > 0 && darkShare(pdfView) < 0.5);
    }

    /** The share of dark pixels in the top left of the viewer, where the page's title shows. */
    private static double darkShare(PDFView pdfView) {
        Bitmap bitmap = Bitmap.createBitmap(pdfView.getWidth(), pdfView.getHeight(), Bitmap.Config.ARGB_8888);
        pdfView.draw(new Canvas(bitmap));
        int dark = 0;
        // Samples only the left half of the width and the top quarter of the height, counting
        // pixels whose luminance is under 0.5.
        for (int x = 0; x < bitmap.getWidth() / 2; x++) {
            for (int y = 0; y < bitmap.getHeight() / 4; y++) {
                dark += Color.luminance(bitmap.getPixel(x, y)) < 0.5f ? 1 : 0;
            }
        }
        // The 4.0 makes the division floating point; a 100 by 200 view samples 50 by 50 pixels, so
        // 1250 dark ones give 0.5.
        return dark / (bitmap.getWidth() / 2 * (bitmap.getHeight() / 4.0));
    }

    @Test
    public void withoutNetworkAFixedDialogOffersToTryAgain() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity2> controller = open("Circles");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Connection...", shadowOf(dialog).getTitle());
        // Back must leave the dialog showing, so it cannot be dismissed without a choice.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the positive button must load the chapter.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ((PDFView) controller.get().findViewById(R.id.pdfView1)).getPageCount() == 1);
    }

    @Test
    public void adUnitsFromTheDatabaseFeedTheBannerAndTheInterstitialAndAnUnreadableOneLeavesThemOut() throws Exception {
        Path database = Files.writeString(Files.createTempFile("database", ".json"),
                "{\"Adunits\":{\"banner\":\"banner-7\",\"interstitial\":\"inter-9\"}}");
        // The database stub reads its JSON tree from the file this property names.
        System.setProperty("firebase.database.file", database.toString());
        MainActivity2 activity = open("Circles").get();
        ViewGroup rbanner = activity.findViewById(R.id.rbanner);
        assertEquals("banner-7", ((com.google.android.gms.ads.AdView) rbanner.getChildAt(0)).getAdUnitId());
        assertEquals("inter-9", activity.interstitialId);
        // The interstitial stub reports loaded only after loadAd ran with a unit id set.
        assertTrue(activity.mInterstitialAd.isLoaded());
        // A second reader, destroyed right away, must have shut its scheduler down.
        assertTrue(open("Circles").destroy().get().scheduler.isShutdown());

        // Without the file the database stub reports onCancelled instead of data.
        Files.delete(database);
        activity = open("Circles").get();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rbanner)).getChildCount());
        assertFalse(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void audienceNetworkBannerShowsAndItsInterstitialIsShownOnceLoaded() {
        MainActivity2 activity = open("Circles").get();
        ViewGroup fbBanner = activity.findViewById(R.id.fb_banner);
        assertTrue(fbBanner.getChildAt(0) instanceof com.facebook.ads.AdView);
        // Exactly these two messages in this order: the stub posts onAdLoaded to the main thread,
        // and the show that follows reports the display.
        assertEquals(List.of("Interstitial ad is loaded and ready to be displayed!", "Interstitial ad displayed."),
                ShadowLog.getLogsForTag("InterstitialAdActivity").stream().map(item -> item.msg).toList());
    }
}
