package app.chat.message;

public class TipMessage extends ChatMessage {

    /**
     * TYPE_TIP is also used by NoticeMessage and HintMessage.
     */
    public TipMessage() {
        setType(TYPE_TIP);//hint、notice
    }
}
