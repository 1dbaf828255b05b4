/*
 * Handles a click on one row of the app list by toggling that app's membership in the persisted
 * ProxyAppStore selection. The row position and view holder are fixed when the listener is
 * created. The selection is saved on every click, and afterwards the adapter's isSelected flag and
 * the static AppUsingVpnAct.showExitPrompt are updated.
 */
package app.apps;

import android.view.View;

import com.sellanor.fastvpn.freevpn.AppList_vpn.AppUsingVpnAct;

public class AppToggleListener implements View.OnClickListener {

    public final AppUsingVpnAct.AppAdapter adapter;
    public final int position;
    public final AppUsingVpnAct.AppAdapter.AppViewHolder holder;

    public AppToggleListener(final AppUsingVpnAct.AppAdapter adapter, int position, AppUsingVpnAct.AppAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (ProxyAppStore.getInstance(adapter.activity).isProxied(adapter.apps.get(position).packageName)) {
            ProxyAppStore store = ProxyAppStore.getInstance(adapter.activity);
            String packageName = adapter.apps.get(position).packageName;
            // Drop the app from the saved selection
            for (AppInfo app : ProxyAppStore.selectedApps) {
                if (app.packageName.equals(packageName)) {
                    ProxyAppStore.selectedApps.remove(app);
                    // Breaking right after remove stops the for-each loop before its iterator sees
                    // the changed list, which would otherwise throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            store.save();
            holder.checkbox.setChecked(true);
        } else {
            ProxyAppStore store = ProxyAppStore.getInstance(adapter.activity);
            String packageName = adapter.apps.get(position).packageName;
            // Add the matching available app to the saved selection
            for (AppInfo app : store.availableApps) {
                if (app.packageName.equals(packageName)) {
                    ProxyAppStore.selectedApps.add(app);
                    break;
                }
            }
            store.save();
            holder.checkbox.setChecked(false);
        }
        adapter.isSelected = !adapter.isSelected;
        AppUsingVpnAct.showExitPrompt = true;
    }
}
