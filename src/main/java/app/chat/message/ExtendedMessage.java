/*
 * Extension message typed TYPE_EXTENDED that carries a JSON payload and a map of named boolean
 * flags, which starts empty.
 */
package app.chat.message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class is used to hold a custom message's info.
 */
public class ExtendedMessage extends ChatMessage {

    public JSONObject payload = new JSONObject();

    public Map<String, Boolean> flags = new HashMap<>();

    public ExtendedMessage() {
        setType(TYPE_EXTENDED); //扩展信息
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setFlag(String flag, boolean value) {
        flags.put(flag, value);
    }

    public JSONObject getPayload() {
        return payload;
    }

    /**
     * An absent flag and a flag stored as false both read as false.
     */
    public boolean isFlagged(String flag) {
        Boolean b = flags.get(flag);
        return b != null && b;
    }

    /**
     * Returns true at the first flag stored as true; an empty map, or one with only false flags,
     * gives false.
     */
    public boolean hasFlags() {
        for (Boolean value : flags.values()) {
            if (value) {
                return true;
            }
        }

        return false;
    }

}
