package com.my.sdk.stpush.open.message;

/** The answer to deleting tags. */
public class UnBindTagsCmdMessage extends CmdMessage {
}
