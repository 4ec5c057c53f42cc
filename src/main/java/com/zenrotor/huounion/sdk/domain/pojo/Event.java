/*
 * Gson body for the event endpoint. type and rule_id come from the init response and keep the
 * server's field names; status and context are set before sending.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * 上报给联运服务器的事件，status 2 表示成功，1 表示失败
 */
public class Event {
    public String type;
    public String rule_id;
    private String status;
    private String context;

    public Event() {
    }

    /**
     * ruleId is stored in rule_id so the JSON key matches the server's.
     */
    public Event(String type, String ruleId) {
        this.type = type;
        this.rule_id = ruleId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
