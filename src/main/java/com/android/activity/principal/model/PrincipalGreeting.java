/*
 * Holds a greeting as two independent text fields, a header line and the greeting body, each read
 * and written through its own accessor pair with no checks.
 */
package com.android.activity.principal.model;

/**
 * 问候内容
 *
 */
public class PrincipalGreeting {
    private String greetingHeader;

    public String getGreetingHeader() {
        return greetingHeader;
    }

    public void setGreetingHeader(String greetingHeader) {
        this.greetingHeader = greetingHeader;
    }

    private String greeting;

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }
}
