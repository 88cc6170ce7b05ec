/*
 * Plain conversation holder pairing an id with its users and latest message.
 */
package com.branelin.huaxu.bean;

/**
 * 会话
 */
public class Chat {
    public String id;
    public User fromUser;
    public User toUser;
    public Msg msg;
    public User user;

    public boolean bothBlack;
}
