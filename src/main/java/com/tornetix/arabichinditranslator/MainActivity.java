/*
 * Runs the translator's main screen, where the user types text, translates it between Arabic and
 * Hindi, and saves results. Translate and favorite clicks pass the current language pair to
 * TranslationService and HistoryDatabaseHelper, storing history as type 1 and favorites as type 2.
 * A launch intent that carries a saved record fills the screen without saving anything. The
 * remaining buttons open the history, favorites and settings screens. onResume applies the text
 * size saved in shared preferences.
 */
package com.tornetix.arabichinditranslator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import translation.TranslationService;

public class MainActivity extends AppCompatActivity {
    /**
     * The default direction is Arabic to Hindi. Launch extras can replace it and the swap button
     * exchanges it, and every translate and favorite save uses whatever pair is current at click
     * time.
     */
    private String fromLanguage = "ar";
    private String toLanguage = "hi";

    private TextView fromLanguageText;
    private TextView toLanguageText;
    private EditText inputText;
    private TextView translateText;
    /**
     * Created once in onCreate and shared by the translate and favorite handlers, which both write
     * rows through it.
     */
    private HistoryDatabaseHelper dbHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        dbHelper = new HistoryDatabaseHelper(this);
        fromLanguageText = (TextView) findViewById(R.id.txt_from_language);
        toLanguageText = (TextView) findViewById(R.id.txt_to_language);
        inputText = (EditText) findViewById(R.id.edt_input);
        translateText = (TextView) findViewById(R.id.txt_translate);

        Intent intent = getIntent();
        // All four extras are read only when INPUT_TEXT is present. A launch without it keeps the
        // default pair and empty fields. This path writes no rows, because inserts happen only in
        // the click handlers.
        if (intent.hasExtra("INPUT_TEXT")) {
            fromLanguage = intent.getStringExtra("FROM_LANGUAGE");
            toLanguage = intent.getStringExtra("TO_LANGUAGE");
            inputText.setText(intent.getStringExtra("INPUT_TEXT"));
            translateText.setText(intent.getStringExtra("TRANSLATE_TEXT"));
        }
        // Runs after the extras are applied, so the labels match a language pair that came from
        // the intent.
        showLanguages();

        findViewById(R.id.btn_swap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the language codes are exchanged. The input and the shown translation stay
                // as they are until the next translate click.
                String language = fromLanguage;
                fromLanguage = toLanguage;
                toLanguage = language;
                showLanguages();
            }
        });

        findViewById(R.id.btn_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = inputText.getText().toString().trim();
                // Whitespace-only input trims to empty, so nothing is translated or saved and the
                // previous translation stays on screen.
                if (input.isEmpty()) {
                    return;
                }
                String translation = TranslationService.translate(input, fromLanguage, toLanguage);
                translateText.setText(translation);
                // Each translate click adds one type-1 row stamped with the current time in
                // milliseconds, so translating the same text twice gives two rows.
                dbHelper.insertHistory(input, translation, fromLanguage, toLanguage, System.currentTimeMillis(), 1);
            }
        });

        findViewById(R.id.btn_favorite_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String translation = translateText.getText().toString();
                // An empty translation view means nothing has been translated yet, so nothing is
                // saved. Otherwise the input is read and trimmed again at click time and stored as
                // a type-2 row, next to the type-1 row the translate click already made.
                if (translation.isEmpty()) {
                    return;
                }
                dbHelper.insertHistory(inputText.getText().toString().trim(), translation, fromLanguage, toLanguage, System.currentTimeMillis(), 2);
            }
        });

        findViewById(R.id.btn_history).setOnClickListener(new OpenClickListener(HistoryActivity.class));
        findViewById(R.id.btn_favorite).setOnClickListener(new OpenClickListener(FavoriteActivity.class));
        findViewById(R.id.btn_setting).setOnClickListener(new OpenClickListener(SettingActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on each return, so a size chosen in settings is
        // applied on coming back. The default converts the dimension from pixels back to sp and
        // truncates it with the int cast; for example, 40 px at a scaledDensity of 2.0 gives 20.
        int defaultTextSize = (int)(getResources().getDimension(R.dimen.first_language_textsize) / getResources().getDisplayMetrics().scaledDensity);
        SharedPreferences prefs = getSharedPreferences(getString(R.string.preference_translator_key), Context.MODE_PRIVATE);
        int textSize = prefs.getInt(getString(R.string.preference_textsize_key), defaultTextSize);
        // Both views get the same size in sp, so the display's scaledDensity turns it into pixels.
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        translateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private void showLanguages() {
        fromLanguageText.setText(languageName(fromLanguage));
        toLanguageText.setText(languageName(toLanguage));
    }

    private String languageName(String language) {
        // Any code other than "ar" is labelled Hindi.
        return getResources().getString(language.equals("ar") ? R.string.arabic : R.string.hindi);
    }

    /**
     * Declared as an inner class so it can start the target screen with MainActivity.this as the
     * context.
     */
    class OpenClickListener implements View.OnClickListener {
        private Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
