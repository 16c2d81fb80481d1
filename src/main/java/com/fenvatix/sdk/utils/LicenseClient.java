/*
 * Sends a DRM license request as a JSON POST and returns the raw response bytes. The challenge
 * bytes, plus a token and a key id taken from the headers map, are packed into one JSON object,
 * and the reply is copied fully into memory. A FileNotFoundException while reading the reply
 * becomes a WidevineFileNotFoundException carrying the request id and status. The input stream is
 * closed and the connection disconnected on every path.
 */
package com.fenvatix.sdk.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fenvatix.sdk.exception.WidevineFileNotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseClient {

    public static byte[] requestLicense(
            String url, byte[] drmChallenge,
            Map<String, String> headers) throws IOException, WidevineFileNotFoundException {
        InputStream input = null;
        HttpURLConnection con = null;

        try {
            URL finalUrl = new URL(url);
            con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(finalUrl.openConnection());
            con.setRequestMethod("POST");
            // make sure to enable output so we can pass additional DRM headers/data
            con.setDoOutput(drmChallenge != null);
            con.setDoInput(true);
            con.setRequestProperty("Content-Type", "application/json");

            JSONObject jsonString = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                if (drmChallenge != null) {
                    for (byte b : drmChallenge) {
                        // Masking lists each byte as an unsigned value from 0 to 255, so byte -1
                        // is sent as 255.
                        jsonArray.put(b&0xFF);
                    }
                }
                // The map must be non-null. An absent key gives a null value, which JSONObject.put
                // leaves out of the object.
                jsonString.put("token", headers.get("token"));
                jsonString.put("drm_info", jsonArray);
                jsonString.put("kid", headers.get("kid"));
            } catch(JSONException e) {
                e.printStackTrace();
            }
            byte[] outputInBytes = jsonString.toString().getBytes(StandardCharsets.UTF_8);

            if (outputInBytes != null) {
                try (OutputStream os = con.getOutputStream()) {
                    os.write(outputInBytes);
                }
            }

            int status = -1;
            String requestId = "";
            try {
                requestId = con.getHeaderField("x-request-id");
                // The status and request id are read before the body so that the exception below
                // can report them.
                status = con.getResponseCode();
                input = con.getInputStream();
                ByteArrayOutputStream bytesResult = new ByteArrayOutputStream();
                int read;
                byte[] buffer = new byte[1024];
                while ((read = input.read(buffer)) != -1) {
                    bytesResult.write(buffer, 0, read);
                }
                return bytesResult.toByteArray();
            } catch (FileNotFoundException ex) {
                // HttpURLConnection throws FileNotFoundException from getInputStream for 404 and
                // 410 replies; other error statuses raise a plain IOException, which passes
                // through unchanged.
                throw new WidevineFileNotFoundException(ex, requestId, status);
            } catch (Exception ex) {
                throw ex;
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

}
