package app.core;

import androidx.annotation.NonNull;
import okhttp3.HttpUrl;
import okhttp3.Request;

import java.net.Proxy;

/**
 * Builds the HTTP/1.1 request line of a request.
 */
public final class RequestLineBuilder {
  @NonNull
  public static final RequestLineBuilder INSTANCE = new RequestLineBuilder();
  
  /**
   * Builds the request line: method, request target and protocol.
   */
  public final String buildRequestLine(Request request, Proxy.Type proxyType) {
    StringBuilder sb = new StringBuilder();
    sb.append(request.method());
    sb.append(' ');
    
    // Absolute form, the full URL, is used only when g is false and the proxy type is HTTP;
    // otherwise only the path and query are sent.
    if (INSTANCE.shouldUseAbsoluteForm(request, proxyType)) {
      sb.append(request.url());
    } else {
      sb.append(INSTANCE.buildRequestPath(request.url()));
    }
    
    sb.append(" HTTP/1.1");
    return sb.toString();
  }
  
  /**
   * Checks if absolute form should be used
   */
  public final boolean shouldUseAbsoluteForm(Request request, Proxy.Type proxyType) {
    return !request.isHttps() && 
           proxyType == java.net.Proxy.Type.HTTP;
  }
  
  /**
   * Builds request path, with the query if there is one, from HTTP URL
   */
  public final String buildRequestPath(HttpUrl url) {
    String path = url.encodedPath();
    String query = url.encodedQuery();
    // A null query leaves out the '?', so path "/a" stays "/a", and query "b=1" gives "/a?b=1".
    return query != null ? path + "?" + query : path;
  }
}
