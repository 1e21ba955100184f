/*
 * Downloads a URL on an AsyncTask background thread, parses the body with Gson as a FeedResponse,
 * and reports back on the main thread through FeedCallback. A null result, from a non-200 status
 * or an IOException, leads to onFailure. Any list, even an empty one, leads to onResult.
 */
package app.core;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A JsonFetcher that retrieves a JSON document from
 * the specified URL and reports the parsed items back
 * using the callback
 */
public class JsonFetcher {

    /**
     * A new task is built for each call because an AsyncTask instance can be executed only once.
     */
    public void fetch(FeedCallback fc, final String url) {
        FetchTask fetchTask = new FetchTask(fc, url);
        // Executes the task to fetch the contents of the JSON document.
        fetchTask.execute(new Void[0]);
    }

    public class FetchTask extends AsyncTask<Void, Void, List<BbmItem>> {

        public final FeedCallback callback;
        public final String url;

        public FetchTask(final FeedCallback callback, final String url) {
            this.callback = callback;
            // Each task keeps its own url, so overlapping fetches do not overwrite each other's.
            this.url = url;
        }

        @Override
        public List<BbmItem> doInBackground(Void... voids) {
            try {
                URL connectionUrl = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) connectionUrl.openConnection();
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
                // Connect and read are limited to 15 s each. A timeout throws a
                // SocketTimeoutException, an IOException caught below, so the caller gets
                // onFailure.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);

                // Reading the status code is what actually sends the request.
                int responseCode = urlConnection.getResponseCode();
                String result;

                // Every status other than 200 skips parsing and falls through to return null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            urlConnection.getInputStream()
                    ));
                    StringBuilder stringBuilderResult = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so the lines are joined with nothing between
                    // them. JSON needs no line breaks between tokens.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilderResult.append(line);
                    }
                    urlConnection.disconnect();
                    result = stringBuilderResult.toString();

                    // Starts empty, so a parse error or a status other than 1 gives an empty list
                    // and onResult, not onFailure.
                    List<BbmItem> bbmItems = new ArrayList<>();
                    Gson jsonParser = new Gson();
                    try {
                        FeedResponse fr = jsonParser.fromJson(result, FeedResponse.class);
                        // Gson returns null for an empty body. The resulting NullPointerException
                        // is caught below and leaves the list empty.
                        if (fr.getStatus() == 1) {
                            bbmItems = fr.getItems();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return bbmItems;

                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached after a non-200 status or an IOException, and it makes onPostExecute call
            // onFailure.
            return null;
        }

        @Override
        public void onPostExecute(List<BbmItem> result) {
            if (result != null) {
                // Stuff successfully loaded.
                callback.onResult(result);
            } else {
                // Loading failed.
                callback.onFailure();
            }
        }
    }
}
