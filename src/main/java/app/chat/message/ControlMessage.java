/*
 * Flow-control message typed TYPE_CONTROL. The action string names what to do and is normally one
 * of the ACTION_ constants, though nothing enforces that. It comes with a target, a second text in
 * content2, a timeout and a finished flag, all set through setters after construction.
 */
package app.chat.message;

/**
 * This class is used to hold an action message's info.
 */
public class ControlMessage extends ChatMessage {

    public static final int ACTION_DISABLED = 0;
    public static final int ACTION_ENABLED = 1;

    /**
     * Expected values for action; setAction accepts any string, so code that compares against
     * these must allow for other values.
     */
    public static final String ACTION_REPLY = "reply";
    public static final String ACTION_MESSAGE = "message";
    public static final String ACTION_QUEUEING = "queueing";
    public static final String ACTION_EVALUATE = "evaluate";
    public static final String ACTION_MENU = "menu";
    public static final String ACTION_REDIRECT = "redirect";
    public static final String ACTION_MANUAL_REDIRECT = "manual_redirect";
    public static final String ACTION_UNKNOWN = "unknown";

    public String action;
    public String content2;
    public String target;
    /**
     * Stored as given; no unit or range is applied in this class.
     */
    public long timeout;
    public boolean finished;

    /**
     * action, target and content2 stay null until set, timeout 0 and finished false.
     */
    public ControlMessage() {
        setType(TYPE_CONTROL); //会话流程控制
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getContent2() {
        return content2;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isFinished() {
        return finished;
    }

}
