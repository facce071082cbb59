/*
 * Wraps a tag name that cannot change after construction.
 */
package com.my.sdk.stpush.open;

/** A push tag the app puts on its client. */
public class Tag {
    private final String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
