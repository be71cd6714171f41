package com.orhanobut.logger;

/**
 * Log level to specify the amount of information to be logged
 */
public enum LogLevel {
    /**
     * Prints full log
     */
    FULL,
    /**
     * No logs will be shown
     */
    NONE
}
