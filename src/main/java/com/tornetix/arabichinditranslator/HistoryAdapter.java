/*
 * Shows translation records as list rows, keeping the full list and a separate visible list that
 * filtering replaces. getCount, getItem and getView all read the visible list, so every position
 * refers to the filtered subset rather than the full data. The filter keeps records whose input
 * text contains the typed text, ignoring case. Each row shows the input and translated text in a
 * font loaded from assets and slides in when it is first inflated. Clicking a row reopens
 * MainActivity with that record's languages and texts.
 */
package com.tornetix.arabichinditranslator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends ArrayAdapter<TranslationRecord> implements Filterable {

  Context context;
  HistoryFilter filter;
  /**
   * Unfiltered source list; the filter always reads from this list, so repeated searches do not
   * narrow each other.
   */
  private ArrayList<TranslationRecord> allItems;
  /**
   * Starts as a copy of allItems; after an empty search it becomes the allItems list itself.
   */
  private ArrayList<TranslationRecord> visibleItems;
  /**
   * Starts at -1 so the first row bound, at position 0, counts as scrolling down and gets the
   * up_from_bottom animation.
   */
  private int lastPosition = -1;

  public HistoryAdapter(ArrayList<TranslationRecord> data, Context context) {
    super(context, R.layout.history_item, data);
    this.allItems = data;
    visibleItems = new ArrayList<TranslationRecord>();
    visibleItems.addAll(allItems);
    this.context = context;
  }

  private static class ViewHolder {
    TextView inputText;
    TextView translateText;
  }

  public TranslationRecord getRecordAt(int i) {
    return visibleItems.get(i);
  }

  @Override
  public int getCount() {
    return visibleItems.size();
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new HistoryFilter();
    }
    return filter;
  }

  private class HistoryFilter extends Filter {
    HistoryAdapter adapter = HistoryAdapter.this;

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      if (constraint != null && constraint.length() > 0) {
        List<TranslationRecord> filtered = new ArrayList<TranslationRecord>();
        for (int i = 0; i < adapter.allItems.size(); i++) {
          // Both sides are upper-cased, so the constraint "ab" matches an input text of "Cab".
          if (adapter
              .allItems
              .get(i)
              .getInputText()
              .toUpperCase()
              .contains(constraint.toString().toUpperCase())) {
            filtered.add(adapter.allItems.get(i));
          }
        }
        results.count = filtered.size();
        results.values = filtered;
      } else {
        // A null or empty constraint restores every record by handing back allItems itself.
        results.count = adapter.allItems.size();
        results.values = adapter.allItems;
      }
      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // The cast holds because results.values is either the ArrayList built above or allItems.
      adapter.visibleItems = (ArrayList<TranslationRecord>) results.values;
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public TranslationRecord getItem(int i) {
    return getRecordAt(i);
  }

  @Override
  public long getItemId(int i) {
    // The id is the row's position in the visible list, not the record's database id, so the same
    // record can get a different id after filtering.
    return i;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Get the data item for this position
    final TranslationRecord record = getRecordAt(position);
    // Check if an existing view is being reused, otherwise inflate the view
    ViewHolder viewHolder; // view lookup cache stored in tag
    View view = null;
    View rowView;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(getContext()).inflate(R.layout.history_item, parent, false);
      viewHolder.inputText = (TextView) view.findViewById(R.id.list_item_input_text);
      viewHolder.translateText = (TextView) view.findViewById(R.id.list_item_translate_text);
      // Cache the viewHolder object inside the fresh view
      view.setTag(viewHolder);
      rowView = view;
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
      rowView = convertView;
    }
    // The listener is set again on every bind because a recycled row now shows a different record,
    // and the listener captures that record.
    rowView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent nextActivityIntent = new Intent(context, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity. NEW_TASK lets the
            // stored context start an activity even when it is not an Activity.
            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            nextActivityIntent.putExtra("FROM_LANGUAGE", record.getFromLanguage());
            nextActivityIntent.putExtra("TO_LANGUAGE", record.getToLanguage());
            nextActivityIntent.putExtra("INPUT_TEXT", record.getInputText());
            nextActivityIntent.putExtra("TRANSLATE_TEXT", record.getTranslateText());
            context.startActivity(nextActivityIntent);
          }
        });
    Animation animation = null;
    if (position > lastPosition) {
      animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
    } else {
      animation = AnimationUtils.loadAnimation(context, R.anim.down_from_top);
    }
    // view is non-null only for a freshly inflated row, so recycled rows are not animated.
    if (view != null) view.startAnimation(animation);
    // The next call compares its position with this one to choose the animation direction. For
    // example, binding 5 after 4 slides up, and binding 3 after 4 slides down.
    lastPosition = position;

    if (viewHolder != null) {
      // The font's asset path comes from the language_font string resource, and the font is loaded
      // again on every bind.
      Typeface tf =
          Typeface.createFromAsset(
              context.getAssets(), context.getResources().getString(R.string.language_font));
      viewHolder.inputText.setTypeface(tf);

      viewHolder.translateText.setTypeface(tf);
      viewHolder.inputText.setText(record.getInputText());
      viewHolder.translateText.setText(record.getTranslateText());
    }
    // Return the completed view to render on screen
    return rowView;
  }
}
