/*
 * Serializable comment record holding its text, author and nested reply list; equality covers id,
 * feed id, text, author and replies, while createTime is ignored.
 */
package com.branelin.huaxu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 评论
 */
public class Comment implements Serializable {
    public String id;
    public String feedId;
    public String text;
    public long createTime;
    public User user;
    public ArrayList<CommentReply> commentReplyList;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Comment)) return false;
        Comment comment = (Comment) obj;
        return Objects.equals(id, comment.id)&&Objects.equals(feedId, comment.feedId)&&
                Objects.equals(text, comment.text)&&
                Objects.equals(user, comment.user)&&
                Objects.equals(commentReplyList, comment.commentReplyList);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, so equal comments always share a
        // hash; the reply list is left out.
        return Objects.hash(id, feedId, text, user);
    }
}
