package com.sellanor.fastvpn.freevpn.act;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellanor.fastvpn.freevpn.R;

import java.util.Arrays;

/**
 * Shows the finished session as the disconnect listeners send it: country and its flag, upload,
 * download and ip.
 */
public class Report_Act extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report);

        ((TextView) findViewById(R.id.report_country)).setText(getIntent().getStringExtra("countryname"));
        ((TextView) findViewById(R.id.report_upload)).setText(getIntent().getStringExtra("upload"));
        ((TextView) findViewById(R.id.report_download)).setText(getIntent().getStringExtra("download"));
        ((TextView) findViewById(R.id.report_ip)).setText(getIntent().getStringExtra("ip"));

        // As on the main screen, a name with no flag of its own shows Germany's.
        int index = Arrays.asList(getResources().getStringArray(R.array.flag_names)).indexOf(getIntent().getStringExtra("contryflag"));
        TypedArray flags = getResources().obtainTypedArray(R.array.flags);
        ((ImageView) findViewById(R.id.report_flag)).setImageResource(index < 0 ? R.drawable.ic_germany : flags.getResourceId(index, R.drawable.ic_germany));
        flags.recycle();
    }
}
