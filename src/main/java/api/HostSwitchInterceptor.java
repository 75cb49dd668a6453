/*
 * Sends a request to one of several hosts picked by a marker header, replacing only the scheme,
 * host and port, so the path and query stay as they are. For example, a request for /a?x=1 marked
 * as OSS goes to the OSS host with /a?x=1 intact. Requests without the header pass through
 * unchanged.
 */
package api;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSwitchInterceptor implements Interceptor {

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    List<String> hostHeaderValues = request.headers(ApiConstants.BASE_URL_HEADER);
    HttpUrl httpUrl = null;
    if (hostHeaderValues != null && hostHeaderValues.size() > 0) {
      // The marker header is stripped, so it is never sent to the server.
      builder.removeHeader(ApiConstants.BASE_URL_HEADER);
      // Only the first value counts if the header is repeated.
      String headerValue = hostHeaderValues.get(0);
      if (ApiConstants.BASE_URL_TYPE_GO.equals(headerValue)) {

        httpUrl = HttpUrl.parse(ApiConstants.BASE_URL_GO);

      } else if (ApiConstants.BASE_URL_TYPE_OSS.equals(headerValue)) {

        httpUrl = HttpUrl.parse(ApiConstants.BASE_URL_OSS);

      } else if (ApiConstants.BASE_URL_TYPE_DZYS.equals(headerValue)) {

        httpUrl = HttpUrl.parse(ApiConstants.BASE_URL_DZYS);

      } else if (ApiConstants.BASE_URL_TYPE_SMSH.equals(headerValue)){

        httpUrl = HttpUrl.parse(ApiConstants.BASE_URL_SMSH);

      }else{
        // An unrecognized value falls back to the default GO base URL.
        httpUrl = HttpUrl.parse(ApiConstants.BASE_URL_GO);
      }
      HttpUrl newUrl = request.url()
          .newBuilder()
          .scheme(httpUrl.scheme())
          .host(httpUrl.host())
          .port(httpUrl.port())
          .build();
      Request newRequest = builder.url(newUrl).build();
      return chain.proceed(newRequest);
    } else {
      return chain.proceed(request);
    }

  }
}
