/*
 * Shows a question with Yes and No buttons; either button stores its consent status, sets
 * RESULT_OK and finishes.
 */
package com.camocode.android.ads.gdpr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;

/**
 * Plain stand-in for the maker's consent screen: either answer is stored and the screen finishes
 * with RESULT_OK.
 */
public class GdprActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("May ads be personalised for you?");
        layout.addView(text);
        layout.addView(answer("Yes", ConsentStatus.PERSONALIZED));
        layout.addView(answer("No", ConsentStatus.NON_PERSONALIZED));
        setContentView(layout);
    }

    private Button answer(String label, final ConsentStatus status) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> {
            GdprHelper.storeConsent(this, status);
            setResult(RESULT_OK);
            finish();
        });
        return button;
    }
}
