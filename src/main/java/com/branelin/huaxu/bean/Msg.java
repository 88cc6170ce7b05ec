/*
 * Serializable chat message with sender, receiver, content, optional media and local delivery
 * state. Equality compares ids, type, time, text, url, the media's id, upload progress and
 * isUpload, while hashCode uses a smaller overlapping set.
 */
package com.branelin.huaxu.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 单次消息
 */
public class Msg implements Serializable {

    /**
     * 消息Id
     */
    public String id;

    /**
     * 发送方Id
     */
    public String fromId;

    /**
     * 接收方Id
     */
    public String toId;

    /**
     * 会话Id
     */
    public String chatId;
    public User fromUser;

    /**
     * 发送方姓名
     */
    public String fromName;

    /**
     * UUID
     */
    public String uuid;

    /**
     * 推荐人ID
     */
    public String refuserId;

    /**
     * 消息文本
     */
    public String content;

    /**
     * 消息类型
     */
    public int type;

    /**
     * 消息地址
     */
    public String url;

    /**
     * 消息发送时间
     */
    public long sentTime;
    public boolean isShowTime;

    /**
     * Defaults to 0 and takes part in equals, so a message whose progress changes no longer equals
     * its earlier copy.
     */
    public int progress = 0;//消息上传进度
    public boolean isUpload = true;
    /**
     * Defaults to true and is left out of both equals and hashCode.
     */
    public boolean isArrived = true;


    /**
     * 多媒体消息
     */
    public Media media;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Msg otherMsg = (Msg) obj;
        // Media is matched by id only: both null counts as equal, one null does not, and two Media
        // objects with id 7 match even if their paths differ.
        return Objects.equals(id,otherMsg.id)
                &&Objects.equals(fromId,otherMsg.fromId)
                &&Objects.equals(toId,otherMsg.toId)
                &&type==otherMsg.type
                &&sentTime==otherMsg.sentTime
                &&isShowTime==otherMsg.isShowTime
                &&Objects.equals(content,otherMsg.content)
                &&Objects.equals(url,otherMsg.url)
                &&(media==null?otherMsg.media==null:otherMsg.media!=null&&media.id==otherMsg.media.id)
                &&this.progress==otherMsg.progress
                &&this.isUpload==otherMsg.isUpload;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, fromId, toId,content,url,media,type, sentTime,isShowTime);
    }
}
