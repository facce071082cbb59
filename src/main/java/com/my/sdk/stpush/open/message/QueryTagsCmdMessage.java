/*
 * Reads the shared values list as the tag list, returning the same reference.
 */
package com.my.sdk.stpush.open.message;

import java.util.List;

/** The answer to a tag query. */
public class QueryTagsCmdMessage extends CmdMessage {
    public List<String> getTags() {
        return getValues();
    }
}
