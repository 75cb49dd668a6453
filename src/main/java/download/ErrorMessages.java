package download;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * Chinese text for a failed Polyv download, by error type; fileType 0 is a video, 1 an audio file.
 */
public class ErrorMessages {

    public static String getMessage(PolyvDownloaderErrorReason.ErrorType type, int fileType) {
        String file = fileType == 1 ? "音频" : "视频";
        if (type == null) {
            return file + "下载失败";
        }
        switch (type) {
            case DOWNLOAD_DIR_IS_NULL:
                return "下载目录不可用，" + file + "下载失败，请检查存储空间";
            case HTTP_STATUS_ERROR:
                return "服务器响应异常，" + file + "下载失败";
            case IO_ERROR:
                return "网络或文件读写异常，" + file + "下载失败";
            default:
                return file + "下载失败";
        }
    }
}
