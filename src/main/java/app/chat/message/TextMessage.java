package app.chat.message;

/**
 * This class is used to hold text message's info
 */
public class TextMessage extends ChatMessage {

    /**
     * The message body lives here; the inherited content holds only CONTENT_TEXT.
     */
    public String text; //文本内容
    public boolean recalled;//是否已撤回

    public TextMessage(String from) {
        this();
        setSenderId(from);
    }

    public TextMessage() {
        setType(TYPE_CONTENT); //内容信息
        setContent(CONTENT_TEXT);
    }

    /**
     * Does not chain to this(): it builds TYPE_SESSION instead of TYPE_CONTENT and is the only
     * constructor here that marks the message arrived.
     */
    public TextMessage(String from, String to) {
        setType(TYPE_SESSION); //会话信息
        setSenderId(from);
        setContent(CONTENT_TEXT);
        setReceiverId(to);
        setStatus(STATUS_ARRIVED);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    public String getText() {
        return text;
    }

    public boolean isRecalled() {
        return recalled;
    }



}
