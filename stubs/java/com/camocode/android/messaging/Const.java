package com.camocode.android.messaging;

/**
 * Stand-in for the messaging library's constants interface; no member of it is read here.
 */
public interface Const {
}
