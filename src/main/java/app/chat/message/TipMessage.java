package app.chat.message;

public class TipMessage extends ChatMessage {

    /**
     * 3 is TYPE_TIP, also used by NoticeMessage and HintMessage.
     */
    public TipMessage() {
        setType(3);//hint、notice
    }
}
