/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
