/*
 * Lists saved translation records from HistoryDatabaseHelper in a ListView and lets the user
 * filter, sort and clear them. onCreate loads the list newest first, then wires up the search box,
 * the delete button and the sort spinner. Each of these reloads the records through
 * queryFavorites, passing the current filter text and the column and order of the selected
 * SortItem. It then builds a new HistoryAdapter, sets it on the list and refreshes the counter.
 * The spinner position is used as an index into sortOptions, so the order built in initSortOptions
 * decides what each position sorts by.
 */
package com.tornetix.arabichinditranslator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import customclass.CustomSearchView;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity. Each reload replaces it with a
     * new adapter over the current items.
     */
    private static HistoryAdapter translationAdapter;

    private View backButton;
    private ImageView deleteButton;
    private ImageView favoriteIcon;
    private TextView favoriteText;
    private TextView counterText;
    private HistoryDatabaseHelper dbHelper = null;

    /**
     * Current result list. Each reload either replaces it or clears and refills it in place.
     */
    private ArrayList<TranslationRecord> items;

    private CustomSearchView searchView;
    private Spinner sortSpinner;
    /**
     * Filled by initSortOptions. An index here is the same as a position in the sort spinner.
     */
    public ArrayList<SortItem> sortOptions = new ArrayList<>();

    View.OnClickListener backListener = new BackClickListener();

    /**
     * Builds the four sort choices in spinner order: date newest first, date oldest first, name
     * ascending, name descending. Each call appends four more entries, so it runs only once, in
     * onCreate. Position 0 matches the date-descending query that onCreate uses for the first
     * load.
     */
    public void initSortOptions(){
        // Date desc
        SortItem item = new SortItem();
        item.setLabel(getResources().getString(R.string.date));
        // The column and order strings are passed straight to queryFavorites as its sort
        // arguments.
        item.setColumn("created_date");
        item.setOrder("DESC");
        item.setIconName("down");
        sortOptions.add(item);

        item = new SortItem();
        item.setLabel(getResources().getString(R.string.date));
        item.setColumn("created_date");
        item.setOrder("ASC");
        item.setIconName("up");
        sortOptions.add(item);

        item = new SortItem();
        item.setLabel(getResources().getString(R.string.name));
        item.setColumn("input_text");
        item.setOrder("ASC");
        item.setIconName("up");
        sortOptions.add(item);

        item = new SortItem();
        item.setLabel(getResources().getString(R.string.name));
        item.setColumn("input_text");
        item.setOrder("DESC");
        item.setIconName("down");
        sortOptions.add(item);
    }

    @Override
    public void onBackPressed() {
        // super ends this activity. The intent then brings MainActivity forward, and
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity rather than
        // stacking a new one.
        super.onBackPressed();
        finish();
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        getSupportActionBar().hide();

        backButton = findViewById(R.id.img_back);
        deleteButton = (ImageView) findViewById(R.id.img_delete);
        backButton.setOnClickListener(backListener);
        dbHelper = new HistoryDatabaseHelper(this);

        // First load uses an empty filter, newest first, which is the same as sortOptions position
        // 0.
        items = dbHelper.queryFavorites("", "created_date", "DESC");

        translationAdapter = new HistoryAdapter(items, getApplicationContext());
        final ListView listView = (ListView) findViewById(R.id.list_favorite);
        listView.setAdapter(translationAdapter);

        searchView = (CustomSearchView) findViewById(R.id.sv_search_favorite);

        this.favoriteIcon = (ImageView) findViewById(R.id.img_favorite);
        this.favoriteText = (TextView) findViewById(R.id.txt_favorite);

        // Both callbacks rerun the query on every submit or keystroke, using the typed text as the
        // filter and keeping the spinner's current sort. items is cleared and refilled in place
        // before a new adapter is attached.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                SortItem sortItem = sortOptions.get(sortSpinner.getSelectedItemPosition());
                items.clear();
                items.addAll(dbHelper.queryFavorites(s, sortItem.getColumn(), sortItem.getOrder()));
                translationAdapter = new HistoryAdapter(items, getApplicationContext());
                listView.setAdapter(translationAdapter);

                counterText.setText(translationAdapter.getCount() + " " + getResources().getString(R.string.counter));

                // Returning false leaves the SearchView's default handling of the event in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                SortItem sortItem = sortOptions.get(sortSpinner.getSelectedItemPosition());
                items.clear();
                items.addAll(dbHelper.queryFavorites(s, sortItem.getColumn(), sortItem.getOrder()));
                translationAdapter = new HistoryAdapter(items, getApplicationContext());
                listView.setAdapter(translationAdapter);

                counterText.setText(translationAdapter.getCount() + " " + getResources().getString(R.string.counter));
                return false;
            }
        });

        // Opening the search box hides the favourite icon and title, and onClose shows them again.
        searchView.setOnSearchClickListener(new HideIconsListener());

        // Closing the search restores the header and reloads with an empty filter under the
        // current sort.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                favoriteIcon.setVisibility(View.VISIBLE);
                favoriteText.setVisibility(View.VISIBLE);

                SortItem sortItem = sortOptions.get(sortSpinner.getSelectedItemPosition());
                items = dbHelper.queryFavorites("", sortItem.getColumn(), sortItem.getOrder());
                translationAdapter = new HistoryAdapter(items, getApplicationContext());
                listView.setAdapter(translationAdapter);

                counterText.setText(translationAdapter.getCount() + " " + getResources().getString(R.string.counter));

                return false;
            }
        });

        // counterText is looked up only here, after the listeners are registered. They reach it
        // only once the user acts, and by then it is set.
        counterText =  (TextView) findViewById(R.id.txt_favorite_counter);
        counterText.setText(items.size() + " " + getResources().getString(R.string.counter));

        // Shows a non-cancelable confirmation dialog, and only the positive button deletes.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(getResources().getString(R.string.clear_all_data))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // After clearing, this reloads with the date-descending sort
                                // whatever the spinner shows, so the list and counter match what
                                // is now stored.
                                dbHelper.clearFavorites();

                                items = dbHelper.queryFavorites("", "created_date", "DESC");
                                translationAdapter = new HistoryAdapter(items, getApplicationContext());

                                listView.setAdapter(translationAdapter);

                                counterText.setText(items.size() + " " + getResources().getString(R.string.counter));
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The search listeners above read this spinner's selection. They run only on user input,
        // after onCreate has finished setting the spinner up.
        sortSpinner = (Spinner) findViewById(R.id.spinner_sort_by);
        initSortOptions();
        SortAdapter sortAdapter = new SortAdapter(this, R.layout.sortby_spinner_item, sortOptions, getResources());
        sortSpinner.setAdapter(sortAdapter);

        // Reloads with the chosen sort and whatever text is in the search box, so changing the
        // sort keeps the current filter.
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SortItem sortItem = sortOptions.get(i);
                items = dbHelper.queryFavorites(searchView.getQuery().toString(), sortItem.getColumn(), sortItem.getOrder());

                translationAdapter = new HistoryAdapter(items, getApplicationContext());
                listView.setAdapter(translationAdapter);
                counterText.setText(items.size() + " " + getResources().getString(R.string.counter));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Registered as the search box's open listener.
     */
    class HideIconsListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            favoriteIcon.setVisibility(View.GONE);
            favoriteText.setVisibility(View.GONE);
        }
    }
}
