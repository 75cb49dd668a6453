package app.chat.message;

public class HintMessage extends ChatMessage {

    /**
     * TYPE_TIP is shared with TipMessage and NoticeMessage.
     */
    public HintMessage() {
        setType(TYPE_TIP); //并没有this.status赋值
    }
}
