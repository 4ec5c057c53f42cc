/*
 * Keeps one pending Event per event type and sends it to the server when reportEvent is called.
 * addEvent attaches a rule id to a type; without it, a blank Event is sent for that type. The
 * reported status is "2" on success and "1" on failure, and each message is appended to the
 * event's earlier context. Both network callbacks ignore the outcome.
 */
package com.zenrotor.huounion.sdk.lifecycle;

import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.Event;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.util.stream.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {

    public static String INIT_EVENT = "init";

    public static String LOGIN_EVENT = "login";

    public static String SWITCH_LOGIN_EVENT = "switchLogin";

    public static String LOGOUT_EVENT = "logout";

    public static String SUBMIT_ROLE_EVENT = "submitRoleEvent";

    public static String PAY_EVENT = "pay";

    /**
     * key: 事件类型，value: 事件
     */
    private Map<String, Event> events = new HashMap<>();

    private static class InstanceHolder {
        private static EventReporter INSTANCE = new EventReporter();
    }

    public static EventReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addEvent(String type, String ruleId) {
        Event event = new Event(type, ruleId);
        // A second call for the same type replaces the earlier Event, dropping any context it had
        // gathered.
        events.put(type, event);
    }

    public void reportEvent(String type, boolean result, String message) {
        Event event = events.get(type);
        if (event == null) {
            // For an unknown type, the new Event is sent but never stored, so nothing accumulates
            // for that type.
            event = new Event();
        }
        event.setStatus(result ? "2" : "1");
        // Example: context "a" with message "b" becomes "a|b"; an empty context gives just "b". A
        // stored Event keeps the combined text, so every later report for that type extends it.
        event.setContext((StringUtils.isEmpty(event.getContext()) ? "" : event.getContext() + "|") + message);

        NetworkApi.getInstance().event(event).enqueue(new BaseServerCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {

            }

            @Override
            public void onError(Result<Object> result, String msg) {

            }
        });
    }
}
