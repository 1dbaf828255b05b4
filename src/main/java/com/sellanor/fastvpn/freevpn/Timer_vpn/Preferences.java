/*
 * Settings screen built from the preferences XML resource, with click listeners that start a
 * support email and open the store listing. onCreate loads the package info first, because the
 * email subject uses its versionName. It then trims the screen: the font effects option leaves the
 * cat_style category when allowretroeffects is false. The displayMillis option is disabled and
 * marked pro-only for free users, and the upgrade entry is removed for pro users.
 */
package com.sellanor.fastvpn.freevpn.Timer_vpn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import com.sellanor.fastvpn.freevpn.MainApplication_vpn;
import com.sellanor.fastvpn.freevpn.R;

public class Preferences extends PreferenceActivity {

	public Preference upgradePref;
	public Preference ratePref;

	public Preference contactEmailPref;

    public CheckBoxPreference fontEffectsPref;
	public CheckBoxPreference displayMillisPref;

	public PackageInfo packageInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preferences);

		setContentView(R.layout.preferences);

		// If the lookup fails, packageInfo stays null. The email listener then throws inside its
		// try while building the subject, the catch swallows it, and the email opens with neither
		// subject nor body.
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		upgradePref = findPreference(getText(R.string.prefkey_upgrade));
		 

		ratePref = findPreference(getText(R.string.prefkey_rate));

		fontEffectsPref = (CheckBoxPreference)findPreference(getText(R.string.prefkey_fontEffects));
		if (getResources().getBoolean(R.bool.allowretroeffects) == false) {
			PreferenceCategory style = (PreferenceCategory) getPreferenceScreen().findPreference("cat_style");
			style.removePreference(fontEffectsPref);
		}
		
		contactEmailPref = findPreference(getText(R.string.prefkey_contactEmail));
		
		contactEmailPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                if (MainApplication_vpn.instance == null) MainApplication_vpn.instance = new MainApplication_vpn();
                
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { MainApplication_vpn.instance.getString(R.string.contactEmail) });
                
                try {
                    //set the subject to be nice and informative
                	if (((MainApplication_vpn)getApplication()).isPro()) {
                		// Pro users get an (UNLOCKED) suffix after the app name, " v" and the
                		// versionName.
                		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v" + packageInfo.versionName + "(UNLOCKED)");
                	} else {
                		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v" + packageInfo.versionName);	
                	}
                	
                	//populate the contents to include some useful info about the device
                	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            "\n\n*Support Information*\n " +
                            "The following is used to help solve issues only." +
                            "\nManufacturer: " + Build.MANUFACTURER + 
                            "\nModel: " + Build.MODEL + 
                            "\nAndroid Version: " + Build.VERSION.RELEASE +
                            "\nP? "  + ((MainApplication_vpn)getApplication()).isPro() + 
                            "\n *End of support information*\n\n");
                } catch(Exception tryCatchIgnore) { } 
				
				startActivity(emailIntent);
				
				// Returning false reports the click as not handled, so the preference's default
				// click handling still runs after the email starts.
				return false;
			}
		});
		
		  
		ratePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
				@Override
				public boolean onPreferenceClick(Preference preference) {
					
					// Opens the market: URI for this app's own package. The "dontshowagain"+7 key
					// becomes "dontshowagain7" in the apprater preferences, and commit writes it
					// synchronously.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					SharedPreferences.Editor editor = getSharedPreferences("apprater", MODE_PRIVATE).edit();
			        editor.putBoolean("dontshowagain"+7, true);
			        editor.commit();
					return false;
				}
			}); 
		
        
		/* Does this phone have a pro version unlock installed? */
		
		if (((MainApplication_vpn)getApplication()).isPro() == false) {
			
			// Free users see the title with the pro-only suffix and cannot toggle the box;
			// setChecked(false) also saves false for a persistent preference, which overwrites any
			// earlier choice.
			displayMillisPref = (CheckBoxPreference)findPreference(getText(R.string.prefkey_displayMillis));
			displayMillisPref.setTitle(displayMillisPref.getTitle() + " " + getString(R.string.settings_proOnly));
			displayMillisPref.setEnabled(false);
			displayMillisPref.setChecked(false);
			
		} else { 

			/* Pro version is installed
			 * do not display the button to launch upgrade version
			 */
			
			getPreferenceScreen().removePreference(upgradePref);
		}
		

	}
		
	@Override
	public void onPause() {

		super.onPause();

	}
	
	@Override
	public void onResume() {
		   
		super.onResume();

	}

}
