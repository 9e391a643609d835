/*
 * Shows the rahnama layout and does nothing else.
 */
package com.quasatra;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Rahnama extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rahnama);

    }
}
