/*
 * Base record for every chat message. Each subclass sets a TYPE_ constant in its constructors, and
 * most also put a CONTENT_ string into content; ids, status, avatar, times and the read flag are
 * then filled through setters. The ROLE_, KIND_, STATUS_ and CONTENT_ constants are plain string
 * values for those fields, and this class never checks that a field holds one of them. createTime
 * is stamped when the object is built, while sendTime and serverId stay 0 until they are set.
 * Equality depends on serverId alone.
 */
package app.chat.message;

/**
 * Base class of all message holder classes
 */
public class ChatMessage {

    public static final String ROLE_CLIENT = "client";
    public static final String ROLE_AGENT = "agent";

    public static final String KIND_WELCOME = "welcome";
    public static final String KIND_ENDING = "ending";
    public static final String KIND_MESSAGE = "message";
    public static final String KIND_INTERNAL = "internal";
    public static final String KIND_REMARK = "remark";
    public static final String KIND_REPLY = "reply";

    /**
     * Values for status; nothing in this class moves a message between them, so callers set each
     * state themselves.
     */
    public static final String STATUS_ARRIVED = "arrived";  //已发送
    public static final String STATUS_SENDING = "sending";  //发送中
    public static final String STATUS_FAILED = "failed";   //发送失败

    /**
     * Values that subclasses store in content to name their payload kind; for example,
     * AudioMessage sets CONTENT_AUDIO and PhotoMessage sets CONTENT_PHOTO.
     */
    public static final String CONTENT_TEXT = "text";
    public static final String CONTENT_PHOTO = "photo";
    public static final String CONTENT_AUDIO = "audio";
    public static final String CONTENT_FILE = "file";
    public static final String CONTENT_UNKNOWN = "unknown";
    public static final String CONTENT_RICH_TEXT = "rich_text";
    public static final String CONTENT_HYBRID = "hybrid";

    /**
     * 文本消息、语音消息、图片消息、文件消息
     */
    public static final int TYPE_CONTENT = 0;//内容信息
    /**
     * 会话信息
     */
    public static final int TYPE_SESSION = 1;//会话信息
    /**
     * 激励评价信息
     */
    public static final int TYPE_EVALUATE = 2;//评级信息
    /**
     * 系统提示信息、通知信息
     */
    public static final int TYPE_TIP = 3;//系统提示、通知信息
    /**
     * 坐席状态信息
     */
    public static final int TYPE_STATUS = 4;//坐席状态信息
    /**
     * 会话流程控制信息
     */
    public static final int TYPE_CONTROL = 5;//控制流程
    /**
     * 会话总结信息
     */
    public static final int TYPE_SUMMARY = 6;//对话总结
    /**
     * 资源信息
     */
    public static final int TYPE_RESOURCE = 7;//相关资源
    /**
     * 分数信息
     */
    public static final int TYPE_SCORE = 8;//历史分数信息
    /**
     * 提示信息
     */
    public static final int TYPE_PROMPT = 9;//提示信息
    /**
     * 回执信息
     */
    public static final int TYPE_RECEIPT = 10;//回执信息
    /**
     * 扩展信息
     */
    public static final int TYPE_EXTENDED = 11;//扩展信息
    /**
     * 卡片信息
     */
    public static final int TYPE_CARD = 12;//卡片信息

    public String conversationId; //会话ID
    public String senderId; //发送者ID
    public String receiverId;//接收者ID
    public String content; //内容
    public String status;//状态
    public String avatarUrl;//头像

    /**
     * Id given by the server; it is the only field equals compares, and it stays 0 until
     * setServerId runs.
     */
    public long serverId;//消息ID
    public long sendTime; //发送时间
    /**
     * Wall-clock milliseconds since the epoch, taken at construction; setCreateTime replaces it.
     */
    public long createTime = System.currentTimeMillis();//创建时间

    /**
     * One of the TYPE_ constants; each subclass sets its own in its constructors.
     */
    public int type;//类型

    public boolean read;//是否已读


    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false. Any two messages whose
        // serverId is still 0 compare equal, whatever their subclass or content.
        if (!(obj instanceof ChatMessage)) {
            return false;

        } else return serverId == ((ChatMessage) obj).getServerId();
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getServerId() {
        return serverId;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }


    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isRead() {
        return read;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getSenderId() {
        return senderId;
    }

    public long getSendTime() {
        return sendTime;
    }

}
