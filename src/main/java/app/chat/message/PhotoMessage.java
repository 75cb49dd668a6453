/*
 * Image chat message typed TYPE_CONTENT with content CONTENT_PHOTO. The one-argument constructor
 * chains to the default one and stores a thumbnail url; the full image url is set separately.
 */
package app.chat.message;

/**
 * Hold a picture message's info
 */
public class PhotoMessage extends ChatMessage {

    public String thumbnailUrl;
    public String imageUrl;

    public PhotoMessage(String thumbnailUrl) {
        this();
        this.thumbnailUrl = thumbnailUrl;
    }

    public PhotoMessage() {
        setType(TYPE_CONTENT); //内容信息
        setContent(CONTENT_PHOTO);

    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

}
