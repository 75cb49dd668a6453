package app.chat.message;

public class ReceiptMessage extends ChatMessage {

    /**
     * No fields beyond the base message.
     */
    public ReceiptMessage() {
        setType(TYPE_RECEIPT); //回执信息
    }
}
