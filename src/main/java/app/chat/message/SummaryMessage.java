package app.chat.message;

public class SummaryMessage extends ChatMessage {

    /**
     * No fields beyond the base message.
     */
    public SummaryMessage() {
        setType(TYPE_SUMMARY); //对话总结
    }

}
