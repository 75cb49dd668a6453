package app.chat.message;

/**
 * Holds an agent status message.
 */
public class StatusMessage extends ChatMessage {

    public final static int STATUS_NONE = 0;
    public final static int STATUS_PENDING = 1;
    public final static int STATUS_DONE = 2;

    /**
     * Holds STATUS_NONE, STATUS_PENDING or STATUS_DONE, apart from the inherited String status.
     */
    public int agentStatus;

    public StatusMessage(int agentStatus, String from) {
        this.agentStatus = agentStatus;
        setSenderId(from);
        setType(TYPE_STATUS); //坐席状态信息
    }

    public int getAgentStatus() {
        return agentStatus;
    }

}
