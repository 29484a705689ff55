/*
 * Shows and edits the settings kept in a private SharedPreferences file named after the app: the
 * TV IP address, the connection mode index, the TV model index, and the vibrate and rotation
 * flags. onCreate runs init to read those values into fields and views, then starts loading an
 * interstitial and a banner ad. Tapping a setting row opens a dialog; when its callback reports
 * button index 1, the field, the label and the stored value are all updated. Checkbox changes are
 * written straight to storage, and HomeActivity reads the Vibrate and Rotation keys in its
 * onResume, so they take effect when that screen resumes.
 */
package com.veltanex.ir.tt;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows Settings of the application. Such as TV IP address, Connection Mode, TV model etc.
 * 
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    
    private TextView tvTvIpValue;
    private TextView tvConnectionMode;
    private TextView tvModel;
    private int currentModeIndex;
    private int currentTvModelIndex;
    private String ipValue;
    private SharedPreferences preferences;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog progressDialog;
    private AdRequest adRequest;
    private AdView adView;
    private CheckBox chkVibrate;
    private CheckBox chkRoatation;
    private AdView mGoogleAdView;

    /**
     * Labels indexed by the stored Connection_Index, so an index saved from the mode dialog picks
     * its label here; valid indices are 0 to 2.
     */
    private final String[] CONNECTION_MODE_DATA = { "IR Port", "IR Blaster", "WiFi" }; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Settings are read and listeners attached before any ad request is made; the interstitial
        // loaded next is the one shown on back press.
        init();
        loadInterstatial();
    }

    /**
     * Loads the banner ad in the activity.
     */
    private void loadAdBanner() {
        mGoogleAdView = findViewById(R.id.adView);
        mGoogleAdView.setFocusable(false);
        // A separate request is built for the banner, leaving the adRequest field to the
        // interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleAdView.loadAd(adRequest);
    }
    
    /**
     * Loads the interstatial ad, then the banner ad.
     */
    private void loadInterstatial(){
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppUtility.SETTINGS_INTERSTATIAL_AD_UNIT_ID);
        // Loading runs in the background, so onBackPressed shows the ad only if isLoaded reports
        // it ready by then.
        mInterstitialAd.loadAd(adRequest);
        loadAdBanner();
    }

    private void init() {
        preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // A null default marks an IP that was never saved; init and the IP dialog treat null,
        // empty and blank values alike.
        ipValue = preferences.getString("TV_IP", null);
        currentModeIndex = preferences.getInt("Connection_Index", 0);
        currentTvModelIndex = preferences.getInt("TVModel_Index", 0);
        tvTvIpValue = findViewById(R.id.tv_ip_sub_title);
        tvConnectionMode = findViewById(R.id.tv_connection_mode_sub_title);
        tvModel = findViewById(R.id.tv_model_sub_title);
        adView = findViewById(R.id.adView);
        chkRoatation = findViewById(R.id.chk_rotation);
        chkVibrate = findViewById(R.id.chk_vibrate);
        findViewById(R.id.rl_tv_ip).setOnClickListener(this);
        findViewById(R.id.rl_tv_model).setOnClickListener(this);
        findViewById(R.id.rl_connection_mode).setOnClickListener(this);
        // Both indices default to 0 when nothing is stored, so a fresh install shows the first
        // mode and the first model.
        tvConnectionMode.setText(CONNECTION_MODE_DATA[currentModeIndex]);
        tvModel.setText(TVModel.TV_MODELS[currentTvModelIndex]);
        // A blank value such as three spaces trims to length 0, so the placeholder sub title is
        // shown instead.
        if (ipValue != null && ipValue.trim().length() > 0) {
            tvTvIpValue.setText(ipValue);
        }else{
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
        }
        boolean isVibrate = preferences.getBoolean("Vibrate", false);
        boolean isRotationDisabled = preferences.getBoolean("Rotation", false);
        chkVibrate.setChecked(isVibrate);
        chkRoatation.setChecked(isRotationDisabled);
        // Listeners are attached after setChecked, so restoring the saved state does not fire
        // onCheckedChanged and rewrite the same values.
        chkRoatation.setOnCheckedChangeListener(this);
        chkVibrate.setOnCheckedChangeListener(this);
    }
    
    /**
     * Displays a dialog which allows user to input a IP address for connection to TV.
     * 
     */
    private void showIPAddressDialog() {
        DialogUtility.showIPDialog(this, null, "TV IP Address", "OK", "CANCEL", ipValue, new DialogUtility.IDialogButtonClickListener() {

            @Override
            public void onButtonClick(int buttonIndex, String value) {
                // Only button index 1 changes anything; any other index leaves the field, the
                // label and storage as they were.
                if(buttonIndex == 1){
                    ipValue = value;
                    if (ipValue != null && ipValue.trim().length() > 0) {
                        tvTvIpValue.setText(ipValue);
                    }else{
                        tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));
                    }
                    // The raw value is stored, null or blank included, so the next init shows the
                    // placeholder for it as well.
                    preferences.edit().putString("TV_IP", ipValue).commit();
                }
            }
        });
    }
    
    /**
     * Displays a dialog which allows user to select one connection mode.
     * 
     */
    private void showConnectionModeDialog(){
        DialogUtility.showConnectionModeDialog(this, "Select Connection Mode", "CANCEL", CONNECTION_MODE_DATA, currentModeIndex, new DialogUtility.IDialogButtonClickListener() {
            
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                if(buttonIndex == 1){
                    // returnValue is parsed as a decimal index; for example "2" sets mode 2,
                    // stores 2 and shows WiFi.
                    currentModeIndex = Integer.valueOf(returnValue);
                    preferences.edit().putInt("Connection_Index", Integer.valueOf(returnValue)).commit();
                    tvConnectionMode.setText(CONNECTION_MODE_DATA[Integer.valueOf(returnValue)]);
                }
            }
        });
    }
    
    /**
     * Displays a dialog which allows to select the TV model from list.
     */
    private void showTvModelDialog(){
        // The same list dialog used for connection mode is reused here, given the model names and
        // the current model index.
        DialogUtility.showConnectionModeDialog(this, "Select TV Model", "CANCEL", TVModel.TV_MODELS, currentTvModelIndex, new DialogUtility.IDialogButtonClickListener() {
            
            @Override
            public void onButtonClick(int buttonIndex, String returnValue) {
                if(buttonIndex == 1){
                    currentTvModelIndex = Integer.valueOf(returnValue);
                    preferences.edit().putInt("TVModel_Index", Integer.valueOf(returnValue)).commit();
                    tvModel.setText(TVModel.TV_MODELS[Integer.valueOf(returnValue)]);
                }
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // The ad is shown only if it has finished loading; either way super.onBackPressed then
        // runs and leaves the screen, so the back press never waits for the ad.
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_tv_ip:{
            showIPAddressDialog();
            break;
        }
        case R.id.rl_connection_mode:{
            showConnectionModeDialog();
            break;
        }
        case R.id.rl_tv_model:{
            showTvModelDialog();
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox maps to one boolean key, and these key names must match the ones
        // HomeActivity reads in onResume.
        switch (buttonView.getId()) {
        case R.id.chk_rotation:{
            preferences.edit().putBoolean("Rotation", isChecked).commit();
            break;
        }
        case R.id.chk_vibrate:{
            preferences.edit().putBoolean("Vibrate", isChecked).commit();
            break;
        }
        default:
            break;
        }
    }
}
