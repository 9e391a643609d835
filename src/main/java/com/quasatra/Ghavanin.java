/*
 * Shows the ghavanin layout as this activity's content and adds no behavior of its own.
 */
package com.quasatra;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Ghavanin extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghavanin);
    }

}
