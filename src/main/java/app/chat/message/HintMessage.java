package app.chat.message;

public class HintMessage extends ChatMessage {

    /**
     * 3 is TYPE_TIP, shared with TipMessage and NoticeMessage.
     */
    public HintMessage() {
        setType(3); //并没有this.status赋值
    }
}
