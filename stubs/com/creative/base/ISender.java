package com.creative.base;

/**
 * Stand-in for the creative device SDK (not served here): the byte sink the SDK's device classes
 * write commands to. The app implements it over its BLE link (SenderBLE).
 */
public interface ISender {
    void send(byte[] data);
}
