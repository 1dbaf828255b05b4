/*
 * Handles a click on the confirm dialog with the same steps as the disconnect listener. It stops
 * the connection, clears notifications, resets a running stopwatch, shows a toast and opens the
 * report screen with the session details.
 */
package app.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sellanor.fastvpn.freevpn.act.MainAct;
import com.sellanor.fastvpn.freevpn.act.Report_Act;

public class DisconnectConfirmListener implements DialogInterface.OnClickListener {
    public final StopwatchBaseActivity.ConfirmDialogOwner confirmDialogOwner;

    public DisconnectConfirmListener(StopwatchBaseActivity.ConfirmDialogOwner confirmDialogOwner) {
        this.confirmDialogOwner = confirmDialogOwner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The owner's activity must be a MainAct, or this cast throws ClassCastException.
        MainAct mainAct = (MainAct) confirmDialogOwner.activity;
        mainAct.stopVpn();
        ((NotificationManager) mainAct.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(mainAct.notificationId);
        StopwatchBaseActivity stopwatchBaseActivity = confirmDialogOwner.activity;
        // The pause, stop and reset calls only happen while the stopwatch runs; otherwise its
        // state is left as it is.
        if (stopwatchBaseActivity.running) {
            stopwatchBaseActivity.pauseStopwatch();
            stopwatchBaseActivity.pauseStopwatch();
            stopwatchBaseActivity.stopTicker();
            stopwatchBaseActivity.resetStopwatch();
        }
        // Notification id 1 is cancelled through the static manager, separately from the MainAct
        // notification id above.
        StopwatchBaseActivity.notificationManager.cancel(1);
        StopwatchBaseActivity.wasConnected = false;
        Toast.makeText(confirmDialogOwner.activity.getApplicationContext(), "VPN Disconnect ...", Toast.LENGTH_SHORT).show();
        StopwatchBaseActivity.stopwatchPaused = true;
        StopwatchBaseActivity.stopwatchPaused = false;
        // The extras hold title, subtitle, connectionLabel and the two static stopwatch texts as
        // they are at this point.
        Intent intent = new Intent(confirmDialogOwner.activity, Report_Act.class);
        intent.putExtra("countryname", confirmDialogOwner.activity.title);
        intent.putExtra("contryflag", confirmDialogOwner.activity.subtitle);
        intent.putExtra("upload", StopwatchBaseActivity.lapText);
        intent.putExtra("download", StopwatchBaseActivity.elapsedText);
        intent.putExtra("ip", confirmDialogOwner.activity.connectionLabel);
        stopwatchBaseActivity.startActivity(intent);
    }
}
