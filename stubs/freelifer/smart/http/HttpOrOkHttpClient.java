// Stand-in for the maker's freelifer.smart.http library: real synchronous HTTP through HttpURLConnection, called members only.
package freelifer.smart.http;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpOrOkHttpClient {

    private static final int TIMEOUT = 10 * 1000;

    /**
     * Blocks until the answer is read. A request that cannot be sent answers status -1 with an
     * empty body.
     */
    public HttpResponse execute(HttpRequest request) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(request.method == 0 ? "GET" : "POST");
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = "";
            if (in != null) {
                try (InputStream input = in) {
                    body = new String(input.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            conn.disconnect();
            return new HttpResponse(code, body);
        } catch (Exception e) {
            return new HttpResponse(-1, "");
        }
    }

    public static class HttpRequest {
        private String url;
        private int method;

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * @param method 0 for GET, otherwise POST
         */
        public void setMethod(int method) {
            this.method = method;
        }
    }

    /**
     * A request whose answer is JSON.
     */
    public static class HttpJsonRequest extends HttpRequest {
    }

    public static class HttpResponse {
        private final int statusCode;
        private final ResponseBody body;

        HttpResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = new ResponseBody(body);
        }

        public int getStatusCode() {
            return statusCode;
        }

        public ResponseBody body() {
            return body;
        }
    }

    public static class ResponseBody {
        private final String text;

        ResponseBody(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
