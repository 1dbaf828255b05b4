/*
 * Android list adapter that shows lap rows: each row gets the lap number, the lap time and a
 * signed, coloured difference. formatTime builds the time text from user preferences read on every
 * call, and getView uses it for both the time and the difference.
 */
package stopwatch.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellanor.fastvpn.freevpn.R;

import java.util.ArrayList;

public class LapTimeAdapter extends ArrayAdapter<LapTime> 
{
	public TextView numberView;
	public TextView timeView;
	public TextView diffView;
	public Context context;
	public long hours, minutes, seconds, tenths, millis;
	public SharedPreferences prefs;
	public String formatted; 

	public LapTimeAdapter(Context context, int resource, ArrayList<LapTime> objects) 
	{
		super(context, resource, objects);
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Splits milliseconds into clock fields held in instance fields that each call overwrites.
	 * With the default preferences (hours and tenths on, millis off), 3725678 ms gives hours 1,
	 * minutes 2, seconds 5, millis 678 and tenths 6, so the text is "01:02:05.6". Hours wrap at
	 * 24, so 25 hours shows "01".
	 */
	public final String formatTime(long time)
	{
		minutes = (time / 60000) % 60;
		hours   = (time / 3600000) % 24;
		millis  = time % 1000;
		tenths  = millis / 100;
		seconds = (time / 1000) % 60;
		formatted = "";

		if (prefs.getBoolean(context.getString(R.string.prefkey_displayHours), true))
		{
			// Without pro, hours of 10 or more print as "--" and not as digits.
			if (prefs.getBoolean(this.context.getString(R.string.prefkey_isPro),
					this.context.getResources().getBoolean(R.bool.isProDefault)))
				formatted += String.format("%02d", hours);
			else
				formatted += hours < 10 ? String.format("%02d", hours) : "--";
				
			formatted += ":";
		}
		
		formatted += String.format("%02d:%02d", minutes, seconds);
		
    	// A fraction is added when tenths or millis display is on. Millis need pro as well,
    	// otherwise one tenths digit is shown. Millis pad to three digits, so 5 ms prints
    	// ".005".
    	if (prefs.getBoolean(this.context.getString(R.string.prefkey_displayTens), true) || 
    			prefs.getBoolean(this.context.getString(R.string.prefkey_displayMillis), false))
    	{
    		if (prefs.getBoolean(this.context.getString(R.string.prefkey_isPro),
    				this.context.getResources().getBoolean(R.bool.isProDefault)) &&
    				prefs.getBoolean(this.context.getString(R.string.prefkey_displayMillis), false))
			{
    			formatted += "." + String.format("%03d",  millis);
			}
    		else
    			formatted += "." + String.valueOf(tenths);	
    	}
        
        return formatted; 
	}
	
    /**
     * Reuses the recycled row view when one is given and inflates the lap layout only when it is
     * null. The three TextView fields are reassigned for each row.
     */
    @Override
    public View getView(int pos , View convertView, ViewGroup parent) 
    {
        View view = convertView;

        if (view == null) 
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_laptime, null);
        }

        numberView = view.findViewById(R.id.laptime_number);
        timeView   = view.findViewById(R.id.laptime_time);
        diffView   = view.findViewById(R.id.laptime_diff);
        
        LapTime lapTime = getItem(pos);

        numberView.setText(String.valueOf(lapTime.number));
        timeView.setText(formatTime(lapTime.time));
        
        // The difference is stored without a sign, so the faster flag picks both the "-" or "+"
        // prefix and the colour.
        if (lapTime.faster)
        {
        	diffView.setText("-" + formatTime(lapTime.diff));
        	diffView.setTextColor(context.getResources().getColor(R.color.fasterLap));
        }
        else
        {
        	diffView.setText("+" + formatTime(lapTime.diff));
        	diffView.setTextColor(context.getResources().getColor(R.color.slowerLap));
        }
        
        return view;
    }
}
