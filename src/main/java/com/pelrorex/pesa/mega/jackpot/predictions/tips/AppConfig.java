/*
 * Holds app-wide static settings that other classes read: the version, server addresses, page
 * size, store and media links, ad identifiers and session values. The endpoint address on the last
 * line is computed once at class load from the production base and the endpoint path, so later
 * changes to baseUrl do not update endpointUrl.
 */
package com.pelrorex.pesa.mega.jackpot.predictions.tips;

public class AppConfig {

	/**
	 * Used as the log tag by the Log.i calls in the other classes.
	 */
	static String TAG = "Message";

	// Application
	public static String version = "0.1";

	// URLs
	public static String devApiUrl = "http://192.168.1.133/app/api/",
		prodApiUrl = "http://api.example/api/",
		endpointPath = "v0.1/index.php";

	/**
	 * Has no initializer, so it starts at 0.
	 */
	public static int pendingCount;

	public static int pageSize = 10;

	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.pelrorex.pesa.mega.jackpot.predictions.tips",
		shortUrl = "http://tiny.cc/example";

	/**
	 * TipsActivity appends the ticket id directly, so id 42 makes the address end with id=42.
	 */
	public static String ticketTipsUrl = "http://tips.example/public/api_ticket_tips?id=";
	public static String itemImagesUrl = "http://media.example/public/uploads/items_images/";
	public static String itemImagesSmallUrl = "http://media.example/public/uploads/items_images/128/";

	// App Utils
	static String appId = "", sessionToken = "";

	// Ads
	static String adUnitIdBanner = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
	static String adUnitIdInterstitial = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

	static String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";

	static String token = "", userId = "";

	// Computed
	public static String baseUrl = prodApiUrl, endpointUrl = baseUrl + endpointPath;
}
