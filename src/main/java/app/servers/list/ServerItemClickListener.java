package app.servers.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.fastvpn.freevpn.R;

import app.servers.dialog.ServerDialogFragment;
import e.a.f.a.e.d_2;

/**
 * Handles a tap on one server row. It saves the row's position as the selection, passes the server
 * to the dialog's listener, then closes the dialog.
 */
public class ServerItemClickListener implements View.OnClickListener {

    public final ServerAdapter adapter;
    public final int position;
    public final ServerAdapter.ServerViewHolder holder;

    public ServerItemClickListener(ServerAdapter adapter,
                            final ServerAdapter.ServerViewHolder holder, final int position) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * below code perform the operation , when user click on list item
     * After user click on any item , it's position is saved in sharedPreference,
     * the selected server is passed to the listener & the dialog is dismissed
     **/
    @Override
    public final void onClick(View v) {
        // A tap while the list is being laid out anew has no adapter position and is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        SharedPreferences sharedPref = adapter.activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // onBindViewHolder reads this same key, so this position decides which row shows the
        // selected mark. commit() writes the value before the dialog is dismissed.
        editor.putInt(adapter.activity.getString(R.string.saved_position),position);
        editor.commit();

        // The picker must be a ServerDialogFragment with a non-null listener, or the casts and the
        // call below throw.
        ServerAdapter.ServerPicker serverPicker = adapter.picker;

        // This uses the holder's current adapter position, while the saved value is the position
        // from binding time.
        final d_2 server = adapter.servers.get(holder.getAdapterPosition());

        ((ServerDialogFragment)serverPicker).listener.onServerSelected(server);

        ((ServerDialogFragment)serverPicker).dismiss();
    }
}
