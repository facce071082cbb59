package com.my.sdk.stpush.open.message;

/** The answer to binding an alias. */
public class BindAliasCmdMessage extends CmdMessage {
}
