/*
 * Holds the push service's host addresses and builds its fixed endpoint URLs from them by string
 * concatenation when the class is initialized.
 */
package com.my.sdk.stpush.netparams;

public class ApiUrls {


	public static boolean enabled = true;

	/**
	 * 正式环境
	 */
	private static final String apiHost = "https://api.push-service.example/";

	private static final String testApiHost = "http://test.push-service.example/api/";

	private static final String apiHostMirror = "https://api.push-service.example/";

	private static final String gatewayHost = "https://gateway.push-service.example:8443/";

	private static final String testGatewayHost = "http://test.push-service.example/gateway/";

	private static final String gatewayHostMirror = "https://gateway.push-service.example:8443/";

	private static final String statLogHost = "https://log.push-service.example/";

	private static final String legacyStatHost = "http://203.0.113.10/";

	private static final String statLogHostMirror = "https://log.push-service.example/";

	/**
	 * Paths carry no leading slash, so each host must end with "/"; for example, apiHost plus
	 * "client/register" gives the register endpoint. The value is fixed at class initialization.
	 */
	public static final String initPushConfigUrl = apiHost.concat("client/initPushConfig");

	/**
	 * Gateway endpoints use the gateway host on port 8443 with an extra "api/" segment.
	 */
	public static final String fetchServerUrl = gatewayHost.concat("api/fetch_server");

	public static final String tsUrl = apiHost.concat("client/ts");

	public static final String registerUrl = apiHost.concat("client/register");

	public static final String refreshDeviceTokenUrl = apiHost.concat("client/refreshDeviceToken");

	public static final String setSilentUrl = apiHost.concat("client/setSilent");

	public static final String setAliasUrl = apiHost.concat("client/setAlias");

	public static final String unsetAliasUrl = apiHost.concat("client/unsetAlias");

	public static final String getAliasUrl = apiHost.concat("client/getAlias");

	public static final String setTagsUrl = apiHost.concat("client/setTags");

	public static final String unsetTagsUrl = apiHost.concat("client/unsetTags");

	public static final String getTagsUrl = apiHost.concat("client/getTags");

	/**
	 * Concatenating an empty path leaves the host unchanged, so statLogBaseUrl and
	 * statLogBaseUrlTwo equal statLogHost, and statLogBaseUrlAlt equals the mirror host.
	 */
	public static final String statLogBaseUrl = statLogHost.concat("");

	public static final String statLogBaseUrlAlt = statLogHostMirror.concat("");

	public static final String statLogBaseUrlTwo = statLogHost.concat("");

	/**
	 * The only stat-log URL here with a path, built on the primary log host.
	 */
	public static final String sdkReportUrl = statLogHost.concat("push_log/sdkReport");


}
