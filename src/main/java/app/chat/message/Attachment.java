/*
 * Mutable attachment record; maxCount defaults to 1 and visible to true.
 */
package app.chat.message;

public class Attachment {

    public String mimeType;
    public String localPath;
    public String fileUrl;

    public int maxCount = 1;

    public boolean uploaded;
    public boolean visible = true;

}
