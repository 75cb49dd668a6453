package com.easefun.polyvsdk;

/** Stand-in for the Polyv VOD SDK (not served): why a download failed. */
public class PolyvDownloaderErrorReason {
    public enum ErrorType {
        /** No download dir was set, or it can't be made. */
        DOWNLOAD_DIR_IS_NULL(1),
        /** The server answered with a status other than 200/206. */
        HTTP_STATUS_ERROR(2),
        /** Reading from the server or writing the file failed. */
        IO_ERROR(3);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final ErrorType type;

    public PolyvDownloaderErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
