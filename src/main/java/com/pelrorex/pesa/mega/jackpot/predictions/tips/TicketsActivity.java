/*
 * Starts the app's main screen. It loads or creates the install id, reads the saved bonus flag and
 * asks AppSettings to refresh it, loads an interstitial, and attaches a FeedAdapter to the list.
 * It then fetches the feed with the install id and app version. The Volley answer, delivered on
 * the main thread, appends one Ticket per JSON entry to the list the adapter shares and notifies
 * the adapter row by row. appId, showBonuses and interstitialAd are static, so each onCreate
 * overwrites the values every other reader sees.
 */
package com.pelrorex.pesa.mega.jackpot.predictions.tips;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start: the feed of tickets, feed entries and ads, laid out by FeedAdapter.
 */
public class TicketsActivity extends AppCompatActivity {

	static String appId, showBonuses;
	static InterstitialAd interstitialAd;

	private RecyclerView.Adapter adapter;
	private List<Ticket> tickets = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		appId = AppSettings.getOrCreateAppId(settings, settings.edit());
		// Until the refresh from AppSettings answers, showBonuses holds the saved value, or
		// "false" on a first launch.
		showBonuses = settings.getString("show_bonuses", "false");
		AppSettings.fetchShowBonusState(this);

		interstitialAd = new InterstitialAd(this);
		// Must come after the constructor above, since requestNewInterstitial loads whatever
		// interstitialAd holds.
		requestNewInterstitial();

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new FeedAdapter(tickets, this);
		recyclerView.setAdapter(adapter);

		// Runs last because the response handler calls adapter.notifyItemInserted, which needs the
		// adapter set.
		loadFeed();
	}

	static void requestNewInterstitial() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Fetches the feed and appends each entry to the list in the server's order. A key that an
	 * entry lacks reads as "".
	 */
	private void loadFeed() {
		StringRequest ticketsRequest = new StringRequest(Request.Method.GET, AppConfig.endpointUrl + "?sp_gt=" + appId + "&v=" + AppConfig.version, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i(AppConfig.TAG, "TicketsActivity getTickets onResponse: " + response);

				try {
					JSONArray jsonArray = new JSONArray(response);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						tickets.add(new Ticket(jsonObject.optInt("vt"), jsonObject.optString("id"), jsonObject.optString("t"),
							jsonObject.optString("d"), jsonObject.optString("st"), jsonObject.optString("de"),
							jsonObject.optString("ca"), jsonObject.optString("in")));
						adapter.notifyItemInserted(tickets.size() - 1);
					}

				} catch (JSONException e) {
					// A malformed entry ends the loop here; rows added before it stay in the list.
					Log.i(AppConfig.TAG, "TicketsActivity getTickets JSONException: " + e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request is only logged; the feed stays empty and nothing retries.
				Log.i(AppConfig.TAG, "TicketsActivity getTickets onErrorResponse: " + error);
			}
		});

		Volley.newRequestQueue(getApplicationContext()).add(ticketsRequest);
	}
}
