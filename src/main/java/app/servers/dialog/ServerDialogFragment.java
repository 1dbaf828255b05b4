/*
 * Shows the server list in a dark-themed dialog and passes the tapped entry to the host context
 * when it implements ServerSelectedListener. onCreateView caches the views, and onViewCreated runs
 * after it to build the adapter before calling loadServers. This order matters because the success
 * callback writes into adapter.servers. The list stays hidden behind a loading view until one of
 * the two overloads of the callback given to h5.a().b().c runs.
 */
package app.servers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.fastvpn.freevpn.R;

import app.servers.list.ServerAdapter;
import e.a.f.a.e.d_2;
import e.a.i.h5;
import e.a.l.j.b;
import e.a.l.l.n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerDialogFragment extends DialogFragment implements ServerAdapter.ServerPicker {

    public static final String TAG = ServerDialogFragment.class.getSimpleName();

    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public ServerAdapter adapter;
    public Toolbar toolbar;

    /**
     * Stays null if the host context does not implement the interface, and is cleared again in
     * onDetach; ServerItemClickListener calls it on a tap.
     */
    public ServerSelectedListener listener;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (context instanceof ServerSelectedListener) {
            listener = (ServerSelectedListener) context;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set here, before the dialog exists, so that getTheme() in onCreateDialog
        // returns it.
        setStyle(STYLE_NORMAL, R.style.AppThemeDark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = inflater.inflate(R.layout.show_server_dialog, container);
        this.rootView = rootView;
        loadingLayout = rootView.findViewById(R.id.loading_progress);
        recyclerView = rootView.findViewById(R.id.regions_recycler_view);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("Choose Country");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        this.toolbar.inflateMenu(R.menu.dialog_menu);
        this.toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter = new ServerAdapter(this , getActivity());

        recyclerView.setAdapter(adapter);

        loadServers();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        return dialog;
    }

    public final void loadServers() {
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        // The overload taking e.a.f.a.h.a fills the list; the one taking n hides the loading view
        // and dismisses the dialog.
        h5.a().b().c(new b<e.a.f.a.h.a>() {
            @Override
            public void a(e.a.f.a.h.a response) {
                loadingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                // A null a_5 yields an empty list, so the adapter then holds only the default row;
                // the unmodifiable wrapper is only read, by addAll below.
                List<d_2> countries = response.a_5 == null ? new ArrayList<>() : Collections.unmodifiableList(response.a_5);
                // the first entry is the default server with an empty country code
                ArrayList<d_2> servers = new ArrayList<>();
                // Assigned before filling, so servers and adapter.servers are one list; e.g. three
                // entries in a_5 give four rows, with index 0 the empty-code entry that the
                // adapter labels Default and marks when no index is saved.
                adapter.servers = servers;
                servers.add(new d_2(""));
                adapter.servers.addAll(countries);
                // A full refresh is needed because the whole list object was replaced.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void a(n error) {
                loadingLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                ServerDialogFragment.this.dismiss();
            }
        });
    }

    /**
     * The host context implements this and onAttach picks it up; it is called with the entry the
     * user taps.
     */
    public interface ServerSelectedListener {
        void onServerSelected(final d_2 server);
    }
}
