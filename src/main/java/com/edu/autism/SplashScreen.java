package com.edu.autism;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.edu.autism.database.SqliteController;

public class SplashScreen extends AppCompatActivity {
    private SqliteController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        mController=new SqliteController(this);

        // A Handler created in onCreate posts to the main thread, so the delayed start runs on the
        // UI thread after 1500 ms.
        Handler handler = new Handler();

        // open the student list after 1.5 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // make sure we close the splash screen so the user won't come back when it presses back key
                Intent intent = new Intent(SplashScreen.this,StudentList.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack.
                finish();
            }}, 1500);
    }
}
