package config;

/**
 * Build-time settings of this library client.
 */
public final class AppConfig {
	/**
	 * The donation tests expect 1191 in the catalogue URL.
	 */
	public static Integer clientId = 1191;
	public static Integer partnerId = 1191;
	/**
	 * When set (e.g. "http://127.0.0.1:8080"), every request goes to this scheme, host and port with
	 * the path and query its URL gives; null sends requests to the URLs as written.
	 */
	public static String serverUrl = null;
}
