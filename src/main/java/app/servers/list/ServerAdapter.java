/*
 * Binds a list of d_2 entries to rows that show a country name, flag and bar image. It also shows
 * a marker on the row whose index is saved in the activity's preferences. ServerDialogFragment
 * creates the adapter, assigns servers directly and calls notifyDataSetChanged. Each bind attaches
 * a ServerItemClickListener, which saves the tapped index under the same preference key, passes
 * the entry on and dismisses the dialog. The label is chosen by matching each entry's a_5 string
 * against fixed two-letter codes, and the empty string selects the default row.
 */
package app.servers.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.fastvpn.freevpn.R;

import e.a.f.a.e.d_2;

import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {

    /**
     * Declares no methods; ServerItemClickListener casts the adapter's picker to
     * ServerDialogFragment, so taps work only when the picker is that fragment.
     */
    public interface ServerPicker {
    }

    /**
     * Used both to open the preferences that hold the selected index and to resolve the string
     * used as that preference's key.
     */
    public Activity activity;

    public ServerPicker picker;

    /**
     * Assigned from outside rather than through the constructor, and stays null until the first
     * successful load; the dialog puts the empty-code entry at index 0.
     */
    public List<d_2> servers;

    public ServerAdapter( final ServerPicker picker , Activity activity) {
        this.activity = activity;
        this.picker = picker;
    }

    /**
     * Caches the findViewById lookups once per inflated row, so binding does not search the row's
     * view tree again.
     */
    public static class ServerViewHolder extends RecyclerView.ViewHolder {

        /**
         * below attributes will be used to display some elements of list item
         * @bar is the bar image of the item
         * @flagicon will be flag of countries
         * @selectedview will display which item is selected , if not selected then will hidden view
         * @regiontitle will display the name of country
         * */
        public ImageView barView;
        public ImageView flagView;
        public ImageView selectedView;
        public TextView regionTitle;

        public ServerViewHolder(final View itemView) {
            super(itemView);
            barView =  itemView.findViewById(R.id.bar);
            flagView =  itemView.findViewById(R.id.flagicon);
            selectedView =  itemView.findViewById(R.id.selected);
            regionTitle = itemView.findViewById(R.id.region_title);
        }
    }

    /**
     * Runs for every row shown or rebound, so it reads the saved index from preferences each time
     * rather than caching it; rows bound after a tap saves a new index reflect that index.
     */
    @Override
    public void onBindViewHolder(final ServerViewHolder holder, final int position) {
        SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is saved, which marks the empty-code entry that loadServers
        // puts first. Example: with rows "", "de", "us" and nothing saved, row 0 shows the marker;
        // after a tap on row 2 saves 2, only row 2 does.
        int selectedPos = sharedPref.getInt(activity.getString(R.string.saved_position), 0);
        // Both branches set visibility because holders are recycled; without the GONE branch a
        // reused row could keep the marker from the row it showed before.
        if(selectedPos == position){
            holder.selectedView.setVisibility(View.VISIBLE);
        }else{
            holder.selectedView.setVisibility(View.GONE);
        }

        /**
         * based on the country code of the server at this position,
         * the country name, flag & bar of the list item are set
         * */
        String flag = servers.get(position).a_5;
        // A null code, or one matching no branch, shows the code itself with no flag, so a
        // recycled holder keeps nothing of its earlier binding.
        holder.regionTitle.setText(flag);
        holder.flagView.setImageDrawable(null);
        // Each matching branch below sets this same bar image again, so the bar looks identical
        // for every row whatever its code.
        holder.barView.setImageResource(R.drawable.ic_bar);
        // The null check comes first because equals on a null code would throw; a null code skips
        // every branch.
        if(flag!=null) {
            // Matching is exact and case-sensitive, so "DE" or " de" matches nothing and the row
            // shows that raw text with no flag.
            if(flag.equals("no")) {
            holder.regionTitle.setText("Norway");
            holder.flagView.setImageResource(R.drawable.ic_norway);
            holder.barView.setImageResource(R.drawable.ic_bar);
        }else if (flag.equals("de")) {
            holder.regionTitle.setText("Germany");
            holder.flagView.setImageResource(R.drawable.ic_germany);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("hk")) {
            holder.regionTitle.setText("Hong Kong");
            holder.flagView.setImageResource(R.drawable.ic_hong_kong);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("ru")) {
            holder.regionTitle.setText("Russia");
            holder.flagView.setImageResource(R.drawable.ic_russia);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("jp")) {
            holder.regionTitle.setText("Japan");
            holder.flagView.setImageResource(R.drawable.ic_japan);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("dk")) {
            holder.regionTitle.setText("Denmark");
            holder.flagView.setImageResource(R.drawable.ic_denmark);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("fr")) {
            holder.regionTitle.setText("France");
            holder.flagView.setImageResource(R.drawable.ic_france);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("ua")) {
            holder.regionTitle.setText("Ukraine");
            holder.flagView.setImageResource(R.drawable.ic_ukraine);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("br")) {
            holder.regionTitle.setText("Brazil");
            holder.flagView.setImageResource(R.drawable.ic_brazil);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("se")) {
            holder.regionTitle.setText("Sweden");
            holder.flagView.setImageResource(R.drawable.ic_sweden);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("sg")) {
            holder.regionTitle.setText("Singapore");
            holder.flagView.setImageResource(R.drawable.ic_singapore);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("gb")) {
            holder.regionTitle.setText("United Kingdom");
            holder.flagView.setImageResource(R.drawable.ic_united_kingdom);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("id")) {
            holder.regionTitle.setText("Indonesia");
            holder.flagView.setImageResource(R.drawable.ic_indonesia);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("ie")) {
            holder.regionTitle.setText("Ireland");
            holder.flagView.setImageResource(R.drawable.ic_ireland);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("ca")) {
            holder.regionTitle.setText("Canada");
            holder.flagView.setImageResource(R.drawable.ic_canada);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("us")) {
            holder.regionTitle.setText("United States");
            holder.flagView.setImageResource(R.drawable.ic_united_states_of_america);
            holder.barView.setImageResource(R.drawable.ic_bar);
        }else if (flag.equals("ch")) {
            holder.regionTitle.setText("Switzerland");
            holder.flagView.setImageResource(R.drawable.ic_switzerland);
            holder.barView.setImageResource(R.drawable.ic_bar);
        }else if (flag.equals("in")) {
            holder.regionTitle.setText("India");
            holder.flagView.setImageResource(R.drawable.ic_india);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("mx")) {
            holder.regionTitle.setText("Mexico");
            holder.flagView.setImageResource(R.drawable.ic_mexico);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("it")) {
            holder.regionTitle.setText("Italy");
            holder.flagView.setImageResource(R.drawable.ic_italy);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("es")) {
            holder.regionTitle.setText("Spain");
            holder.flagView.setImageResource(R.drawable.ic_spain);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("ar")) {
            holder.regionTitle.setText("Argentina");
            holder.flagView.setImageResource(R.drawable.ic_argentina);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("au")) {
            holder.regionTitle.setText("Australia");
            holder.flagView.setImageResource(R.drawable.ic_australia);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("cz")) {
            holder.regionTitle.setText("Czech");
            holder.flagView.setImageResource(R.drawable.ic_czech_republic);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("ro")) {
            holder.regionTitle.setText("Romania");
            holder.flagView.setImageResource(R.drawable.ic_romania);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("tr")) {
            holder.regionTitle.setText("Turkey");
            holder.flagView.setImageResource(R.drawable.ic_turkey);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("nl")) {
            holder.regionTitle.setText("Netherlands");
            holder.flagView.setImageResource(R.drawable.ic_netherlands);
            holder.barView.setImageResource(R.drawable.ic_bar);
        } else if (flag.equals("")) {
            holder.regionTitle.setText("Default");
            holder.flagView.setImageResource(R.drawable.world_ic);
            holder.barView.setImageResource(R.drawable.ic_bar);
        }
    }
        // A new listener replaces the previous one on each bind. It captures this bind's position
        // as the index it saves, but looks up the entry by the holder's adapter position at tap
        // time.
        holder.itemView.setOnClickListener(new ServerItemClickListener(this, holder, position));
    }

    @Override
    public ServerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout parameters be resolved against it.
        return new ServerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.server_item, parent, false));
    }

    /**
     * servers is null until the list has been loaded, so 0 is returned then.
     * */
    @Override
    public int getItemCount() {
        // Returning 0 before the first load means onBindViewHolder is never asked for a row while
        // servers is null.
        if (servers != null) {
            return servers.size();
        } else {
            return 0;
        }
    }
}
