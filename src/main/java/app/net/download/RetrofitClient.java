/*
 * Downloads a file over HTTP with a byte range and writes it in place with RandomAccessFile, so a
 * download can continue from a given offset. One shared instance builds an OkHttp client and a
 * Retrofit ApiService on first use. downloadFile asks for the range and copies the body in
 * 2048-byte chunks. After each chunk it saves the offset reached under the url and reports
 * percentages, then completion or an error, through DownloadCallback.
 */
package app.net.download;

import android.util.Log;

import app.common.SpUtils;

import com.lorvono.ydmerge.application.MyApplication;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

import api.ApiConstants;
import api.ApiService;

/**
 * 下载文件管理网络
 */

public class RetrofitClient {

    public static final String TAG = "RetrofitClient";

    public static volatile RetrofitClient instance;

    public static final int TIMEOUT_SECONDS = 10;

    /**
     * Read only when the instance is built, so changing it later does not affect an existing
     * instance.
     */
    public static String baseUrl = ApiConstants.DOWNLOAD_BASE_URL;

    public OkHttpClient httpClient;

    public ApiService api;

    public RetrofitClient() {
        httpClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
        api = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(ApiService.class);
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * 断点下载
     */
    public void downloadFile(final long startPosition, final String url, final String destDir, final String destFileName, final DownloadCallback callback) {
        // The range end is the existing file's length, or left open when there is no file. For
        // startPosition 1000 and a 5000-byte file the header is "bytes=1000-5000"; without a file
        // it is "bytes=1000-".
        String range = "-";
        File file = new File(destDir, destFileName);
        if (file.exists()) {
            range += file.length();
        }

        // No scheduler is set here, so with RxJavaCallAdapterFactory.create() the request and the
        // copy loop run on the calling thread, and the callback fires there too.
        api.downloadRange("bytes=" + startPosition + range, url).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                InputStream is = null;
                byte[] buffer = new byte[2048];
                RandomAccessFile saveFile = null;
                long currPosition = startPosition;
                try {
                    int len;
                    long total = responseBody.contentLength();
                    is = responseBody.byteStream();// 获取流
                    File dlFile = new File(destDir, destFileName);
                    File parentFile = new File(destDir);
                    if (!parentFile.exists()) { // 如果文件夹不存在
                        parentFile.mkdirs(); // 创建文件夹
                    }
                    // "rwd" writes file content through to storage on each write.
                    saveFile = new RandomAccessFile(dlFile, "rwd");
                    // A fresh download sizes the file to the body length up front, so later
                    // resumes find a full-length file and progress is measured against the final
                    // size.
                    if (startPosition == 0) {
                        saveFile.setLength(total);
                    }
                    saveFile.seek(startPosition);
                    int progress = 0;
                    int lastRate = 0;
                    while ((len = is.read(buffer)) != -1) {
                        saveFile.write(buffer, 0, len);
                        currPosition += len;
                        // Stores the next byte offset under the url after every chunk, so a later
                        // call can resume from it.
                        SpUtils.putValue(MyApplication.getInstance(), url, currPosition);
                        progress = (int) (currPosition * 100 / saveFile.length());//做一个中间转换，否则有可能会丢失精度导致结果为0
                        // Only non-zero percentages that differ from the last one are reported, so
                        // there is at most about one call per percent; 1,000,000 of 4,000,000
                        // bytes gives 25.
                        if ((progress > 0) && (progress != lastRate)) {
                            callback.onProgress(progress);// 下载进度
                        }
                        lastRate = progress;
                    }
                    // Completion is signalled here, after the stream ends, which is why the
                    // subscriber's own onCompleted is empty.
                    callback.onCompleted();
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                    // A read, write or storage failure ends the loop and reports the message; the
                    // offset saved so far stays in place.
                    callback.onError(e.getMessage());
                    e.printStackTrace();
                } finally {
                    try {
                        if (saveFile != null) {
                            saveFile.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e.toString());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

}
