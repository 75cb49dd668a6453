package app.chat.message;

public class SummaryMessage extends ChatMessage {

    /**
     * 6 is TYPE_SUMMARY; no fields beyond the base message.
     */
    public SummaryMessage() {
        setType(6); //对话总结
    }

}
