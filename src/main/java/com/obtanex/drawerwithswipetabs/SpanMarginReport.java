package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.CustAdapter.CustAdap_SpanMargin_Report;
import com.obtanex.CustAdapter.SpanMarginGetSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Span margin screen LDMenus opens with the "activity" extra. Written from the calls of LDMenus
 * and of its pieces SpanMarginReport$8 (search) and $9 (row detail) only: nothing in the code
 * fills its list.
 */
public class SpanMarginReport extends AppCompatActivity {
    public EditText searchField;
    public CustAdap_SpanMargin_Report adapter;
    public List<SpanMarginGetSet> spanMarginList = new ArrayList<>();
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_span_margin_report);
        searchField = findViewById(R.id.edtSpanMarginSearch);
        progressBar = findViewById(R.id.pgBarSpanMargin);
        ListView list = findViewById(R.id.lstSpanMargin);
        adapter = new CustAdap_SpanMargin_Report(this, spanMarginList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SpanMarginReport$9(this));
        searchField.addTextChangedListener(new SpanMarginReport$8(this));
    }
}
