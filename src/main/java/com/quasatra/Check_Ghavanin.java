/*
 * Shows an accept or decline choice. Declining only closes the activity; accepting writes "1"
 * under ghavanin_g in the quasatra_app_abs preferences and then closes it.
 */
package com.quasatra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Check_Ghavanin extends AppCompatActivity {
    TextView txt_no_ghavanin;
    TextView txt_ok_ghavanin;
    String go;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_ghavanin);
        try{
            // Reads the go extra; if the intent has no extras this throws, and the catch skips
            // attaching both click listeners.
            go=getIntent().getExtras().getString("go");
            txt_ok_ghavanin=findViewById(R.id.txt_ok_ghavanin);
            txt_no_ghavanin=findViewById(R.id.txt_no_ghavanin);
            txt_no_ghavanin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            txt_ok_ghavanin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("quasatra_app_abs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("ghavanin_g", "1");
                    // commit writes synchronously, so the flag is stored before finish runs.
                    editor.commit();
                    if (go.equals("1")) {
                    }
                    else if (go.equals("2")) {

                    }
                    finish();
                }
            });
        }catch (Exception e){

        }

    }
}
