/*
 * Audio chat message: both constructors set TYPE_CONTENT with content CONTENT_AUDIO, and the path
 * constructor chains to the no-argument one before it stores the local file path. The remote url
 * and the duration are filled in later through setters.
 */
package app.chat.message;

/**
 * A message record.
 */
public class AudioMessage extends ChatMessage {

    /**
     * Sentinel for "length not yet known"; duration holds it until setDuration is called.
     */
    public static final int UNKNOWN_DURATION = -1;
    public int duration = UNKNOWN_DURATION;

    public String localPath;
    public String url;

    public AudioMessage(String localPath) {
        this();
        this.localPath = localPath;
    }

    public AudioMessage() {
        setType(TYPE_CONTENT); //内容信息
        setContent(CONTENT_AUDIO);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }



}
