/*
 * Application subclass that publishes itself through the static instance field, sets up the VPN
 * SDK at startup and offers a pro-status check backed by default shared preferences. onCreate sets
 * instance before initSdk and loads prefs after it, so isPro works only once onCreate has
 * returned.
 */
package com.sellanor.fastvpn.freevpn;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.UnifiedSDKConfig;

import e.a.i.c4;
import e.a.i.g5;
import e.a.i.h5;
import e.a.i.m5;
import e.a.l.j.c_2;

import java.util.ArrayList;

public class MainApplication_vpn extends Application {

	public static MainApplication_vpn instance;
	

	public SharedPreferences prefs;

	/**
	 * Ignores its argument and produces no output.
	 */
	public static void log(String str) {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MainApplication_vpn.instance = this;

		initSdk();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(instance);
		

	}

	public Boolean isPro() {
		
		boolean isPro = false;
		
		// Reads the flag stored under the prefkey_isPro string; the isProDefault boolean resource
		// is used when nothing is stored.
		isPro = prefs.getBoolean(instance.getString(R.string.prefkey_isPro), getResources().getBoolean(R.bool.isProDefault));

		return isPro;

	}

	public void initSdk() {

		SharedPreferences settingsPrefs = getSharedPreferences("NORTHGHOST_SHAREDPREFS", MODE_PRIVATE);

		final String templateHost = "https://backend.northghost.com";

		final String templateCarrierId = "YOUR_CARRIER_ID";

		// stored values win, the templates are only defaults
		final String host = settingsPrefs.getString("com.northghost.afvclient.STORED_HOST_KEY", templateHost);
		final String carrier = settingsPrefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", templateCarrierId);

		// The stored or default host and carrier go into the ClientInfo builder, and the built
		// ClientInfo is passed to h5.a together with the SDK config.
		ClientInfo.b clientInfoBuilder = ClientInfo.newBuilder();
		clientInfoBuilder.a(host);
		clientInfoBuilder.b(carrier);
		ClientInfo clientInfo = clientInfoBuilder.a();

		
		ArrayList<g5> networks = new ArrayList<g5>();
		networks.add(c4.a());
		networks.add(c4.b());
		networks.add(c4.c());
		h5.a(networks, c_2.a);


		m5 configBuilder = UnifiedSDKConfig.newBuilder();

		h5.a(clientInfo, configBuilder.a());

		h5.a(2);
	}


}
