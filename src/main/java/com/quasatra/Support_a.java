package com.quasatra;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the support_a layout; it has no logic of its own.
 */
public class Support_a extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_a);
    }
}
