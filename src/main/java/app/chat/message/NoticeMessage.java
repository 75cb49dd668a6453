package app.chat.message;

public class NoticeMessage extends ChatMessage {

    /**
     * The same type as TipMessage and HintMessage.
     */
    public NoticeMessage() {
        setType(TYPE_TIP); //提示信息
    }
}
