/*
 * Shows a scrolling list of birthday quotes read from a bundled JSON asset. onCreate sets up the
 * screen and configures the RecyclerView first, and only then calls loadQuotes, which parses the
 * asset into the shared quotes list and attaches a new adapter over it. The order matters because
 * loadQuotes uses recyclerView, which is still null until onCreate finds it.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter.BirthdayTextQuoteAdapter;
import com.syneno.photocollage.photogrid.photoallinone.mycustom.MyBaseActivity;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayQuotesActivity extends MyBaseActivity {
    private RecyclerView recyclerView;
    private BirthdayTextQuoteAdapter adapter;
    ArrayList<String> quotes = new ArrayList<>();

    /**
     * Each call appends to the same quotes list, so calling it again adds every entry a second
     * time.
     */
    public void loadQuotes() {
        try {
            JSONObject obj = new JSONObject(Utils.readFromAssets(this, "birthdayquotes.json"));
            // The asset must hold an object whose "BirthdayQuote" key is an array of strings. Any
            // read or parse failure is caught below, and the list then gets no adapter.
            JSONArray m_jArry = obj.getJSONArray("BirthdayQuote");
            for (int i = 0; i < m_jArry.length(); i++) {
                quotes.add(m_jArry.getString(i));
            }
            adapter = new BirthdayTextQuoteAdapter(this, quotes);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_text_quotes);
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_quote));
        Utils.trackEvent("BirthdayActivity", "QUOTE_OPEN");

        recyclerView = findViewById(R.id.rvBirthdayTextQuote);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is still null at this point, so the list stays empty until loadQuotes sets a
        // real one.
        recyclerView.setAdapter(adapter);

        loadQuotes();

        Utils.showInterstitialAd(this, (InterstitialAd) null);
    }
}
