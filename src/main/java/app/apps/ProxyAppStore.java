/*
 * Keeps the user's chosen apps in a static list and mirrors it to SharedPreferences as a JSON
 * array of {label, pkg} objects. getInstance creates the single store on first use, and its
 * constructor reloads the list from preferences. isProxied then checks membership, and save writes
 * the whole list back. Because the selection list is static, every caller sees the same selection.
 */
package app.apps;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProxyAppStore {

    public static ProxyAppStore instance;

    public static List<AppInfo> selectedApps = new ArrayList<AppInfo>();
    public static ArrayList<String> selectedPackages = new ArrayList<>();
    public List<AppInfo> availableApps = new ArrayList<AppInfo>();
    public Context context;


    public ProxyAppStore(Context context) {
        this.context = context;

        SharedPreferences pref = context.getSharedPreferences("shadowsocksProxyUrl", Context.MODE_PRIVATE);
        String appusingVpn = pref.getString("DISPROXY_APPS", "");


        try {
            // The list is static and outlives any store, so it is emptied before loading to avoid
            // duplicating saved entries.
            if (selectedApps != null && selectedApps.size() > 0) {
                selectedApps.clear();
            }
            // With no stored value the default is returned, nothing is parsed and the list stays
            // empty.
            if (!appusingVpn.isEmpty()) {
                JSONArray jsonAppUsingVpnArr = new JSONArray(appusingVpn);

                // For a stored [{"label":"Mail","pkg":"a.b.mail"}] this adds one AppInfo with that
                // label and package, and its icon stays null. A malformed entry throws, the catch
                // prints it, and entries added before it are kept.
                for (int i = 0; i < jsonAppUsingVpnArr.length(); i++) {
                    JSONObject appInfo = jsonAppUsingVpnArr.getJSONObject(i);
                    AppInfo info = new AppInfo();
                    info.label = appInfo.getString("label");
                    info.packageName = appInfo.getString("pkg");

                    selectedApps.add(info);
                    selectedPackages.add(appInfo.getString("pkg"));
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ProxyAppStore getInstance(Context ctx) {
        // The context from the first call is kept; later calls get the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new ProxyAppStore(ctx);
        }
        return instance;
    }

    public boolean isProxied(String packageName) {
        boolean is = false;

        Iterator<AppInfo> it = selectedApps.iterator();

        while (it.hasNext()) {
            AppInfo app = it.next();
            if (app.packageName.equals(packageName)) {
                is = true;
                break;
            }
        }

        return is;
    }

    public final void save() {
        SharedPreferences pref = context.getSharedPreferences("shadowsocksProxyUrl", Context.MODE_PRIVATE);
        try {
            JSONArray jsonArr = new JSONArray();
            for (int i = 0; i < selectedApps.size(); i++) {
                JSONObject json = new JSONObject();
                AppInfo selectedApp = selectedApps.get(i);
                json.put("label", selectedApp.label);
                json.put("pkg", selectedApp.packageName);
                jsonArr.put(json);
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("DISPROXY_APPS", jsonArr.toString());
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
