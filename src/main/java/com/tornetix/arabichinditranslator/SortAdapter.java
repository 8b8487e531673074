/*
 * Supplies the sort-option spinner, where each entry shows a SortItem's label and an icon looked
 * up by name. Both the closed spinner and its drop-down rows are built by createItemView. That
 * method inflates a fresh row on every call instead of reusing convertView.
 */
package com.tornetix.arabichinditranslator;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SortAdapter extends ArrayAdapter<String> {

  public Resources resources;
  LayoutInflater inflater;
  SortItem currentItem = null;
  private Activity activity;
  /**
   * Raw list whose elements must be SortItem objects, because createItemView casts them, even
   * though the adapter is declared for String.
   */
  private ArrayList items;

  public SortAdapter(Activity activity, int textViewResourceId, ArrayList items, Resources resLocal) {

    super(activity, textViewResourceId, items);
    this.activity = activity;
    this.items = items;
    resources = resLocal;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /***** Called for each row, creates each spinner row *****/
  public View createItemView(int position, View convertView, ViewGroup parent) {

    View view = inflater.inflate(R.layout.sortby_spinner_item, parent, false);

    // Overwritten on each call, so this field holds the item of the row built most recently.
    currentItem = (SortItem) items.get(position);

    ImageView sortImage = (ImageView) view.findViewById(R.id.sort_image);
    TextView sortTextView = (TextView) view.findViewById(R.id.sort_by);

    sortTextView.setText(currentItem.getLabel());

    // The drawable id is resolved at runtime from "<package>:drawable/<iconName>", so iconName
    // must match a drawable resource name.
    sortImage.setImageResource(
        resources.getIdentifier(
            activity.getPackageName() + ":drawable/" + currentItem.getIconName(),
            null,
            null));

    return view;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return createItemView(position, convertView, parent);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    return createItemView(position, convertView, parent);
  }
}
