/*
 * Robolectric tests that drive the app from its launcher activity into the poem pager. They check
 * screen content, sharing, navigation and the interstitial-ad flow. reset() clears the click,
 * swipe and ad counters that CustomUtil and Util keep in static fields, which would otherwise
 * carry over between tests. open() goes through the same launch path as a user, and the ad tests
 * rely on InterstitialAd as written here, whose load result and dialogs are delivered on the main
 * looper.
 */
package com.rb.apps.vemanasatakampoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.rb.apps.vemanasatakampoems.adapter.FaceActivity;
import com.rb.apps.vemanasatakampoems.database.DBQuery;
import com.rb.apps.vemanasatakampoems.util.CustomUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private TabActivity pager;
    private ViewPager viewPager;

    @Before
    public void reset() {
        // With selectedItem at 1, the tests below expect the pager to open on item 1, whose page
        // shows the first row; next then lands on 2 and previous back on 1.
        CustomUtil.selectedItem = 1;
        // As UtilTest shows, this zeroes swipe and clicks and clears Util.loadRequested.
        CustomUtil.resetClicksCount();
        // nadsShown decides the buttons of the ad confirmation: at 0 only Okay, at 2 Cancel as
        // well.
        Util.nadsShown = 0;
    }

    private FaceActivity home() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Passing the manifest's launch intent starts the activity with the same intent a launcher
        // would send.
        return Robolectric.buildActivity(FaceActivity.class, launcher).setup().get();
    }

    private void open() {
        FaceActivity home = home();
        // Under Robolectric a click that starts an activity only records the intent, so the pager
        // is built by hand from that recorded intent.
        home.findViewById(R.id.start).performClick();
        pager = Robolectric.buildActivity(TabActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // Runs work posted to the main thread during setup, so the page fragments exist before
        // views are looked up.
        ShadowLooper.idleMainLooper();
        viewPager = (ViewPager) pager.findViewById(R.id.viewpager);
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherSetsStaticsAndOpensPager() {
        FaceActivity face = home();
        assertEquals("వేమన", FaceActivity.poemTypes.getPoemLabel());
        assertNotNull(FaceActivity.tf);
        face.findViewById(R.id.start).performClick();
        Intent started = shadowOf(face).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TabEnum.POEMS.name(), started.getStringExtra("demo"));
    }

    @Test
    public void pagerOpensOnFirstPoemWithOnePagePerRow() {
        open();
        DBQuery db = new DBQuery(app);
        db.open();
        // One page per table row: the adapter count must equal the row count, which is 4 for the
        // bundled arrays.
        assertEquals(db.getPoemsCount(), viewPager.getAdapter().getCount());
        assertEquals(4, db.getPoemsCount());
        assertNull(db.getData(99));
        assertEquals(app.getString(R.string.app_name), ((Toolbar) pager.findViewById(R.id.toolbar)).getTitle());
        // getPage gives the fragment at an index, and its view holds the labels of the page on
        // screen.
        View page = ((FragmentPagerItemAdapter) viewPager.getAdapter()).getPage(viewPager.getCurrentItem()).getView();
        assertEquals("వేమన శతకం (1వ పద్యం)", text(page, R.id.item_subtitle));
        assertEquals(app.getResources().getStringArray(R.array.poems)[0], text(page, R.id.data));
        assertEquals(app.getResources().getStringArray(R.array.meanings)[0], text(page, R.id.detail));
        SmartTabLayout tabs = (SmartTabLayout) pager.findViewById(R.id.viewpagertab);
        // The last tab sits at index count minus one; it must have an icon and a hidden
        // notification mark.
        View lastTab = tabs.getTabAt(db.getPoemsCount() - 1);
        assertNotNull(((ImageView) lastTab.findViewById(R.id.custom_tab_icon)).getDrawable());
        assertEquals(View.GONE, lastTab.findViewById(R.id.custom_tab_notification_mark).getVisibility());
        // AdView sets the text "Ad" only in loadAd, so both banners must have been asked to load.
        assertEquals("Ad", text(pager.getWindow().getDecorView(), R.id.adView));
        assertEquals("Ad", text(pager.getWindow().getDecorView(), R.id.adView2));
        db.close();
    }

    @Test
    public void nextAndPreviousMoveByOnePageAndCountClicks() {
        open();
        // Baseline taken after open(); each next or previous click adds exactly one to
        // CustomUtil.clicks.
        int clicks = CustomUtil.clicks;
        pager.findViewById(R.id.next).performClick();
        assertEquals(2, viewPager.getCurrentItem());
        pager.findViewById(R.id.previous).performClick();
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals(clicks + 2, CustomUtil.clicks);
    }

    private String shared() {
        pager.findViewById(R.id.shareit).performClick();
        // The share button wraps an ACTION_SEND intent in a chooser; the inner intent is the
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("-::వేమన పద్యం::-", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSendsThePoemOnScreen() {
        open();
        String[] poems = app.getResources().getStringArray(R.array.poems);
        String[] meanings = app.getResources().getStringArray(R.array.meanings);
        // The body holds the poem, a newline, the "meaning" label, a colon, a newline and the
        // meaning. After next the body switches to the second row.
        assertTrue(shared().contains(poems[0] + "\n" + app.getString(R.string.meaning) + ":\n" + meanings[0]));
        pager.findViewById(R.id.next).performClick();
        assertTrue(shared().contains(poems[1] + "\n" + app.getString(R.string.meaning) + ":\n" + meanings[1]));
    }

    @Test
    public void backAndUpReturnHome() {
        open();
        // Back must start FaceActivity explicitly, which shows up as the next started intent.
        pager.onBackPressed();
        assertEquals(FaceActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(pager).clickMenuItem(android.R.id.home));
        // The parent intent comes from the manifest's parent-activity declaration, so Up leads to
        // FaceActivity too.
        assertEquals(FaceActivity.class.getName(), NavUtils.getParentActivityIntent(pager).getComponent().getClassName());
    }

    private void changePages() {
        // Alternating next and previous keeps the pager between items 1 and 2 while clicks reach
        // nclicks. With swipe at 0 from reset, swipe plus clicks then reaches the limit that
        // shallILoadiAd tests.
        for (int i = 0; i < CustomUtil.nclicks; i++) {
            pager.findViewById(i % 2 == 0 ? R.id.next : R.id.previous).performClick();
        }
        // InterstitialAd posts its load result to the main looper, so the confirmation dialog only
        // appears after idling.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search. A matching view is not searched further, and since Button extends
     * TextView, a TextView search also collects button labels.
     */
    private <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void interstitialIsConfirmedThenShown() {
        open();
        changePages();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrettyDialog && dialog.isShowing());
        List<String> texts = new ArrayList<>();
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class)) {
            texts.add(view.getText().toString());
        }
        assertTrue(texts.contains(app.getString(R.string.adTitle)) && texts.contains(app.getString(R.string.loadingAd)));
        List<Button> buttons = views(dialog.getWindow().getDecorView(), Button.class);
        // With nadsShown at 0 the confirmation offers only Okay.
        assertEquals(1, buttons.size());
        assertEquals(app.getString(R.string.okay), buttons.get(0).getText().toString());
        buttons.get(0).performClick();
        ShadowLooper.idleMainLooper();
        // Okay closes the confirmation and shows the ad, which here is an AlertDialog.
        assertFalse(dialog.isShowing());
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals(1, Util.nadsShown);
        // Showing an ad counts it, zeroes the click count and clears the pending-load flag.
        assertEquals(0, CustomUtil.clicks);
        assertFalse(Util.loadRequested);
    }

    @Test
    public void cancelIsOfferedOnceTwoAdsWereShown() {
        // Set before open() so the count is already 2 when the confirmation is built.
        Util.nadsShown = 2;
        open();
        changePages();
        List<Button> buttons = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class);
        // Two ads shown adds Cancel, placed before Okay.
        assertEquals(2, buttons.size());
        assertEquals("Cancel", buttons.get(0).getText().toString());
        buttons.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel closes without showing an ad: nadsShown stays 2, yet the clicks are still reset.
        assertEquals(2, Util.nadsShown);
        assertEquals(0, CustomUtil.clicks);
    }

    @Test
    public void noInterstitialWithoutNetworkAndAFailedLoadIsRequestedAgain() {
        open();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline: after the clicks pass the limit, no load is requested and no dialog appears.
        shadowOf(network).setActiveNetworkInfo(null);
        changePages();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Util.loadRequested);
        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, one more click with the count already past the limit requests a load.
        pager.findViewById(R.id.next).performClick();
        assertTrue(Util.loadRequested);
        // Going offline before the posted load runs makes it fail with code 2, which clears
        // loadRequested and shows no dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Util.loadRequested);
        shadowOf(network).setActiveNetworkInfo(online);
        // The next online click requests the load again; it succeeds, and the confirmation dialog
        // appears.
        pager.findViewById(R.id.previous).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrettyDialog);
    }
}
