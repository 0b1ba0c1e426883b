/*
 * Shows the help and feedback screen, where the FAQ and terms options each open a URL from the
 * string resources with an ACTION_VIEW intent. Views are found through findCachedView, which
 * stores findViewById results in a map created on first use.
 */
package com.mireza.digsigconformance.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ids.ViewIds;

import com.mireza.digsigconformance.R;

import java.util.HashMap;

public final class HelpAndFeedbackActivity extends AppCompatActivity
{
  private HashMap<Integer, View> viewCache;

  public View findCachedView(int id)
  {
    if (viewCache == null)
    {
      viewCache = new HashMap<>();
    }

    // A null lookup is stored too, but get then returns null, so that id is looked up again on the
    // next call.
    View view = viewCache.get(id);
    if (view == null)
    {
      view = this.findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_and_feedback);

    // The ids come from ViewIds and must exist in activity_help_and_feedback. Otherwise the lookup
    // returns null and setting the listener throws.
    findCachedView(ViewIds.option_faq).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        String faqUrl = getResources().getString(R.string.faq_url);


        Intent browserIntent = new Intent(Intent.ACTION_VIEW);

        browserIntent.setData(Uri.parse(faqUrl));

        // With no app able to handle ACTION_VIEW for the URL, startActivity throws
        // ActivityNotFoundException.
        startActivity(browserIntent);
      }
    });

    findCachedView(ViewIds.option_terms).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        String termsUrl = getResources().getString(R.string.terms_url);


        Intent browserIntent = new Intent(Intent.ACTION_VIEW);

        browserIntent.setData(Uri.parse(termsUrl));

        startActivity(browserIntent);
      }
    });
  }
}
