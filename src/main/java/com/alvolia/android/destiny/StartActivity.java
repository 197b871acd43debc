/*
 * Shows the start layout, opens MainActivity and finishes at once, so it does not stay in the back
 * stack.
 */
package com.alvolia.android.destiny;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
