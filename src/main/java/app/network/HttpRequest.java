/*
 * Wraps an HttpURLConnection opened on the given URL. writeParams form-encodes a map into the
 * requestBody stream, and readResponse reads the connection's reply as text. requestBody is never
 * assigned in this class, so a caller must set it to an open stream before calling writeParams.
 */
package app.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    public final HttpURLConnection connection;
    /**
     * Set by callers; writeParams closes it once it has written the parameters.
     */
    public OutputStream requestBody;

    public HttpRequest(String base) throws IOException {
        URL url = new URL(base);
        connection = (HttpURLConnection) url.openConnection();
        Log.d("parameters", base);
    }


    public HttpRequest writeParams(HashMap<String, String> params) throws IOException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are form-encoded and joined in HashMap iteration order. For
            // example, {a=1, b=x y} gives "a=1&b=x+y".
            String pp = (first ? "" : "&") + URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
            result.append(pp);
            if (first) first = false;
            Log.d("parameters", entry.getKey() + "  ===>  " + entry.getValue());
        }
        String recv = result.toString();
        // Closing the writer flushes the encoded text and also closes requestBody, so writeParams
        // works only once per stream.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(this.requestBody, "UTF-8"));
        writer.write(recv);
        writer.close();
        return this;
    }

    public String readResponse() throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            String line = null;
            while ((line = rd.readLine()) != null) {
                // Every line gets a trailing newline, including the last one, so a reply of
                // "a\r\nb" comes back as "a\nb\n".
                sb.append(line + "\n");
            }
        }
        Log.d("ressss", sb.toString());
        return sb.toString();
    }


}
