/*
 * Checks HistoryDatabaseHelper's query, clear and upgrade rules directly on fixed rows, and then
 * checks that a scrolled HistoryActivity list binds and opens the right record on each row.
 */
package com.tornetix.arabichinditranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the History and Favorites lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {
    private HistoryDatabaseHelper db;

    @Before
    public void saveRecords() {
        db = new HistoryDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertHistory("بيت", "घर", "ar", "hi", 1000, 1);
        db.insertHistory("كتاب", "किताब", "ar", "hi", 2000, 1);
        db.insertHistory("घर", "بيت", "hi", "ar", 3000, 2);
        db.insertHistory("ماء", "पानी", "ar", "hi", 4000, 2);
    }

    private static List<String> inputs(List<TranslationRecord> records) {
        List<String> inputs = new ArrayList<>();
        for (TranslationRecord record : records) {
            inputs.add(record.getInputText());
        }
        return inputs;
    }

    @Test
    public void typesAreKeptApartWhenQueriedAndCleared() {
        assertEquals(Arrays.asList("كتاب", "بيت"), inputs(db.queryHistory("", "created_date", "DESC")));
        assertEquals(Arrays.asList("ماء", "घर"), inputs(db.queryFavorites("", "created_date", "DESC")));

        assertEquals(2, (int) db.clearHistory());
        assertTrue(db.queryHistory("", "created_date", "DESC").isEmpty());
        assertEquals(2, db.queryFavorites("", "created_date", "DESC").size());
    }

    @Test
    public void searchMatchesPartOfTheInputTextOnly() {
        assertEquals(Arrays.asList("كتاب"), inputs(db.queryHistory("تا", "created_date", "DESC")));
        assertTrue(db.queryHistory("घर", "created_date", "DESC").isEmpty());
    }

    @Test
    public void sortByNameOrdersByInputText() {
        assertEquals(Arrays.asList("بيت", "كتاب"), inputs(db.queryHistory("", "input_text", "ASC")));
    }

    @Test
    public void upgradeLeavesAnEmptyTableThatTakesNewRecords() {
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertTrue(db.queryHistory("", "created_date", "DESC").isEmpty());
        db.insertHistory("بيت", "घर", "ar", "hi", 5000, 1);
        assertEquals(Arrays.asList("بيت"), inputs(db.queryHistory("", "created_date", "DESC")));
    }

    @Test
    public void scrolledRowsShowAndOpenTheirOwnRecords() {
        for (int i = 10; i < 40; i++) {
            db.insertHistory("record " + i, "translation " + i, "ar", "hi", 10000 + i, 1);
        }
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_history);
        list.scrollListBy(600);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TranslationRecord record = (TranslationRecord) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            TextView input = (TextView) list.getChildAt(i).findViewById(R.id.list_item_input_text);
            assertEquals(record.getInputText(), input.getText().toString());
            list.getChildAt(i).performClick();
            assertEquals(record.getInputText(), shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("INPUT_TEXT"));
        }
    }
}
