/*
 * Sends form-encoded HTTP POST requests to the app's API and returns the response body as one
 * string. postRequest adds a time-based r parameter, prefixes the base URL from ApiConfig and
 * hands the result to executePost, which tries up to two times with a three-second pause,
 * gzip-decodes the body when the server says so and joins its lines. The result is null when no
 * attempt got as far as reading a body. isSslTrusted caches a per-URL check in a separate
 * preferences file named API.
 */
package com.welriza.diarywithlock.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ApiClient {

    public static String postRequest(Context context, String apiUrl, Map data) {
        // The current milliseconds make each URL unique: a path without a query gets "?r=" and one
        // that already has a query, such as "a?b=1", gets "&r=".
        if (apiUrl.contains("?")) {
            apiUrl += "&r=" + System.currentTimeMillis();
        } else {
            apiUrl += "?r=" + System.currentTimeMillis();
        }
        // The base URL is prepended after the r parameter is added, so apiUrl must be a path
        // relative to ApiConfig.getApiUrl.
        apiUrl = buildUrl(context, apiUrl);
        return executePost(context, apiUrl, data);
    }

    private static String buildUrl(Context context, String apiUrl) {
        String prefix = ApiConfig.getApiUrl(context);
        apiUrl = prefix + apiUrl;
        return apiUrl;
    }

    /**
     * Returns the cached flag when the preference exists; otherwise posts to apiUrl plus
     * "splash/ssl" and counts a reply starting with "SSL:" as trusted. A failed or empty reply
     * stores false, so the network check runs only once per URL either way. apiUrl is used as
     * given, without buildUrl.
     */
    private static boolean isSslTrusted(Context context, String apiUrl) {
        boolean isTrusted = false;
        SharedPreferences userPrefs = context.getSharedPreferences("API", Context.MODE_PRIVATE);
        String prefName = "ssl_trusted:" + apiUrl;
        if (userPrefs.contains(prefName)) {
            isTrusted = userPrefs.getBoolean(prefName, false);
            Logger.logInfo(context, "SSL isTrusted: " + isTrusted);
            return isTrusted;
        } else {
            String json = postWithoutParams(context, apiUrl + "splash/ssl");
            if (json != null && json.startsWith("SSL:")) {
                isTrusted = true;
            }
            Logger.logInfo(context, "New SSL check => " + isTrusted);
            
            userPrefs.edit().putBoolean(prefName, isTrusted).commit();
        }
        return isTrusted;
    }

    private static String postWithoutParams(Context context, String apiUrl) {
        return executePost(context, apiUrl, null);
    }

    /**
     * One client and one HttpPost serve both attempts; when data is present the form entity is
     * rebuilt on each attempt.
     */
    private static String executePost(Context context, String apiUrl, Map data) {
        int maxAttempts = 2;
        String response = null;

        HttpClient httpClient = createHttpClient(context);
        HttpPost post = new HttpPost(apiUrl);
        // Asks for gzip; the reply is unzipped below only when its Content-Encoding header says
        // gzip, matched case-insensitively.
        post.setHeader("Accept-Encoding", "gzip");
        for (int trial = 1; trial <= maxAttempts; trial++) {
            Logger.logInfo(context, "POST[" + trial + "]: " + apiUrl);

            try {
                // postWithoutParams passes null data, so such a request carries no body.
                if (data != null) {
                    List nameValuePairs = toNameValuePairs(data);
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                    post.setEntity(entity);
                    Logger.logInfo(context, "POST-PARAM: " + nameValuePairs.size() + ",  " + data.keySet().toString());
                }
                HttpResponse httpResponse = httpClient.execute(post);
                HttpEntity entity = httpResponse.getEntity();
                InputStream contentStream = entity.getContent();
                long contentLength = entity.getContentLength();

                Header contentEncoding = entity.getContentEncoding();
                String encoding = null;
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    encoding = "gzip";
                    contentStream = new GZIPInputStream(contentStream);
                }
                Logger.logInfo(context, "ContentLength: " + contentLength + ", ContentEncoding: " + encoding);

                // Lines are joined with no separator, so the body's newlines are dropped, and
                // InputStreamReader decodes with the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(contentStream), 8192);
                // a read failure keeps the part read so far and retries
                response = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    response += line;
                }
                Logger.logInfo(context, "POST[" + trial + "] Response: " + response.length() + " chars");
                // Leaves the loop after the first complete read; any exception skips this break
                // and falls through to the retry pause.
                break;
            } catch (IOException e) {
                Logger.logInfo(context, "IOException (Attempt " + trial + "): " + e.getMessage());
            }
            catch (Exception e) {
                Logger.logInfo(context, "Exception (Attempt " + trial + "): " + e.getMessage());
            }
            // Sleeps only between attempts, so a total failure costs two tries and one 3000 ms
            // pause; an interrupt is logged and the next try still runs.
            if (trial < maxAttempts) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Logger.logInfo(context, "InterruptedException (Attempt " + trial + "): " + e.getMessage());
                }
            }
        }
        return response;
    }

    /**
     * Each value is cast to String; a value that fails the cast is logged and left out, so the
     * list can be shorter than the map.
     */
    private static List toNameValuePairs(Map data) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(data.size());
        Set<String> keys = data.keySet();
        for (String key : keys) {
            try {
                nameValuePairs.add(new BasicNameValuePair(key, (String) data.get(key)));
            } catch (Exception e) {
                Log.d("DIARY", "API getNameValuePair: " + e.getMessage());
            }
        }
        return nameValuePairs;
    }

    /**
     * A new client is built for each executePost call, the keep-alive system property is set to
     * false for the whole process each time, and the user agent is "WriteDiary" followed directly
     * by the version name.
     */
    private static HttpClient createHttpClient(Context context) {
        System.setProperty("http.keepAlive", "false");
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter("http.useragent", "WriteDiary" + AppUtils.getVersionName(context));
        return httpClient;
    }
}
