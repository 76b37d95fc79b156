/*
 * Sends GET requests to a base address taken from a system property and turns each JSON body into
 * an object with Gson. The get method builds the full URL on the caller's thread. A single
 * background thread then fetches the URL through read and parses the body. Either the parsed
 * result or any Exception thrown is posted to the main looper, so callback methods run on the main
 * thread. With one worker thread, requests run one at a time in the order they were made.
 */
package com.ixdelin.mobile.module.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.common.models.Domain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the app's API server. Requests run off the main thread and answers come back on it.
 */
public class ApiManager {

    private static ApiManager instance;

    /**
     * One worker thread: requests queue behind each other, so a slow server delays every later
     * call.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Gson gson = new Gson();

    public interface Callback<T> {
        void onSuccess(T result);

        void onFail(Throwable e);
    }

    /**
     * Created lazily; synchronized so two threads asking at once cannot build two managers, each
     * with its own worker thread.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    // The server's address is a setting: the system property ixdelin.api.url.
    private String baseUrl() {
        return System.getProperty("ixdelin.api.url", "http://127.0.0.1:8080");
    }

    public void getDomain(Callback<Domain> callback) {
        get("/domain", Domain.class, callback);
    }

    public <T> void get(final String path, final Type type, final Callback<T> callback) {
        final String url = baseUrl().concat(path);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-200 status, a network error and malformed JSON all throw here and end
                    // up in onFail instead of onSuccess.
                    final T result = gson.fromJson(read(url), type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the whole body as UTF-8 text. Any status other than 200, other 2xx codes included,
     * becomes an IOException naming the code and the URL.
     */
    private String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on the thrown IOException alike, so the connection is released
            // either way.
            connection.disconnect();
        }
    }
}
