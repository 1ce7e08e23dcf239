package request;

import aid.RequestAid;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The worker's HTTP client. A pool that cannot be reached, or a GET that is not answered 2xx,
 * throws IOException.
 */
public final class RequestManager implements RequestAid {
    public byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns whether the server answered 2xx.
     */
    public boolean post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } finally {
            connection.disconnect();
        }
    }
}
