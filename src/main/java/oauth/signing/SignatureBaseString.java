package oauth.signing;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;

import oauth.signpost.OAuth;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;

/**
 * Builds the OAuth signature base string of a request from its method, its
 * normalized URL and its parameters.
 */
public final class SignatureBaseString {
	public oauth.signpost.http.HttpRequest request;
	public HttpParameters params;
	
	/**
	 * Construct the request string that will be signed.
	 *
	 * @return the signature base string
	 * @throws OAuthMessageSignerException
	 *             when building the string fails
	 */
	public String buildBaseString() throws oauth.signpost.exception.OAuthMessageSignerException {
		try {
			StringBuilder buf = new StringBuilder();
			String url = normalizeUrl();
			String params = normalizeParameters();
			
			// Format is METHOD&url&params; only the URL and the parameters are percent-encoded,
			// not the method.
			buf.append(this.request.getMethod());
			buf.append('&');
			buf.append(OAuth.percentEncode(url));
			buf.append('&');
			buf.append(OAuth.percentEncode(params));
			return buf.toString();
		} catch (Exception e) {
			// Any failure, including a malformed or relative URL, is rethrown wrapped in
			// OAuthMessageSignerException.
			throw new oauth.signpost.exception.OAuthMessageSignerException(e);
		}
	}
	
	/**
	 * Joins the request parameters, except the signature and the realm.
	 *
	 * @return the parameter string
	 */
	public String normalizeParameters() throws IOException {
		// No parameters gives an empty parameter part, not an error.
		if (this.params == null) {
			return "";
		}
		
		StringBuilder normalized = new StringBuilder();
		int index = 0;
		
		// Parameters appear in the iteration order of keySet().
		Collection<String> keys = this.params.keySet();
		
		for (String key : keys) {
			// skip certain keys that should not be part of the
			// signature base
			if ("oauth_signature".equals(key)) {
				index++;
				continue;
			}
			
			// realms are also not included in the signature base
			if ("realm".equals(key)) {
				index++;
				continue;
			}
			
			if (index > 0) {
				normalized.append("&");
			}
			normalized.append(this.params.getAsQueryString(key, false));
			
			index++;
		}
		return normalized.toString();
	}
	
	/**
	 * Normalize the resource endpoint URL.
	 *
	 * @return the resource endpoint URL
	 */
	public String normalizeUrl() throws URISyntaxException {
		URI uri = new URI(this.request.getRequestUrl());
		
		// A relative URL has no scheme, so this throws NullPointerException. Scheme and authority
		// are lower-cased; the path keeps its case.
		String scheme = uri.getScheme().toLowerCase();
		String authority = uri.getAuthority().toLowerCase();
		boolean dropPort = (scheme.equals("http") && uri.getPort() == 80) || (scheme.equals("https") && uri
		                                                                                                .getPort
			                                                                                                ()
				== 443);
		
		if (dropPort) {
			// find the last : in the authority
			int index = authority.lastIndexOf(":");
			if (index >= 0) {
				authority = authority.substring(0, index);
			}
		}
		
		String path = uri.getRawPath();
		if (path == null || path.length() <= 0) {
			path = "/";
		}
		
		// The query and the fragment are left out of the normalized URL.
		return scheme + "://" + authority + path;
	}
}
