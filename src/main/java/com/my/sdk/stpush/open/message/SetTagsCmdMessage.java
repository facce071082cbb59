package com.my.sdk.stpush.open.message;

/** The answer to setting tags. */
public class SetTagsCmdMessage extends CmdMessage {
}
