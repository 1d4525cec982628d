/*
 * Sends GET, POST and download requests through NetworkClient, trying each base URL in servers in
 * order after giving the path a leading slash. The first non-null or successful result wins. Each
 * exception goes to logError before the next server is tried, and null or false means no server
 * succeeded.
 */
package app.addons;

import app.billing.NetworkClient;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public abstract class ApiClient {
	// Servers are tried in order until one answers. The setting ixvezo.servers (a system property,
	// comma-separated base URLs) names others in their place.
	public static ArrayList servers = new ArrayList();
	static {
		servers.add("https://api.backend.example");
		servers.add("https://server2.backend.example");
		String setting = System.getProperty("ixvezo.servers");
		if (setting != null) {
			servers.clear();
			// Entries are not trimmed, so spaces after commas stay in the URLs.
			servers.addAll(Arrays.asList(setting.split(",")));
		}
	}
	public static String get(String url) {
		if (!url.startsWith("/")) {
			url = "/" + url;
		}
		// Declared outside the loop so logError gets the URL that failed.
		String actualUrl = null;
		for (Object server:servers) {
			try {
				actualUrl = (String)server + url;
				String res = NetworkClient.fetchText(actualUrl);
				if (res != null) {
					return res;
				}
			} catch (Exception ex) {
				logError(ex, actualUrl);
			}
		}
		return null;
	}
	public static boolean download(String url, FileOutputStream output) {
		return downloadWithCallback(url, output, null);
	}
	public static boolean downloadWithCallback(String url, FileOutputStream output, NetworkClient.DownloadCallback callback) {
		try {
			if (!url.startsWith("/")) {
				url = "/" + url;
			}
			String actualUrl = null;
			for (Object server : servers) {
				try {
					actualUrl = (String) server + url;
					// A fresh buffer per server means a failed attempt's partial bytes never reach
					// output; only a successful download is written.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					if (NetworkClient.download(actualUrl, baos, callback)) {
						IOUtils.write(baos.toByteArray(), output);
						return true;
					}
				} catch (Exception ex) {
					logError(ex, actualUrl);
				}
			}
			return false;
		} finally {
			// The caller's stream is closed on every path, so it cannot be reused afterwards.
			try {
				output.close();
			} catch (Exception ignored) {}
		}
	}
	public static String post(String url, Map params) {
		StoreDetector.Store store = StoreDetector.getStore();
		if (store != null) {
			// Writes into the caller's map, so it must be mutable; the enum name Amazon is sent as
			// amazon.
			params.put("store", store.name().toLowerCase());
		}
		if (!url.startsWith("/")) {
			url = "/" + url;
		}
		String actualUrl = null;
		for (Object server:servers) {
			try {
				actualUrl = (String)server + url;
				String res = NetworkClient.postForm(actualUrl, params);
				if (res != null) {
					return res;
				}
			} catch (Exception ex) {
				logError(ex, actualUrl);
			}
		}
		return null;
	}
	public static void logError(Exception ex, String url) {
		// Unknown-host and timeout errors go unreported, as does every error when
		// UiUtils.isDebuggable() is true.
		if (!(ex instanceof UnknownHostException) &&
				!(ex instanceof SocketTimeoutException)) {
			if (!UiUtils.isDebuggable()) {
				CrashReporter.setUser("Url", url);
				CrashReporter.reportError(ex);
			}
		}
	}
}
