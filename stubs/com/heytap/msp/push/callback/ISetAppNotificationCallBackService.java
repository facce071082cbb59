/* Stand-in for the HeyTap vendor push callback types (com.heytap.msp, not served by any registry). */
package com.heytap.msp.push.callback;

/** The vendor push notification-status callback; the code only names the type. */
public interface ISetAppNotificationCallBackService {
}
