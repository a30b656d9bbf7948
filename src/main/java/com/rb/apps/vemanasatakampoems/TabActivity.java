/*
 * Hosts the pager of poem pages. onCreate loads two banner ads and titles the toolbar from the
 * TabEnum named in the launch intent. It then adds one MainFragment page for each poem counted in
 * the database and jumps to CustomUtil.selectedItem. The previous and next buttons move the pager
 * by one page, and share sends the CustomUtil.shareData that the visible page built. Each page
 * change bumps CustomUtil.clicks and may start an interstitial: loadiAd requests one, onAdLoaded
 * asks the user in a dialog, and confirming shows the ad, with Util.loadRequested and
 * Util.nadsShown carrying that state between steps. Back brings FaceActivity forward.
 */
package com.rb.apps.vemanasatakampoems;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.rb.apps.vemanasatakampoems.adapter.FaceActivity;
import com.rb.apps.vemanasatakampoems.database.DBQuery;
import com.rb.apps.vemanasatakampoems.reciever.ConnectivityReceiver;
import com.rb.apps.vemanasatakampoems.util.CustomUtil;
import com.rb.apps.vemanasatakampoems.util.PoemTypes;

import java.util.Random;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class TabActivity extends AppCompatActivity implements
        SmartTabLayout.TabProvider, View.OnClickListener {
    private static final String KEY_DEMO = "demo";
    private ViewPager viewPager;
    private ImageView previous;
    private ImageView next;
    private ImageView shareit;
    private Random random = new Random(System.currentTimeMillis());
    private PoemTypes poemTypes;
    InterstitialAd iAd;
    ProgressDialog progressDoalog;
    private PrettyDialog alertDialog;
    /**
     * The enum travels by name so getDemo can rebuild it with valueOf. If an intent lacks this
     * extra, getDemo throws, because valueOf rejects a null name.
     */
    public static void startActivity(Context context, TabEnum demo) {
        Intent intent = new Intent(context, TabActivity.class);
        intent.putExtra(KEY_DEMO, demo.name());
        context.startActivity(intent);
    }
    /**
     * Both banners are built with the same test-device list. The layout must contain both adView
     * and adView2, or loadAd is called on null.
     */
    private void loadBannerAds(){
        AdView adView1 = findViewById(R.id.adView);
        AdRequest adRequest1 = new  AdRequest.Builder().addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B").addTestDevice(Util.deviceId).addTestDevice("B3886374FC36C2063389073CF78A4630").build();
        adView1.loadAd(adRequest1);

        AdView adView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new
                AdRequest.Builder()
                .addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B")
                .addTestDevice(Util.deviceId)
                .addTestDevice("B3886374FC36C2063389073CF78A4630")
                .build();
        adView2.loadAd(adRequest2);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_tab_with_notification_mark);
        loadBannerAds();
        TabEnum demo = getDemo();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(demo.titleResId);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        shareit = findViewById(R.id.shareit);
        previous.setOnClickListener(this);
        shareit.setOnClickListener(this);
        next.setOnClickListener(this);

        ViewGroup tab = findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this)
                .inflate(demo.layoutResId, tab, false));

        viewPager = findViewById(R.id.viewpager);
        final SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setCustomTabView(this);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // One page per poem row. The pages carry no arguments of their own, and MainFragment reads
        // its index back with FragmentPagerItem.getPosition.
        for (int i = 0;i<getNPoems();i++)
        {
            System.out.println("init of " +i);
            pages.add(FragmentPagerItem.of("Poem"+i, MainFragment.class));
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

        // Each selection counts as one click for the ad logic and hides that tab's notification
        // mark. Any exception from the ad check is printed, so paging carries on even if ad
        // loading fails.
        viewPagerTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                System.out.println("==>Current page " + position);
                //update click count
                CustomUtil.clicks++;
                View currentTab = viewPagerTab.getTabAt(position);
                currentTab.findViewById(R.id.custom_tab_notification_mark).setVisibility(View.GONE);
                TabActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try{
                        checkAndLoadiAd();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // CustomUtil.selectedItem is kept across launches, so the pager opens at the last page
        // reached with the arrow buttons.
        viewPager.setCurrentItem(CustomUtil.selectedItem, true);
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        Resources res = container.getContext().getResources();

        View tab = inflater.inflate(R.layout.custom_tab_icon_and_notification_mark,
                container, false);
        tab.findViewById(R.id.custom_tab_notification_mark).setVisibility(View.GONE);

        ImageView icon = tab.findViewById(R.id.custom_tab_icon);
        switch (position) {
            case 0:
                //first icon you can see(from Left) right above surface tab
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_home_white_24dp));
                break;
            case 1:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_search_white_24dp));
                break;
            case 2:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 3:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 4:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 5:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 6:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 7:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 8:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 9:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
            case 10:
                icon.setImageDrawable(res.getDrawable(R.drawable.ic_person_white_24dp));
                break;
        }
        return tab;
    }

    private TabEnum getDemo() {
        return TabEnum.valueOf(getIntent().getStringExtra(KEY_DEMO));
    }


    @Override
    public void onClick(View view) {
        // Both arrows move relative to the pager's current item, not to selectedItem. ViewPager
        // clamps the target to its page range, so pressing previous on page 0 asks for -1 and
        // stays at 0.
        switch (view.getId()) {
            case R.id.previous:
                CustomUtil.selectedItem--;
                viewPager.setCurrentItem(getItem(-1),true);
                        break;
            case R.id.shareit:
                sharePoem();
                break;
            case R.id.next:
                CustomUtil.selectedItem++;
                viewPager.setCurrentItem(getItem(+1), true);
                    break;
        }
    }
    /**
     * The body is whatever the last visible MainFragment wrote into CustomUtil.shareData. The
     * subject is built here from the poem label and the poem string.
     */
    private void sharePoem(){
        Intent msgShareIntent = new Intent(Intent.ACTION_SEND);
        msgShareIntent .setType("text/plain");
        msgShareIntent.putExtra(Intent.EXTRA_SUBJECT,"-::"+FaceActivity.poemTypes.getPoemLabel()+" "+ getString(R.string.poem)+"::-");
        msgShareIntent.putExtra(Intent.EXTRA_TEXT,CustomUtil.shareData);
        startActivity(Intent.createChooser(msgShareIntent,"Choose sharing method"));
    }
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Opens the database only long enough to read the count that decides how many pages the pager
     * gets.
     */
    private int getNPoems(){
        DBQuery dbq = new DBQuery(TabActivity.this);
        dbq.open();
        int npoems = dbq.getPoemsCount();
        dbq.close();
        return npoems;
    }

    /**
     * super is not called, so this activity is not finished by back. FLAG_ACTIVITY_CLEAR_TOP
     * closes the activities stacked above FaceActivity if it is already in the task.
     */
    @Override
    public void onBackPressed() {
        loadMainActivity();
    }

    private void loadMainActivity(){
        Intent myIntent = new Intent(TabActivity.this, FaceActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TabActivity.this.startActivity(myIntent);
    }

    /**
     * CustomUtil.shallILoadiAd decides from its own counters whether this page change should
     * request an ad. A thrown exception means no request is made.
     */
    private void checkAndLoadiAd(){
    try {
        if(CustomUtil.shallILoadiAd())
        {
                loadiAd();
        }
    }catch (Exception e){
        e.printStackTrace();
    }
}
    /**
     * Any exception from ConnectivityReceiver is treated as offline, so no ad request is made.
     */
    public boolean isInternetAvailable() {
        boolean inetAvailable = false;
        try {
            inetAvailable = ConnectivityReceiver.isConnected();
        } catch (Exception e) {
        }
        return inetAvailable;
    }

    private void loadiAd(){
        // loadRequested blocks a second request while one is pending. It is cleared once the ad
        // fails to load, is shown, or the confirm dialog is dismissed.
        if (isInternetAvailable() && !Util.loadRequested) {
            Util.loadRequested = true;
            progressDoalog = new ProgressDialog(TabActivity.this);
            progressDoalog.setTitle("Loading Ad");
            progressDoalog.setMessage("Please a moment loading the Advertaisement (Touch outside to Dismiss)");
            progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDoalog.setCanceledOnTouchOutside(true);
            AdRequest adRequest = new  AdRequest.Builder().addTestDevice(Util.deviceId).addTestDevice("5B96B7B13CC454BD54FFBFD0848CC71B").addTestDevice("B3886374FC36C2063389073CF78A4630").build();
            iAd = new InterstitialAd(TabActivity.this);
            // The ad unit comes from a string resource, so it can differ per build without code
            // changes.
            iAd.setAdUnitId(getString(R.string.ibanner_id));
            iAd.loadAd(adRequest);
            // The listener is attached after loadAd. The callbacks arrive asynchronously, so they
            // still reach it.
            iAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    displayiAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Util.loadRequested = false;
                }
            });
        }
    }
    /**
     * Runs from onAdLoaded. Instead of showing the ad at once, it asks the user first through the
     * dialog.
     */
    private void displayiAd(){
        if (iAd.isLoaded()) {
            //ask the user before showing the ad
            showAdAlert(false);
        }
    }
    /**
     * The click count is reset and initialAd set before show. Clearing loadRequested afterwards
     * lets a later page change request again, and nadsShown feeds the Cancel rule in showAdAlert.
     */
    private void showIAd(){
        try {
            CustomUtil.initialAd = true;
            CustomUtil.resetClicksCount();
            System.out.println("==> showIAd fired");
            iAd.show();
            Util.loadRequested = false;
            Util.nadsShown++;
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void showAdAlert(final boolean setNoCancel){
        // Cancel is offered only once two ads have been shown. For example, with nadsShown at 0 or
        // 1 the dialog has only the OK button, and from 2 on it has both.
        final boolean allowCancel = Util.nadsShown>=2;
        alertDialog = new PrettyDialog(this)
                .setTitle(getResources().getString(R.string.adTitle))
                .setMessage(getResources().getString(R.string.loadingAd))
                .setIcon(R.drawable.megaphone, R.color.pdlg_color_green,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {

                            }
                        });
        if (allowCancel) {
            alertDialog.addButton("Cancel",
                    R.color.pdlg_color_white,  // button text color
                    R.color.pdlg_color_gray  // button press color
                    , new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            alertDialog.dismiss();
                        }
                    });
        }
        alertDialog.addButton(
                getResources().getString(R.string.okay),
                R.color.pdlg_color_white,  // button text color
                R.color.pdlg_color_green,  // button press color
                new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        try {
                            showIAd();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        // Back and outside touches cannot close it, so the user leaves only through OK or, when
        // offered, Cancel. Both paths run onDismiss, which resets the click count and clears
        // loadRequested.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    System.out.println("==> in dismiss");
                    alertDialog.dismiss();
                    CustomUtil.resetClicksCount();
                    Util.loadRequested = false;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        alertDialog.show();
    }
}
