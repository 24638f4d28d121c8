package com.cucumber.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking JSON GET requests; call body() off the main thread.
 */
public class Connection {

    public static class Builder {
        private String url;
        private Map<String, String> form;

        /**
         * The request itself needs no context.
         */
        public Builder(Context context) {
        }

        public Builder get(String url) {
            this.url = url;
            return this;
        }

        /**
         * The pairs are URL-encoded and added to the URL's query.
         */
        public Builder form(Map<String, String> form) {
            this.form = form;
            return this;
        }

        /**
         * Sends the request and parses the response body as a JSON object. A network failure or
         * an error status throws IOException.
         */
        public JSONObject body() throws IOException, JSONException {
            String target = url;
            if (form != null && !form.isEmpty()) {
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, String> entry : form.entrySet()) {
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    query.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                target += (target.contains("?") ? "&" : "?") + query;
            }

            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                conn.disconnect();
            }
        }
    }
}
