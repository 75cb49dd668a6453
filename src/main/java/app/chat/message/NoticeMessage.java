package app.chat.message;

public class NoticeMessage extends ChatMessage {

    /**
     * 3 is TYPE_TIP, the same type as TipMessage and HintMessage.
     */
    public NoticeMessage() {
        setType(3); //提示信息
    }
}
