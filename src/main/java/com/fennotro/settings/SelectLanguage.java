package com.fennotro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.c_2;

import com.asfinpe.R;

public class SelectLanguage extends AppCompatActivity {

    public RadioButton englishButton, hindiButton, marathiButton;  // Radio buttons for language selection
    public Button saveButton;  // Save button to save the selected language
    public String languageCode = "";  // To store the selected language code

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        // Set up the action bar with title and back button
        getSupportActionBar().setTitle(R.string.change_language);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize UI components
        englishButton = (RadioButton) findViewById(R.id.rbEnglish);
        hindiButton = (RadioButton) findViewById(R.id.rbHindi);
        marathiButton = (RadioButton) findViewById(R.id.rbMarathi);
        saveButton = (Button) findViewById(R.id.btnSave);

        // Retrieve the saved language preference
        SharedPreferences language = getSharedPreferences("language_pref", Context.MODE_PRIVATE);

        // If a language preference is saved, set the corresponding radio button
        if (language.contains("language_code")) {
            languageCode = language.getString("language_code", "en");
            if (languageCode.equals("en")) {
                englishButton.setChecked(true);  // Select English radio button
            } else if (languageCode.equals("hi")) {
                hindiButton.setChecked(true);  // Select Hindi radio button
            } else if (languageCode.equals("mr")) {
                marathiButton.setChecked(true);  // Select Marathi radio button
            }
        }

        // Set a click listener on the save button
        saveButton.setOnClickListener(new c_2(26, SelectLanguage.this, language));
    }

    /**
     * Handles the back button in the action bar. It triggers the back navigation.
     *
     * @return boolean indicating whether the action was handled
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();  // Trigger the back action when the back button is pressed
        return super.onSupportNavigateUp();
    }
}
