/*
 * Gson target for the server envelope that both parsers read: a status string, a message and a
 * typed result payload.
 */
package com.eb.worker.http;

public class Response<T> {
    //code
    private String statues;
    //message
    private String msg;
    //data
    private T result;

    public String getStatues() {
        return statues;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
