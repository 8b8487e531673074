/*
 * Drives MainActivity under Robolectric by clicking its controls and then reads back both the
 * views and the rows stored through HistoryDatabaseHelper. The tests cover translation in both
 * directions, favorites saved as a separate type, empty input, launching with record extras, the
 * saved text size, and navigation to the other three screens. Expected translations come from
 * TranslationService's word-by-word glossary, in which unknown words pass through unchanged.
 */
package com.tornetix.arabichinditranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text before clicking, because the translate listener reads the input field at click
     * time.
     */
    private static void translate(MainActivity activity, String input) {
        ((EditText) activity.findViewById(R.id.edt_input)).setText(input);
        activity.findViewById(R.id.btn_translate).performClick();
    }

    @Test
    public void translationIsShownAndSavedAsHistoryInBothDirections() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Arabic", text(activity, R.id.txt_from_language));
        translate(activity, "مرحبا يا صديق");
        assertEquals("नमस्ते يا दोस्त", text(activity, R.id.txt_translate));

        activity.findViewById(R.id.btn_swap).performClick();
        assertEquals("Hindi", text(activity, R.id.txt_from_language));
        translate(activity, "धन्यवाद");
        assertEquals("شكرا", text(activity, R.id.txt_translate));

        ArrayList<TranslationRecord> history = new HistoryDatabaseHelper(activity).queryHistory("", "input_text", "ASC");
        assertEquals(2, history.size());
        assertEquals("مرحبا يا صديق", history.get(0).getInputText());
        assertEquals("ar", history.get(0).getFromLanguage());
        assertEquals("hi", history.get(0).getToLanguage());
        assertEquals("धन्यवाद", history.get(1).getInputText());
        assertEquals("شكرا", history.get(1).getTranslateText());
        assertEquals("hi", history.get(1).getFromLanguage());
        assertEquals("ar", history.get(1).getToLanguage());
    }

    @Test
    public void favoriteIsSavedAsTypeTwo() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        translate(activity, "ماء");
        activity.findViewById(R.id.btn_favorite_add).performClick();

        HistoryDatabaseHelper db = new HistoryDatabaseHelper(activity);
        ArrayList<TranslationRecord> favorites = db.queryFavorites("", "created_date", "DESC");
        assertEquals(1, favorites.size());
        assertEquals("ماء", favorites.get(0).getInputText());
        assertEquals("पानी", favorites.get(0).getTranslateText());
        assertEquals(1, db.queryHistory("", "created_date", "DESC").size());
    }

    @Test
    public void emptyInputTranslatesAndSavesNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        translate(activity, "   ");
        activity.findViewById(R.id.btn_favorite_add).performClick();

        assertEquals("", text(activity, R.id.txt_translate));
        HistoryDatabaseHelper db = new HistoryDatabaseHelper(activity);
        assertTrue(db.queryHistory("", "created_date", "DESC").isEmpty());
        assertTrue(db.queryFavorites("", "created_date", "DESC").isEmpty());
    }

    @Test
    public void startWithRecordExtrasShowsItWithoutSaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("FROM_LANGUAGE", "hi")
                .putExtra("TO_LANGUAGE", "ar")
                .putExtra("INPUT_TEXT", "घर")
                .putExtra("TRANSLATE_TEXT", "بيت");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals("Hindi", text(activity, R.id.txt_from_language));
        assertEquals("Arabic", text(activity, R.id.txt_to_language));
        assertEquals("घर", text(activity, R.id.edt_input));
        assertEquals("بيت", text(activity, R.id.txt_translate));
        assertTrue(new HistoryDatabaseHelper(activity).queryHistory("", "created_date", "DESC").isEmpty());
    }

    @Test
    public void savedTextSizeIsApplied() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.preference_translator_key), Context.MODE_PRIVATE)
                .edit().putInt(context.getString(R.string.preference_textsize_key), 28).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        float expected = 28 * activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(expected, ((TextView) activity.findViewById(R.id.edt_input)).getTextSize(), 0.01);
        assertEquals(expected, ((TextView) activity.findViewById(R.id.txt_translate)).getTextSize(), 0.01);
    }

    @Test
    public void eachScreenOpensFromItsControl() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] controls = {R.id.btn_history, R.id.btn_favorite, R.id.btn_setting};
        Class<?>[] screens = {HistoryActivity.class, FavoriteActivity.class, SettingActivity.class};
        for (int i = 0; i < controls.length; i++) {
            activity.findViewById(controls[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertTrue(screen.getWindow().getDecorView().isShown());
        }
    }
}
