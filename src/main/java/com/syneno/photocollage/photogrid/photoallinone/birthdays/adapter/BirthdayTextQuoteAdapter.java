/*
 * Shows birthday quote strings as cards in a RecyclerView, each with two actions. Tapping the text
 * copies that quote to the clipboard and shows a short toast. Tapping the share button sends it
 * through the system share chooser as plain text, with the app name as subject. Each action is
 * logged as an analytics event. The quote is stored as a tag on both views at bind time, so the
 * listeners read the text of the row that is currently bound.
 */
package com.syneno.photocollage.photogrid.photoallinone.birthdays.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.photocollage.photogrid.photoallinone.R;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;

import java.util.List;

public class BirthdayTextQuoteAdapter extends RecyclerView.Adapter<BirthdayTextQuoteAdapter.MyViewHolder> {
    private List<String> quotes;
    private Context context;

    /**
     * Keeps the caller's list object, so later changes to it appear only after the adapter is
     * notified.
     */
    public BirthdayTextQuoteAdapter(Context context, List<String> quotes){
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_quote_card_item, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String quote = quotes.get(position);
        holder.quoteText.setText(quote);
        // The tags carry the quote to the click listeners, so a recycled holder acts on the text
        // it was last bound to.
        holder.quoteText.setTag(quote);
        holder.shareButton.setTag(quote);

        holder.quoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                String quote = (String)v.getTag();
                // The clip label is the app name; the clip content is the quote itself.
                ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), quote);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Quote is copied to clipboard", Toast.LENGTH_SHORT).show();
                Utils.trackEvent("BirthdayActivity", "CLIPBOARD");
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String quote = (String)v.getTag();
                shareQuote(quote);
            }
        });
    }
    /**
     * Builds an ACTION_SEND plain-text intent and wraps it in a chooser, so the user picks the
     * receiving app each time.
     */
    private void shareQuote(String message){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,context. getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(sharingIntent, "Share Birthday Quote..."));
        Utils.trackEvent("BirthdayActivity", "QUOTE_NUM_SHARE");
    }
    /**
     * Holds the quote text and the share button, looked up once per inflated card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView quoteText;
        public ImageButton shareButton;
        public MyViewHolder(View view) {
            super(view);
            quoteText = view.findViewById(R.id.tvQuote);
            shareButton = (ImageButton) view.findViewById(R.id.ivShare);
        }

    }
}
