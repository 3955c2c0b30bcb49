/*
 * Stand-in for NoHttp's Request (NoHttp is not served here): one HTTP request made with
 * HttpURLConnection. GET sends its fields as a query string, POST as a form, or as multipart when a
 * FileBinary is among them. Failures come back as NoHttp's error classes.
 */
package com.yolanda.nohttp;

import com.yolanda.nohttp.error.ClientError;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class Request<T> {
    private static final String BOUNDARY = "----NoHttpFormBoundary";

    private final String url;
    private final RequestMethod method;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private Object cancelSign;
    private SSLSocketFactory sslSocketFactory;
    private volatile boolean canceled;
    int responseCode = -1;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public void add(String key, String value) {
        fields.put(key, value);
    }

    public void add(String key, FileBinary binary) {
        fields.put(key, binary);
    }

    public void cancel(boolean cancel) {
        canceled = cancel;
    }

    String url() {
        return url;
    }

    boolean isCanceled() {
        return canceled;
    }

    Object getCancelSign() {
        return cancelSign;
    }

    /**
     * Sends the request and returns the reply body as text.
     */
    String perform() throws Exception {
        HttpURLConnection connection = open(0);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw error(e);
        }
    }

    /**
     * Connects and checks the status; rangeStart above 0 asks for the rest of a partial download.
     */
    protected HttpURLConnection open(long rangeStart) throws Exception {
        try {
            boolean multipart = fields.values().stream().anyMatch(v -> v instanceof FileBinary);
            String target = url;
            if (method == RequestMethod.GET && !fields.isEmpty()) {
                target += (url.contains("?") ? "&" : "?") + form();
            }
            URLConnection opened = new URL(target).openConnection();
            if (!(opened instanceof HttpURLConnection)) {
                throw new URLError("not an http url: " + target);
            }
            HttpURLConnection connection = (HttpURLConnection) opened;
            if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method.name());
            if (rangeStart > 0) {
                connection.setRequestProperty("Range", "bytes=" + rangeStart + "-");
            }
            Logger.d(method + " " + target);
            if (method == RequestMethod.POST) {
                byte[] body = multipart ? multipart() : form().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", multipart
                        ? "multipart/form-data; boundary=" + BOUNDARY
                        : "application/x-www-form-urlencoded; charset=utf-8");
                connection.getOutputStream().write(body);
            }
            responseCode = connection.getResponseCode();
            if (responseCode >= 500) {
                throw new ServerError("HTTP " + responseCode + " from " + target);
            }
            if (responseCode >= 400) {
                throw new ClientError("HTTP " + responseCode + " from " + target);
            }
            return connection;
        } catch (MalformedURLException | IllegalArgumentException e) {
            throw new URLError(e.getMessage());
        } catch (IOException e) {
            throw error(e);
        }
    }

    private static Exception error(IOException e) {
        if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage());
        }
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.getMessage());
        }
        return new NetworkError(e.toString());
    }

    private String form() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        return form.toString();
    }

    private byte[] multipart() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            StringBuilder head = new StringBuilder("--" + BOUNDARY + "\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(field.getKey()).append('"');
            if (field.getValue() instanceof FileBinary) {
                FileBinary binary = (FileBinary) field.getValue();
                head.append("; filename=\"").append(binary.file.getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
                body.write(head.toString().getBytes(StandardCharsets.UTF_8));
                body.write(Files.readAllBytes(binary.file.toPath()));
            } else {
                head.append("\r\n\r\n").append(field.getValue());
                body.write(head.toString().getBytes(StandardCharsets.UTF_8));
            }
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return body.toByteArray();
    }
}
