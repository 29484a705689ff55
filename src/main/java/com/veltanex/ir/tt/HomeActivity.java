package com.veltanex.ir.tt;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Shows application home screen which contains the remote controller panel.
 * 
 */
public class HomeActivity extends AppCompatActivity {
    
    private Vibrator vibrator;
    private boolean isVibrate;
    private AdView mGoogleAdView;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private ProgressDialog progressDialog;
    /**
     * Remote key presses since the last interstitial was shown. An ad is shown only while count is
     * 0 or at least 6 and an ad has loaded.
     */
    private int count = 0;
    private SharedPreferences sharedPreferences;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remote);
        init();
        // FirstLaunch stays true until the user takes the rate action, so the rate dialog appears
        // each time this activity is created until then.
        boolean isFirstTime = sharedPreferences.getBoolean("FirstLaunch", true);
        if(isFirstTime){
            showRateDialog("Please take a moment to rate this application.");
        }
    }

    private void init(){
        mGoogleAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, "");
        // Same preference file as SettingsActivity, which writes the Rotation and Vibrate flags
        // read here; both must use the app_name string.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        mInterstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().build();
        // Loaded at start so an ad may be ready by the first key press.
        mInterstitialAd.setAdUnitId(AppUtility.HOME_INTERSTATIAL_AD_UNIT_ID);
        mInterstitialAd.loadAd(adRequest);
        loadAdView();
    }
    
    /**
     * Loads the banner ad in the activity.
     */
    private void loadAdView() { 
        // Keeps the banner from taking focus away from the remote buttons.
        mGoogleAdView.setFocusable(false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        // Read in onResume rather than onCreate so changes made in settings apply on returning to
        // this screen.
        boolean isRotationDisabled = sharedPreferences.getBoolean("Rotation", false);
        isVibrate = sharedPreferences.getBoolean("Vibrate", false);
        // Rotation true means rotation is disabled: lock to portrait, otherwise let the system
        // choose.
        if(isRotationDisabled){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ;
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onResume();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here report true; unknown items go to the superclass.
        boolean state = true;
        switch (item.getItemId()) {
            case R.id.action_tv_search:{                
                // Show connecting dialog.
                if(progressDialog == null){
                    // Created once and reused on later searches.
                    progressDialog = DialogUtility.showSimpleProgressDialog(this, "Searching for TV...");
                }
                // A second tap while the dialog shows schedules no extra dismiss.
                if(!progressDialog.isShowing()){
                    progressDialog.show();
                    // Dismiss the connecting dialog after 5 seconds.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 5000 ms the dialog is closed and the not-connected message
                            // shown, unless it was already dismissed.
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                                Toast.makeText(HomeActivity.this, "Not Connected! Check the connection mode.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000*5);
                }
                break;
            }
            case R.id.action_rate:{
                launchAppStoreToRate();
                break;
            }
            case R.id.action_setting:{
                // Navigate to settings screen.
                Intent intentSettings = new Intent(this, SettingsActivity.class);
                startActivity(intentSettings);
                break;
            }
            default: {
                state = super.onOptionsItemSelected(item);
            }
        }
        return state;
    }
    
    /**
     * Launch the app in play store to rate.
     */
    private void launchAppStoreToRate(){
        // The market scheme needs a store app; without one the ActivityNotFoundException is caught
        // and a message shown.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try{
            startActivity(myAppLinkToMarket);
        }catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google play app not found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles to button click of remote controller.
     * 
     * @param view
     */
    public void buttonClick(View view) {
        if (isVibrate) {
            if (vibrator.hasVibrator()) {
                // Each press with vibration on starts a new thread for a 50 ms vibration.
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        vibrator.vibrate(50);
                    }
                });
                t.start();
            }
        }
        // Show the interstitial ad on the first remote key press and on every sixth press after that, or
        // on the first press after that once the next ad has loaded, then load a new one.
        if ((count == 0 || count >= 6) && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // After showing, count becomes 1 at the end of this press. Presses 2 to 6 raise it to
            // 6, so ads show on presses 1, 7, 13 and so on.
            count = 0;
            adRequest = new AdRequest.Builder().build();
            // A fresh instance is built and loaded for the next show. Until it loads, isLoaded is
            // false and presses only advance count; the first press after it loads shows it.
            mInterstitialAd = new InterstitialAd(HomeActivity.this);
            mInterstitialAd.setAdUnitId(AppUtility.HOME_INTERSTATIAL_AD_UNIT_ID);
            mInterstitialAd.loadAd(adRequest);
        }
        count++;
    }
    
    /**
     * Show the rate dialog.
     * 
     * @param message The message shown on dialog.
     */
    private void showRateDialog(String message) {
        DialogUtility.showInteractiveAlertDialog(this, message, "Help this app", "RATE NOW", "LATER", new DialogUtility.IDialogButtonClickListener() {
            
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                // Only button index 1 clears FirstLaunch; any other button leaves the dialog to
                // return on the next create.
                if(buttonIndex == 1){
                    launchAppStoreToRate();
                    sharedPreferences.edit().putBoolean("FirstLaunch", false).commit();
                }
            }
        });
    }
}
