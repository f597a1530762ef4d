/*
 * Shows its layout, starts HomeActivity and then finishes, so that HomeActivity is the only screen
 * left in the back stack and Back from it leaves the app.
 */
package com.jalrebex.breath21;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Open the website screen and close the launcher screen
        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
