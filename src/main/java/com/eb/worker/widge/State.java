/*
 * Three states: left side open, right side open, or both closed.
 */
package com.eb.worker.widge;

public enum State {
    LEFTOPEN,
    RIGHTOPEN,
    CLOSE
}
