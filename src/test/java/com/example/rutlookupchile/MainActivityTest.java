/*
 * Drives MainActivity under Robolectric against a MockWebServer whose /lookup URL is passed
 * through the lookup.url system property. Each test queues a reply, or none, or shuts the server
 * down. It then types text and clicks through click and reads the WebView through
 * AppLauncher.awaitAnswer. answer also checks that the button is enabled again and reads "Buscar".
 * The cases covered are a successful lookup with its footer, blank input, an HTTP 500 reply and no
 * reachable service.
 */
package com.example.rutlookupchile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private Button buscarButton;

    @Before
    public void setUp() {
        // Set before click creates the activity; the tests rely on the activity sending its
        // request to this server's /lookup.
        System.setProperty("lookup.url", server.url("/lookup").toString());
    }

    private void click(String text) {
        // A new activity for each call, so the fields always refer to the one used by the latest
        // click.
        activity = Robolectric.setupActivity(MainActivity.class);
        buscarButton = activity.findViewById(R.id.buscarButton);
        ((EditText) activity.findViewById(R.id.rutInput)).setText(text);
        buscarButton.performClick();
    }

    private String answer() throws InterruptedException {
        String shown = AppLauncher.awaitAnswer(activity);
        // Once the answer is shown, the button must have been re-enabled and given its label back.
        assertTrue(buscarButton.isEnabled());
        assertEquals("Buscar", buscarButton.getText().toString());
        return shown;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void lookupShowsWaitingThenTheServiceHtmlWithTheFooter() throws Exception {
        server.enqueue(new MockResponse().setBody("<p>Ana</p>"));
        // The surrounding spaces are trimmed but the dots are kept, as the body asserted below
        // shows: {"rut":"12.345.678-5"}.
        click(" 12.345.678-5 ");
        // Checked right after the click, before awaitAnswer idles the main looper, so the waiting
        // page and the disabled "Procesando..." button are still showing.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadData().data.contains("Procesando"));
        assertEquals("Procesando... false", buscarButton.getText() + " " + buscarButton.isEnabled());

        String shown = answer();
        // The service HTML must come first, followed directly by an appended div that holds the
        // privacy-policy text.
        assertTrue(shown, shown.startsWith("<p>Ana</p><div") && shown.contains("Política de Privacidad"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /lookup HTTP/1.1 YOUR_ACCESS_TOKEN", request.getRequestLine() + " " + request.getHeader("X-Access-Token"));
        assertEquals("{\"rut\":\"12.345.678-5\"}", request.getBody().readUtf8());
    }

    @Test
    public void emptyFieldAsksForARutAndSendsNothing() throws Exception {
        // Whitespace-only input counts as empty: only a message is shown, and the server records
        // zero requests.
        click("   ");
        assertEquals("Por favor ingrese un RUT o Nombre válido", AppLauncher.awaitAnswer(activity));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void answerThatIsNot2xxShowsTheStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        click("12345678-5");
        // A non-2xx reply yields its status code in the message, not the response body.
        assertEquals("Error del servidor (status: 500)", answer());
    }

    @Test
    public void noServiceShowsTheConnectionError() throws Exception {
        // Shutting the server down before the click makes the request fail to connect; only the
        // fixed prefix of the message is checked.
        server.shutdown();
        click("12345678-5");
        assertTrue(answer().startsWith("Error de conexión: "));
    }
}
