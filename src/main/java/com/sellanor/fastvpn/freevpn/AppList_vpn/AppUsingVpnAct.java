/*
 * Lists the device's launcher activities in a one-column list, each row showing an icon, a label
 * and a switch tied to ProxyAppStore. onCreate waits 500 ms on the main thread and then scans the
 * package manager. The scan fills the activity's apps list and refills the store's availableApps.
 * setupViews then attaches the toolbar and an AppAdapter over apps, and the progress bar is
 * hidden. The back key and the toolbar home button both go through onBackPressed. It leaves at
 * once, or shows an AppDialog while the static showExitPrompt flag is set.
 */
package com.sellanor.fastvpn.freevpn.AppList_vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.sellanor.fastvpn.freevpn.R;

import app.apps.AppDialog;
import app.apps.AppInfo;
import app.apps.AppToggleListener;
import app.apps.ProxyAppStore;
import app.dialog.StopwatchBaseActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppUsingVpnAct extends AppCompatActivity implements AppDialog.AppDialogListener {

	public RecyclerView recyclerView;
	public ArrayList<AppInfo> apps;
	public AppUsingVpnAct.AppAdapter adapter;
	public ProgressBar progressBar;

	/**
	 * Static, so it is shared by every instance of this screen and outlives it; onCancel sets it
	 * back to false.
	 */
	public static boolean showExitPrompt = false;
    public AppDialog exitDialog;
	
	@Override
	public void onBackPressed() {

		if (showExitPrompt == false) {
			
			super.onBackPressed();
			
		} else {

			// The dialog is built once per activity and reused, and the isShowing check keeps a
			// repeated back press from calling show again.
			if (exitDialog == null) {
				exitDialog = new AppDialog(this);
				exitDialog.listener = this;
			}
				
			if (!exitDialog.dialog.isShowing()) {
				exitDialog.dialog.show();
			}

		};
				
		
	}
	

	@Override
	public void onCancel() {

		finish();

		// After the screen is finished, a message with what = 1 goes to StopwatchBaseActivity's
		// static stopHandler, and the flag is cleared so later back presses exit directly.
		Message m = new Message();
		m.what = 1;
		showExitPrompt = false;
        StopwatchBaseActivity.stopHandler.sendMessage(m);

	}

	@Override
	public void onConfirm() {

		finish();

	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_apps);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.main_app_color));
        }
		/*layout_apps.xml*/
		LinearLayout facebookBannerContainer = findViewById(R.id.fb_banner);
		RelativeLayout googleBannerContainer = findViewById(R.id.google_banner);
		AdManager.loadBanners(this, facebookBannerContainer, googleBannerContainer);

		progressBar = findViewById(R.id.progress);
		apps = new ArrayList<AppInfo>();

		// A no-argument Handler uses the looper of the thread running onCreate, so the scan below
		// runs on the main thread 500 ms later, once the layout and progress bar are on screen.
		final Handler mHandler = new Handler();

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
                final PackageManager pm = getPackageManager();
                final Intent main = new Intent(Intent.ACTION_MAIN, null);
                main.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0);
                // Sorting by display name fixes the row order. An app with several launcher
                // activities yields one entry per activity.
                Collections.sort(launchables, new ResolveInfo.DisplayNameComparator(pm));

                // after scan all app, get result and save to app proxy store
                if (ProxyAppStore.getInstance(AppUsingVpnAct.this).availableApps != null) {
                    // Nothing is added unless availableApps exists; if it is null, apps stays
                    // empty and the list has no rows. Clearing first stops a repeated scan from
                    // doubling the store's entries.
                    ProxyAppStore.getInstance(AppUsingVpnAct.this).availableApps.clear();
                    for (ResolveInfo app : launchables) {
                        final String pkg = app.activityInfo.packageName;
                        final Drawable icon = app.loadIcon(pm);

                        AppInfo _item = new AppInfo();
                        _item.label = app.loadLabel(pm).toString();
                        _item.packageName = pkg;
                        _item.icon = icon;

                        apps.add(_item);
                        // This app's own package still shows in the visible list but is never
                        // added to the store.
                        if (!_item.packageName.equals(getPackageName())) {
                            ProxyAppStore.getInstance(AppUsingVpnAct.this).availableApps.add(_item);
                        }
                    }
                }
                // Must come after the scan, because the adapter is built here over the
                // already-filled apps list and no change notification is sent later.
                setupViews(AppUsingVpnAct.this);
                progressBar.setVisibility(View.GONE);
            }
        }, 500);
    }

    // function to setup view
	public static void setupViews(AppUsingVpnAct act) {

		Toolbar toolbar = act.findViewById(R.id.toolbar);
        act.setSupportActionBar(toolbar);

        act.recyclerView = act.findViewById(R.id.list);
        act.recyclerView.setLayoutManager(new GridLayoutManager(act.getApplicationContext(), 1));
        act.recyclerView.setItemAnimator(new DefaultItemAnimator());

		// act.new is needed because AppAdapter is an inner class of this activity; the adapter
		// keeps a reference to the same apps list that the scan filled.
		act.adapter = act.new AppAdapter(act, act.apps);
		act.recyclerView.setAdapter(act.adapter);

	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button takes the same path as the system back key, so the exit prompt applies
		// to both; any other item goes to the superclass.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {

			onBackPressed();
			
		} else {

			return super.onOptionsItemSelected(item);
			
		}

		return true;
	}
	
	
	public class AppAdapter extends RecyclerView.Adapter {
		
		public Activity activity;
		public ArrayList<AppInfo> apps;
		public Boolean isSelected = false;
		
		/**
		 * These are the codes returned by getItemViewType, but onCreateViewHolder ignores the type
		 * and inflates the same row layout for both.
		 */
		public int specialViewType = 0;
		public int normalViewType = 1;

		// constructor
		public AppAdapter(Context context, ArrayList<AppInfo> apps) {
			this.apps = apps;
			this.activity = (Activity) context;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			((AppViewHolder) holder).icon.setImageDrawable(apps.get(position).icon);
			((AppViewHolder) holder).label.setText(apps.get(position).label);

			// The switch is checked when the store does not report the package as proxied, and
			// unchecked when it does. A new AppToggleListener for this position replaces the one
			// left from the view's previous row.
			isSelected = ProxyAppStore.getInstance(AppUsingVpnAct.this).isProxied(apps.get(position).packageName);
			if (isSelected) {
				((AppViewHolder) holder).checkbox.setChecked(false);
			} else {
				((AppViewHolder) holder).checkbox.setChecked(true);
			}

			((AppViewHolder) holder).checkbox.setOnClickListener(new AppToggleListener(this, position, (AppViewHolder) holder));
		}

		@Override
		public int getItemViewType(int position) {
			// Every sixth row starting at index 3 gets the special type: positions 3, 9 and 15
			// return 0, while 0, 4 and 10 return 1.
			if (position % 6 == 3) {
				return specialViewType;
			} else {
				return normalViewType;
			}
		}

		// total number of cells
		@Override
		public int getItemCount() {
			return apps.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(activity).inflate(R.layout.item_app_info, parent, false);
			return new AppViewHolder(v);
		}

		// stores and recycles views as they are scrolled off screen
		public class AppViewHolder extends RecyclerView.ViewHolder {
			public SwitchCompat checkbox;
			public ImageView icon;
			public TextView label;

				public AppViewHolder(View itemView) {

					super(itemView);
					// does not running with google ads
					if (!(itemView instanceof AdView)) {
						// When the view is an AdView these lookups are skipped, and icon, checkbox
						// and label stay null.
						icon = itemView.findViewById(R.id.itemicon);
						checkbox = itemView.findViewById(R.id.iv_choose_state);
						label = itemView.findViewById(R.id.tv_app_label);
					}
				}


		}
	}
}
