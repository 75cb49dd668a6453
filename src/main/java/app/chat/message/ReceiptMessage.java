package app.chat.message;

public class ReceiptMessage extends ChatMessage {

    /**
     * 10 is TYPE_RECEIPT; no fields beyond the base message.
     */
    public ReceiptMessage() {
        setType(10); //回执信息
    }
}
