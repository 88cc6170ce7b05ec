/*
 * Serializable reply under a main comment, naming the replier and the user replied to both by id
 * and as User objects; equality and hashing use the ids, text and createTime.
 */
package com.branelin.huaxu.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 评论回复
 */
public class CommentReply implements Serializable {
    public String id;
    public String commentId;//主评论ID
    public String feedId;
    public String userId;//评论或回复自己
    public String toUserId;//回复别人
    public long createTime;
    public String text;
    public User user;
    public User toUser;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CommentReply)) return false;
        CommentReply commentReply = (CommentReply) obj;
        // The user and toUser objects take no part here, so two replies match on ids, text and
        // time even when their attached User details differ.
        return Objects.equals(id, commentReply.id)&&
                Objects.equals(commentId, commentReply.commentId)&&
                Objects.equals(feedId, commentReply.feedId)&&
                Objects.equals(userId, commentReply.userId)&&
                Objects.equals(toUserId, commentReply.toUserId)&&
                createTime==commentReply.createTime&&
                Objects.equals(text, commentReply.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, text, commentId, feedId, userId, toUserId, createTime);
    }
}
