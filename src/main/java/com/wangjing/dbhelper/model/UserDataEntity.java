/*
 * User record with an id and a nickname; user_id matches the JSON field name that UserManager
 * writes and reads.
 */
package com.wangjing.dbhelper.model;

public class UserDataEntity {
    private int user_id;
    private String nickname;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
