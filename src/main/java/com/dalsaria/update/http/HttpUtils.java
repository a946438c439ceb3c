/*
 * Sends GET and POST requests on background threads and reports GET results through HttpCallback.
 * doGet builds a query string from the map and, on HTTP 200, reads the body, parses it with the
 * given UpdateInfoParser and calls onParsed then onResponse. On another status or any exception it
 * calls get. get reissues the request only when the URL's host is the primary host, with the host
 * rewritten to the mirror host. post form-encodes its parameters into the request body and only
 * logs the response.
 */
package com.dalsaria.update.http;

import com.dalsaria.update.parse.UpdateInfoParser;
import com.dalsaria.update.util.DbLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {


    /**
     * Never requests mUrl as given: it delegates to getWithFallback, which either starts the
     * mirror request or does nothing.
     */
    public static void get(String mUrl, Map map, HttpCallback callback, UpdateInfoParser updateInfoParser) {
        getWithFallback(mUrl, map, callback, updateInfoParser);
    }

    // Only requests aimed at the primary host are retried against the mirror host
    private static void getWithFallback(String mUrl, Map<String, String> map, final HttpCallback callback, final UpdateInfoParser updateInfoParser) {
        try {
            URI uri = URI.create(mUrl);
            String host = uri.getHost();

            if ("primary.example".equals(host)){
                String scheme = uri.getScheme();
                String path = uri.getPath();
                // The rebuilt URL keeps only scheme and path, so any port, query or fragment of
                // mUrl is dropped and parameters come solely from map. Because the rebuilt host is
                // the mirror, a failing mirror request calls get again and stops at the host
                // check, so the retry chain ends after one hop.
                mUrl = scheme + "://mirror.example" + path;
                doGet(mUrl, map, callback, updateInfoParser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new thread; callbacks therefore run on that thread, not on the caller's.
     */
    public static void doGet(final String mUrl, final Map<String, String> map, final HttpCallback callback, final UpdateInfoParser updateInfoParser) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection connection;

                BufferedReader reader = null;

                String result = "";

                try {
                    String urlNameString = mUrl;

                    // Example: map {a=1, b=x y} yields mUrl?a=1&b=x+y; an empty map leaves a
                    // trailing "?". Only values are URL-encoded, and keys are appended as given.
                    urlNameString += "?";
                    String tmp = "";


                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        urlNameString += tmp + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                        tmp = "&";
                    }

                    DbLogger.logError(urlNameString);
                    URL realUrl = new URL(urlNameString);

                    connection = (HttpURLConnection) realUrl
                            .openConnection();
                    connection.setRequestProperty("accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setRequestProperty("user-agent",
                            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

                    connection.setConnectTimeout(20 * 1000);
                    connection.setReadTimeout(20 * 1000);

                    connection.connect();


                    final int responseCode = connection.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;

                        while ((line = reader.readLine()) != null) {
                            result += line;
                        }
                        // onParsed runs only when a callback exists, and onResponse then follows
                        // with the raw body.
                        if (callback != null) {
                            Object response = updateInfoParser.parse(result);
                            callback.onParsed(response);
                        }
                    } else {
                        get(mUrl, map, callback, updateInfoParser);
                        // On a non-200 status the mirror retry is started first on its own thread,
                        // then this attempt reports onFailure and, below, onResponse with an empty
                        // result, so one callback may hear from both attempts.
                        if (callback != null) {
                            callback.onFailure("ResponseCode:" + connection.getResponseCode());
                        }
                    }

                    // Reached after either branch above, so onResponse also fires for non-200
                    // statuses, carrying an empty string.
                    if (callback != null) {
                        callback.onResponse(result);
                    }

                } catch (Exception e) {
                    get(mUrl, map, callback, updateInfoParser);

                    // An exception, including one thrown inside a callback, also starts the mirror
                    // retry before onError is reported.
                    e.printStackTrace();

                    if (callback != null) {
                        callback.onError(e.toString());
                    }

                } finally {
                    if (null != reader) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }


    /**
     * Joins the parameters as key=value pairs separated by "&", with values passed through
     * String.valueOf and URL-encoded, and writes them as the POST body; there is no callback, and
     * the response is only logged.
     */
    public static void post(final String mUrl, final Map<String, Object> params) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream outputStream = null;
                InputStream inputStream = null;

                try {
                    String curParam = "";
                    String tmp = "";

                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        curParam += tmp + entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                        tmp = "&";
                    }

                    DbLogger.logError("上传链接:" + mUrl + "?" + curParam);

                    URL url = new URL(mUrl);
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setConnectTimeout(20 * 1000);

                    outputStream = httpUrlConnection.getOutputStream();
                    outputStream.write(curParam.getBytes());
                    outputStream.flush();
                    inputStream = httpUrlConnection.getInputStream();
                    Reader in = new InputStreamReader(inputStream, "UTF-8");
                    StringWriter sw = new StringWriter();
                    char[] tmpContent = new char[1024];
                    int count = -1;
                    // The response is read in 1024-char chunks with a 10 ms sleep after each, so a
                    // long body takes proportionally longer; only a connect timeout is set.
                    while ((count = in.read(tmpContent)) > 0) {
                        sw.write(tmpContent, 0, count);
                        Thread.sleep(10);
                    }
                    DbLogger.logDebug("result:" + sw.getBuffer().toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    DbLogger.logDebug(e.getMessage());
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * onFailure reports a non-200 status, onError an exception, onResponse the raw body after
     * either the success or non-200 path, and onParsed the parser's output.
     */
    public interface HttpCallback {
        void onFailure(String msg);

        void onError(String msg);

        void onResponse(String result);

        <T> void onParsed(T response);
    }
}
