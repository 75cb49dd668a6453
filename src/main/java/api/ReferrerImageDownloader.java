/*
 * Acts as a Universal Image Loader downloader whose HTTP connections all carry a fixed Referer
 * header from ApiConstants.
 */
package api;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 添加Referer
 * 构造方法调用父类实现
 */
public class ReferrerImageDownloader extends BaseImageDownloader {
    public ReferrerImageDownloader(Context context) {
        super(context);
    }

    public ReferrerImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        // The base class returns the connection before it is opened, so the header can still be
        // set and goes out with the request.
        conn.setRequestProperty("Referer", ApiConstants.REFERER);                 //添加Referer
        return conn;
    }
}
