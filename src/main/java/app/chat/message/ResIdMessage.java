package app.chat.message;

import androidx.annotation.StringRes;

/**
 * Hold a res_id message's info.
 */
public class ResIdMessage extends ChatMessage {

    @StringRes
    public int messageResId;

    /**
     * Only the string resource id is kept, not the text.
     */
    public ResIdMessage(@StringRes int messageResId) {
        setType(TYPE_RESOURCE); //资源信息
        this.messageResId = messageResId;
    }

    public int getMessageResId() {
        return messageResId;
    }

}
