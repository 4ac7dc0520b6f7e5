/*
 * Keeps two per-install values in the default shared preferences: a random app id that is created
 * once, and a show-bonuses flag read from the server. fetchShowBonusState sends
 * TicketsActivity.appId and the app version, then copies the server's answer into both the
 * preference and TicketsActivity.showBonuses. TicketsActivity.appId should therefore be set before
 * that method is called.
 */
package com.pelrorex.pesa.mega.jackpot.predictions.tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings {

	/**
	 * Returns the stored id and creates a random UUID on the first call only, so repeated calls
	 * return the same value.
	 */
	public static String getOrCreateAppId(SharedPreferences prefs, SharedPreferences.Editor editor) {
		if (!prefs.contains("app_id")) {
			editor.putString("app_id", UUID.randomUUID().toString());
			// commit writes synchronously, so the read below already sees the new id.
			editor.commit();
		}

		return  prefs.getString("app_id", null);
	}

	public static void fetchShowBonusState(final Context context) {
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = settings.edit();

		// The query sends the app id and version, for example endpointUrl followed by
		// ?sp_gsbs=<appId>&v=0.1.
		StringRequest showBonusStateRequest = new StringRequest(Request.Method.GET, AppConfig.endpointUrl + "?sp_gsbs=" + TicketsActivity.appId + "&v=" + AppConfig.version, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i(AppConfig.TAG, "GeneralFunctions GetShowBonusState onResponse: " + response);

				try {
					JSONObject jsonObject = new JSONObject(response);
					String s = jsonObject.getString("s");

					// Only "0" and "1" change anything; any other value leaves the stored
					// preference and the static field as they were.
					if (s.equals("0")) {
						editor.putString("show_bonuses", "false");
						editor.commit();
						TicketsActivity.showBonuses = "false";
					} else if (s.equals("1")) {
						editor.putString("show_bonuses", "true");
						editor.commit();
						TicketsActivity.showBonuses = "true";
					}

				} catch (JSONException e) {
					// A reply that is not JSON or has no "s" key ends up here and changes nothing.
					e.printStackTrace();
					Log.i(AppConfig.TAG, "GeneralFuntions SaveTokenToServer JSONException: " + e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i(AppConfig.TAG, "GeneralFunctions GetShowBonusState onErrorResponse: " + error);
			}
		});

		// Every call builds a new request queue, and Volley runs the listeners on the main thread.
		Volley.newRequestQueue(context).add(showBonusStateRequest);
	}
}
