package com.my.sdk.stpush.open.message;

/** The answer to unbinding an alias. */
public class UnBindAliasCmdMessage extends CmdMessage {
}
