/*
 * Shows a language screen with English, Hindi and Marathi radio buttons under a localized title,
 * and on save marks the checked option as pressed.
 */
package com.fennotro;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

public class ChooseLanguage extends AppCompatActivity {

    public RadioButton englishButton, hindiButton, marathiButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        getSupportActionBar().setTitle(R.string.select_language);

        englishButton = findViewById(R.id.rbEnglish);
        hindiButton = findViewById(R.id.rbHindi);
        marathiButton = findViewById(R.id.rbMarathi);
        Button save_button = findViewById(R.id.btnSave);

        // Hindi is tested first, then Marathi; if neither is checked, English is marked pressed,
        // so English is the fallback even when no button is checked.
        save_button.setOnClickListener(view -> {

            if (hindiButton.isChecked()) {
                hindiButton.setPressed(true);
            } else if (marathiButton.isChecked()) {
                marathiButton.setPressed(true);
            } else {
                englishButton.setPressed(true);
            }
        });
    }
}
