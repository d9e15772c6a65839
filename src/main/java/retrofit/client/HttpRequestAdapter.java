/*
 * Wraps a Retrofit Request behind signpost's HttpRequest, so a signer can read the method, URL,
 * headers and body, and can write the URL and headers back. Reads always go to the current
 * request. Each write replaces the request field with a new Request that keeps the other parts.
 * The adapter never alters the request it was given, so callers must take the signed request from
 * unwrap after signing.
 */
package retrofit.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oauth.signpost.http.HttpRequest;

/**
 * Lets signpost sign a Retrofit request. Retrofit requests are immutable, so each change builds a
 * new one; unwrap returns the latest.
 */
public final class HttpRequestAdapter implements HttpRequest {
    /**
     * Not final, because setRequestUrl and setHeader replace it.
     */
    private Request request;

    public HttpRequestAdapter(Request request) {
        this.request = request;
    }

    @Override
    public String getMethod() {
        return request.getMethod();
    }

    @Override
    public String getRequestUrl() {
        return request.getUrl();
    }

    @Override
    public void setRequestUrl(String url) {
        request = new Request(request.getMethod(), url, request.getHeaders(), request.getBody());
    }

    @Override
    public void setHeader(String name, String value) {
        // Rebuilds the header list without any existing header of this name, compared ignoring
        // case, and then appends the new header. A name therefore appears once afterwards. For
        // example, setting Authorization over an existing lower-case authorization header leaves
        // only the new header, at the end of the list.
        List<Header> headers = new ArrayList<>();
        for (Header header : request.getHeaders()) {
            if (!name.equalsIgnoreCase(header.getName())) {
                headers.add(header);
            }
        }
        headers.add(new Header(name, value));
        request = new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }

    @Override
    public String getHeader(String name) {
        // Returns the first header whose name matches, ignoring case, and null when none does.
        for (Header header : request.getHeaders()) {
            if (name.equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getAllHeaders() {
        // Here names keep their case and are compared exactly, so two headers that differ only in
        // case both appear. For an exact duplicate name, the later value wins.
        Map<String, String> headers = new HashMap<>();
        for (Header header : request.getHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    @Override
    public InputStream getMessagePayload() throws IOException {
        // A request with no body gives a null stream rather than an empty one.
        if (request.getBody() == null) {
            return null;
        }
        // The body is written into memory on every call, so each call returns a fresh stream
        // positioned at the start.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.getBody().writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public String getContentType() {
        // The type comes from the body's MIME type and is null when there is no body.
        return request.getBody() == null ? null : request.getBody().mimeType();
    }

    @Override
    public Object unwrap() {
        return request;
    }
}
