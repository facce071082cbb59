/*
 * A plain serializable holder filled through its setters. The subclasses add only typed names, and
 * the query subclasses read values back as alias or tags.
 */
package com.my.sdk.stpush.open.message;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to one of the app's push commands: the sn the command was sent with and the result
 * code (0 ok; 100001 error, 100002 no network, 100004 config error, 100006 config failed,
 * 100005 no answer in time); a query also carries its values.
 */
public class CmdMessage implements Serializable {
    private String sn;
    private int code;
    /**
     * Stays null unless it is set, for example on a non-query answer; toString then prints
     * "values=null".
     */
    private List<String> values;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        // getClass gives the runtime subclass, so a tag query answer prints as
        // QueryTagsCmdMessage{...}.
        return getClass().getSimpleName() + "{sn='" + sn + "', code=" + code + ", values=" + values + '}';
    }
}
