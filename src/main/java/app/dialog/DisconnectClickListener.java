/*
 * Handles a click on the disconnect dialog. It stops the connection, cancels both notifications
 * and resets the stopwatch if it is running. It then shows a toast and opens the report screen,
 * passing the session details as extras.
 */
package app.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sellanor.fastvpn.freevpn.act.MainAct;
import com.sellanor.fastvpn.freevpn.act.Report_Act;

public class DisconnectClickListener implements DialogInterface.OnClickListener {
    public final StopwatchBaseActivity.DisconnectDialogOwner disconnectDialogOwner;

    public DisconnectClickListener(StopwatchBaseActivity.DisconnectDialogOwner disconnectDialogOwner) {
        this.disconnectDialogOwner = disconnectDialogOwner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The cast requires the owner's activity to be a MainAct; any other subclass throws
        // ClassCastException here.
        MainAct mainAct = (MainAct) disconnectDialogOwner.activity;
        mainAct.stopVpn();
        ((NotificationManager) mainAct.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(mainAct.notificationId);
        StopwatchBaseActivity stopwatchBaseActivity = disconnectDialogOwner.activity;
        // When the stopwatch is not running, these calls are skipped and its state is left as is.
        if (stopwatchBaseActivity.running) {
            stopwatchBaseActivity.pauseStopwatch();
            stopwatchBaseActivity.pauseStopwatch();
            stopwatchBaseActivity.stopTicker();
            stopwatchBaseActivity.resetStopwatch();
        }
        // Cancels notification id 1 on the shared static manager, in addition to the MainAct
        // notification cancelled above.
        StopwatchBaseActivity.notificationManager.cancel(1);
        StopwatchBaseActivity.wasConnected = false;
        Toast.makeText(disconnectDialogOwner.activity.getApplicationContext(), "VPN Disconnect ...", Toast.LENGTH_SHORT).show();
        StopwatchBaseActivity.stopwatchPaused = true;
        StopwatchBaseActivity.stopwatchPaused = false;
        // The extras carry the title and subtitle set by the country runnable, the two static
        // stopwatch texts and the connection label.
        Intent intent = new Intent(disconnectDialogOwner.activity, Report_Act.class);
        intent.putExtra("countryname", disconnectDialogOwner.activity.title);
        intent.putExtra("contryflag", disconnectDialogOwner.activity.subtitle);
        intent.putExtra("upload", StopwatchBaseActivity.lapText);
        intent.putExtra("download", StopwatchBaseActivity.elapsedText);
        intent.putExtra("ip", disconnectDialogOwner.activity.connectionLabel);
        stopwatchBaseActivity.startActivity(intent);
    }
}
