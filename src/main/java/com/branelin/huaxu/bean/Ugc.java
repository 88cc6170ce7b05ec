/*
 * Parcelable counters for a post's likes, comments and shares plus whether the current user liked
 * it; equals and hashCode both use all four fields, and the parcel order is likeCount,
 * commentCount, shareCount, hasLiked.
 */
package com.branelin.huaxu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * User Generated Content ，用户创作内容的统计信息，包括点赞数、评论数等
 */
public class Ugc implements Parcelable {
    /**
     * 点赞个数
     */
    public int likeCount;

    /**
     * 评论个数
     */
    public  int commentCount;

    /**
     * 分享次数
     */
    public  int shareCount;

    /**
     * 自己是否点赞
     */
    public  boolean hasLiked;

    public Ugc(){

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Ugc)) return false;
        Ugc source = (Ugc) obj;
        // Value comparison: two Ugc objects with 3 likes, 1 comment, 0 shares and hasLiked false
        // are equal even when built separately.
        return likeCount==source.likeCount&&
                commentCount==source.commentCount&&
                shareCount==source.shareCount&&
                hasLiked==source.hasLiked;
    }

    @Override
    public int hashCode() {
        return Objects.hash(likeCount, commentCount, shareCount, hasLiked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(shareCount);
        // hasLiked is sent as one byte, 1 or 0, and the Parcel constructor accepts any nonzero
        // byte as true.
        dest.writeByte((byte)(hasLiked?1:0));
    }

    public Ugc(Parcel in) {
        likeCount=in.readInt();
        commentCount=in.readInt();
        shareCount=in.readInt();
        hasLiked=in.readByte()!=0;
    }

    public static final Creator<Ugc> CREATOR = new Creator<Ugc>() {
        @Override
        public Ugc createFromParcel(Parcel in) {
            return new Ugc(in);
        }

        @Override
        public Ugc[] newArray(int size) {
            return new Ugc[size];
        }
    };

}
