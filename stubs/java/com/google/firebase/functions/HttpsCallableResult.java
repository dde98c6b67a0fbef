package com.google.firebase.functions;

/**
 * Part of the callable-functions replacement: the decoded "result" of a call.
 */
public class HttpsCallableResult {

    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
