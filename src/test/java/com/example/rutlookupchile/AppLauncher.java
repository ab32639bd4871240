/*
 * Runs MainActivity under Robolectric as a manual launcher. The RUT comes from the rut system
 * property, the search button is clicked, and the text the WebView finally shows is printed.
 * awaitAnswer is shared with MainActivityTest, which uses it to wait for each lookup to finish.
 */
package com.example.rutlookupchile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app on Robolectric: mvn -q test -Dtest=AppLauncher -Drut="..." */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.rutInput)).setText(System.getProperty("rut", ""));
        activity.findViewById(R.id.buscarButton).performClick();
        System.out.println(awaitAnswer(activity));
    }

    /** Runs the main looper until the waiting message is gone (70 s at most); returns what the WebView shows. */
    static String awaitAnswer(MainActivity activity) throws InterruptedException {
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        // 700 rounds of 100 ms give the 70 s limit; the loop ends early once loadDataWithBaseURL
        // has been called or the last loadData no longer holds "Procesando".
        for (int i = 0; i < 700 && webView.getLastLoadDataWithBaseURL() == null
                && webView.getLastLoadData().data.contains("Procesando"); i++) {
            Thread.sleep(100);
            // Runs the tasks posted to the main looper, so results handed back to the UI thread
            // can reach the WebView.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A page loaded with a base URL takes precedence over plain loadData text.
        return webView.getLastLoadDataWithBaseURL() != null
                ? webView.getLastLoadDataWithBaseURL().data : webView.getLastLoadData().data;
    }
}
