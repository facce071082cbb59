/*
 * Reads the shared values list as the alias list, returning the same reference.
 */
package com.my.sdk.stpush.open.message;

import java.util.List;

/** The answer to an alias query. */
public class QueryAliasCmdMessage extends CmdMessage {
    public List<String> getAlias() {
        return getValues();
    }
}
