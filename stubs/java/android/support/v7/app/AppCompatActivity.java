/*
 * Stand-in for the Android support library's AppCompatActivity (the support library is not served
 * here): the app uses only what a plain Activity offers.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
