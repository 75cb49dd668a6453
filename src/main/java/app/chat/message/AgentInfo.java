/*
 * Plain data holder for a chat participant, either a live agent or a bot, filled through its
 * setters and read through its getters. Every field is also public, so code can write a field
 * without going through its setter. Besides identity fields (name, nickname, photo, serviceId,
 * senderType), it carries presence, card-like text (title, content, url, subject), a count, a
 * remark and three time values kept as raw strings. Only two methods derive anything: isOffDuty
 * tests workStatus and isBot tests senderType against fixed strings, and both return false when
 * that field is null.
 */
package app.chat.message;

import android.text.TextUtils;

/**
 * This class hold the online agent info as well as the bot info.
 */
public class AgentInfo {

    public String name;
    public String nickname;
    public String photo;
    public String serviceId;
    /**
     * Read by isBot, which matches only the exact, case-sensitive value "bot"; any other value,
     * including null, counts as not a bot.
     */
    public String senderType;

    public boolean online;

    /**
     * Free text; only the exact value "off_duty" has a meaning here, through isOffDuty.
     */
    public String workStatus;
    public String tag;

    public String title;
    public String content;
    public String url;
    public String subject;

    public int count;
    public String remark;
    /**
     * The three time fields are plain strings; nothing in this class parses them or checks their
     * format.
     */
    public String endTime;
    public String startTime;
    public String deadline;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSubject() {
        return subject;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getTag() {
        return tag;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOffDuty() {
        // equals is called on the constant, so a null workStatus gives false rather than throwing.
        return "off_duty".equals(workStatus);
    }

    public boolean isBot() {
        // TextUtils.equals counts two nulls as equal, but the first argument here is a non-null
        // constant, so a null senderType gives false.
        return TextUtils.equals("bot", senderType);
    }

}
