package com.creative.base;

/**
 * Stand-in for the creative device SDK (not served here): the byte source the SDK's device classes
 * read their frames from. The app implements it over its BLE link (ReaderBLE).
 */
public interface IReader {
    /**
     * Copies the next received bytes into buffer.
     *
     * @return the count copied, 0 when nothing arrived in a short wait, -1 when the link is closed
     */
    int read(byte[] buffer);
}
