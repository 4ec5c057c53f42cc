/*
 * Plain record of a stored account. The constructor sets the four account fields and leaves _id
 * and updateTime null until their setters run. The boxed types let null stand for a value not yet
 * assigned.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * 本地数据库中保存的账号
 */
public class UserDb {
    public Integer _id;
    public String sdk_mem_id;
    public String h_username;
    public String h_password;
    public String ch;
    public Long updateTime;

    public UserDb(String sdk_mem_id, String h_username, String h_password, String ch) {
        this.sdk_mem_id = sdk_mem_id;
        this.h_username = h_username;
        this.h_password = h_password;
        this.ch = ch;
    }

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
