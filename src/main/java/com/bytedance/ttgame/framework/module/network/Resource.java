package com.bytedance.ttgame.framework.module.network;

/**
 * One state of a network request: LOADING while it runs, then SUCCESS with the reply's body or
 * ERROR with a message. logId is the request's log id, read from the reply's header.
 */
public class Resource<T> {

    public enum Status {
        SUCCESS, ERROR, LOADING
    }

    public final Status status;
    public final T data;
    public final String message;
    public final String logId;

    public Resource(Status status, T data, String message, String logId) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.logId = logId;
    }

    @Override
    public String toString() {
        return "Resource{status=" + status + ", data=" + data + ", message='" + message + "', logId='" + logId + "'}";
    }
}
