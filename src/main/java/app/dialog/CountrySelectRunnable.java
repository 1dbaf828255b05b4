/*
 * Turns a two-letter country code into a display name and a flag for the activity held by the
 * owner, when run as a Runnable. run first records the server address, then looks the code up as a
 * localized string resource and stores the result as the activity's title and subtitle. It writes
 * that text into two labels, then picks a flag drawable for two image views by comparing the
 * subtitle with fixed English country names. All of this state lives on the owner's activity, so
 * the disconnect listeners that read title, subtitle or connectionLabel see the values from the
 * most recent run.
 */
package app.dialog;

import com.sellanor.fastvpn.freevpn.R;
import com.sellanor.fastvpn.freevpn.act.MainAct;

/**
 * Each instance carries one code. Because run updates views, it must execute on the thread that
 * owns them, as Android requires.
 */
public class CountrySelectRunnable implements Runnable {
    /**
     * Gives access to the activity whose fields and views run updates. It is read on every step,
     * so it must not be null.
     */
    public final StopwatchBaseActivity.CountryUpdateOwner countryUpdateOwner;
    /**
     * Matched with exact equals, so it must not be null, and case matters: "DE" matches no branch
     * and passes through unchanged.
     */
    public final String countryCode;

    public CountrySelectRunnable(StopwatchBaseActivity.CountryUpdateOwner countryUpdateOwner, String countryCode) {
        this.countryUpdateOwner = countryUpdateOwner;
        this.countryCode = countryCode;
    }

    /**
     * Has no early return, so every call writes all seven targets: connectionLabel, title, both
     * labels, subtitle and both image views.
     */
    @Override
    public final void run() {
        // Starts as the raw code and becomes the display name when a branch below matches.
        String str = this.countryCode;
        // Copied before the name lookup, so the address is recorded even when the code is unknown.
        // The disconnect listeners later send this value as the "ip" extra.
        countryUpdateOwner.activity.connectionLabel = MainAct.serverIp;
        // Each branch swaps the code for a localized string from resources. A code with no branch,
        // for example "xx", stays as it is and becomes the title.
        if (str.equals("no")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.norway);
        } else if (str.equals("de")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.germany);
        } else if (str.equals("hk")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.hongkong);
        } else if (str.equals("ru")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.russia);
        } else if (str.equals("jp")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.japan);
        } else if (str.equals("dk")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.denmark);
        } else if (str.equals("fr")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.france);
        } else if (str.equals("ua")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.ukraine);
        } else if (str.equals("br")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.brazil);
        } else if (str.equals("se")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.sweden);
        } else if (str.equals("sg")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.singapore);
        } else if (str.equals("gb")) {
            // The code "gb" maps to the uk resource. Its flag branch below expects that text to
            // read "United Kingdom".
            str = countryUpdateOwner.activity.getResources().getString(R.string.uk);
        } else if (str.equals("id")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.indonesia);
        } else if (str.equals("ie")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.ireland);
        } else if (str.equals("ca")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.canada);
        } else if (str.equals("us")) {
            // "us" likewise needs its resource text to read "United States" to get
            // ic_united_states_of_america below.
            str = countryUpdateOwner.activity.getResources().getString(R.string.us);
        } else if (str.equals("ch")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.switzerland);
        } else if (str.equals("in")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.india);
        } else if (str.equals("mx")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.mexio);
        } else if (str.equals("it")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.italy);
        } else if (str.equals("es")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.spain);
        } else if (str.equals("ar")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.argentina);
        } else if (str.equals("au")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.australia);
        } else if (str.equals("cz")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.czechia);
        } else if (str.equals("ro")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.romania);
        } else if (str.equals("tr")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.turkey);
        } else if (str.equals("nl")) {
            str = countryUpdateOwner.activity.getResources().getString(R.string.netherlands);
        }
        // title is the value the disconnect listeners pass on as "countryname". The flag lookup
        // also starts from it.
        countryUpdateOwner.activity.title = str;
        // An empty code matches no branch and would leave blank labels. It is replaced by
        // "Germany", which then also selects the Germany flag below.
        if (countryUpdateOwner.activity.title.equals("")) {
            countryUpdateOwner.activity.title = "Germany";
        }
        // The main country label and the selected-server label always show the same text.
        countryUpdateOwner.activity.countryName.setText(countryUpdateOwner.activity.title);
        countryUpdateOwner.activity.selectedServer.setText(countryUpdateOwner.activity.title);
        // subtitle copies the title. Both the flag lookup below and the "contryflag" extra sent on
        // disconnect read it.
        countryUpdateOwner.activity.subtitle = countryUpdateOwner.activity.title;
        // Matching uses fixed English names, not the codes, so it only hits when the resolved
        // string equals one of them exactly. For "de", the resource text must read "Germany" to
        // get ic_germany; a translated resource text falls through to the final else.
        if (countryUpdateOwner.activity.subtitle.equals("Norway")) {
            // Each match sets the connection image and the current-connection icon to the same
            // drawable, which keeps the two in step.
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_norway);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_norway);
        } else if (countryUpdateOwner.activity.subtitle.equals("Germany")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_germany);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_germany);
        } else if (countryUpdateOwner.activity.subtitle.equals("Hong Kong")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_hong_kong);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_hong_kong);
        } else if (countryUpdateOwner.activity.subtitle.equals("Russia")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_russia);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_russia);
        } else if (countryUpdateOwner.activity.subtitle.equals("Japan")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_japan);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_japan);
        } else if (countryUpdateOwner.activity.subtitle.equals("Denmark")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_denmark);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_denmark);
        } else if (countryUpdateOwner.activity.subtitle.equals("France")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_france);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_france);
        } else if (countryUpdateOwner.activity.subtitle.equals("Ukraine")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_ukraine);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_ukraine);
        } else if (countryUpdateOwner.activity.subtitle.equals("Brazil")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_brazil);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_brazil);
        } else if (countryUpdateOwner.activity.subtitle.equals("Sweden")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_sweden);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_sweden);
        } else if (countryUpdateOwner.activity.subtitle.equals("Singapore")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_singapore);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_singapore);
        } else if (countryUpdateOwner.activity.subtitle.equals("United Kingdom")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_united_kingdom);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_united_kingdom);
        } else if (countryUpdateOwner.activity.subtitle.equals("Indonesia")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_indonesia);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_indonesia);
        } else if (countryUpdateOwner.activity.subtitle.equals("Ireland")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_ireland);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_ireland);
        } else if (countryUpdateOwner.activity.subtitle.equals("Canada")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_canada);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_canada);
        } else if (countryUpdateOwner.activity.subtitle.equals("United States")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_united_states_of_america);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_united_states_of_america);
        } else if (countryUpdateOwner.activity.subtitle.equals("Switzerland")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_switzerland);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_switzerland);
        } else if (countryUpdateOwner.activity.subtitle.equals("India")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_india);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_india);
        } else if (countryUpdateOwner.activity.subtitle.equals("Mexico")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_mexico);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_mexico);
        } else if (countryUpdateOwner.activity.subtitle.equals("Italy")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_italy);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_italy);
        } else if (countryUpdateOwner.activity.subtitle.equals("Spain")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_spain);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_spain);
        } else if (countryUpdateOwner.activity.subtitle.equals("Argentina")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_argentina);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_argentina);
        } else if (countryUpdateOwner.activity.subtitle.equals("Australia")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_australia);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_australia);
        } else if (countryUpdateOwner.activity.subtitle.equals("Czechia")) {
            // The name "Czechia" selects the drawable named for the Czech Republic.
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_czech_republic);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_czech_republic);
        } else if (countryUpdateOwner.activity.subtitle.equals("Romania")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_romania);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_romania);
        } else if (countryUpdateOwner.activity.subtitle.equals("Turkey")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_turkey);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_turkey);
        } else if (countryUpdateOwner.activity.subtitle.equals("Netherlands")) {
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_netherlands);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_netherlands);
        } else {
            // Any subtitle with no match, such as the raw "xx" from an unknown code, gets the
            // Germany flag. This way both image views are set on every run.
            countryUpdateOwner.activity.connectionImageView.setImageResource(R.drawable.ic_germany);
            countryUpdateOwner.activity.currentConnectionIcon.setImageResource(R.drawable.ic_germany);
        }
    }
}
