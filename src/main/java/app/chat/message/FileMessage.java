/*
 * File chat message typed TYPE_CONTENT with content CONTENT_FILE. It tracks a file name, local
 * path, remote url, a numeric progress and one of the STATE_ values. The no-argument constructor
 * starts state at STATE_DONE, not STATE_IDLE, so a message built without further calls reads as
 * finished; the name constructor chains to it first.
 */
package app.chat.message;

/**
 * This class hold a file message's info.
 */
public class FileMessage extends ChatMessage {

    /**
     * Values for state; setState accepts any int.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_UPLOADING = 1;
    public final static int STATE_DONE = 2;
    public final static int STATE_FAILED = 3;
    public final static int STATE_CANCELED = 4;

    public String fileName;
    public String localPath;
    public String fileUrl;
    /**
     * Stored unchecked; this class enforces no range.
     */
    public int progress;
    public int state;

    public FileMessage() {
        setType(TYPE_CONTENT);
        setContent(CONTENT_FILE);
        state = STATE_DONE;
    }

    public FileMessage(String fileName) {
        this();

        this.fileName = fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }


    public String getFileName() {
        return fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

}
