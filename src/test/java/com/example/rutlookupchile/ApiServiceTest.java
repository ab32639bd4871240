/*
 * Checks the ApiService Retrofit interface against a local MockWebServer: one HTML reply is
 * queued, a JSON object holding a RUT is sent through lookupRut, then the reply body and the
 * recorded method, path, token header and JSON body are each compared with exact text.
 */
package com.example.rutlookupchile;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceTest {

    @Test
    public void lookupRutPostsTheRutWithTheTokenAndReturnsTheBody() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("<p>Ana</p>"));
            JsonObject json = new JsonObject();
            json.addProperty("rut", "12345678-5");
            // The base URL comes from the mock server, so the call lands there; the expected
            // request line shows the interface posts to /lookup.
            ApiService api = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);

            assertEquals("<p>Ana</p>", api.lookupRut(json).execute().body().string());
            RecordedRequest request = server.takeRequest();
            assertEquals("POST /lookup HTTP/1.1 YOUR_ACCESS_TOKEN", request.getRequestLine() + " " + request.getHeader("X-Access-Token"));
            // Gson writes the single property with no spaces, so the body must match character for
            // character.
            assertEquals("{\"rut\":\"12345678-5\"}", request.getBody().readUtf8());
        }
    }
}
