/*
 * Shows the tips for one ticket, chosen by the "title" and "id" extras of the launching intent.
 * onCreate connects the RecyclerView to a TipsAdapter that shares the tips list, starts a banner
 * ad and posts a first load. A swipe refresh clears the list and loads it again. loadTips fetches
 * a JSON array for the id and appends one Tip per element, then stops the refresh indicator. If
 * the network fails, it shows a snackbar whose Retry action repeats the load.
 */
package com.pelrorex.pesa.mega.jackpot.predictions.tips;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsActivity extends AppCompatActivity {

	private RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;
	private LinearLayoutManager layoutManager;
	private SwipeRefreshLayout refreshLayout;
	private Snackbar snackbar;
	/**
	 * The adapter holds this same list object, so every change here must be followed by a notify
	 * call on the adapter.
	 */
	private List<Tip> tips = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);

		// The root content view, used as the snackbar's anchor.
		View view = findViewById(android.R.id.content);

		initAdView();

		String title = getIntent().getStringExtra("title");
		// Declared final so the refresh listener and the posted runnables can capture it.
		final String id = getIntent().getStringExtra("id");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// loadTips only appends, so clearing first keeps the rows from being duplicated on
				// refresh.
				if (!tips.isEmpty()) {
					tips.clear();
					adapter.notifyDataSetChanged();
				}
				loadTips(id);
			}
		});

		// Built once with indefinite length, so it stays until it is dismissed; the error path
		// changes its text and action before showing it.
		snackbar = Snackbar.make(view, "Connection Error!", Snackbar.LENGTH_INDEFINITE).setAction("Action", null);

		adapter = new TipsAdapter(tips, TipsActivity.this);
		recyclerView.setAdapter(adapter);


		// initial load of the tips
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				// This runs after the layout is posted, so the refresh indicator can be displayed
				// during the first load.
				loadTips(id);
				refreshLayout.setRefreshing(true);
			}
		});
	}

	/**
	 * Loads a banner into the layout's adView; the listener only logs ad events.
	 */
	private void initAdView() {
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				Log.i(AppConfig.TAG, "onAdOpened");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i(AppConfig.TAG, "onAdFailedToLoad");
			}

			@Override
			public void onAdLoaded() {
				Log.i(AppConfig.TAG, "onAdLoaded");
			}

			@Override
			public void onAdClosed() {
				Log.i(AppConfig.TAG, "onAdClosed");
			}

			@Override
			public void onAdLeftApplication() {
				Log.i(AppConfig.TAG, "onAdLeftApplication");
			}
		});
	}

	/**
	 * Appends to tips without clearing them, so callers that want a fresh list must clear it
	 * first, as onRefresh does.
	 */
	private void loadTips(final String id) {
		StringRequest tipsRequest = new StringRequest(Request.Method.GET, AppConfig.ticketTipsUrl + id, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				Log.i(AppConfig.TAG, "TipsActivity getTicketsTips onResponse: " + response);
				// The indicator stops before parsing, so it also stops for an empty array or for
				// invalid JSON.
				refreshLayout.setRefreshing(false);

				try {
					JSONArray jsonArray = new JSONArray(response);

					// An empty array leaves the list empty and shows no message.
					if (jsonArray.length() == 0) // no tips
						return;

					// For example, [{"ta":"A","tb":"B","p":"1"}] on an empty list adds one Tip at
					// index 0 and notifies an insertion at 0.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						String teamA = jsonObject.getString("ta");
						String teamB = jsonObject.getString("tb");
						String prediction = jsonObject.getString("p");

						Tip tip = new Tip(teamA, teamB, prediction);

						tips.add(tip);
						adapter.notifyItemInserted(tips.size() - 1);
					}

				} catch (JSONException e) {
					// A missing key stops the loop partway through; tips added before it stay on
					// screen.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i(AppConfig.TAG, "TipsActivity getTicketsTips VolleyError: " + error);
				refreshLayout.setRefreshing(false);

				snackbar.setText("Connection Error!");
				// Retry posts loadTips again for the same id and turns the refresh indicator back
				// on.
				snackbar.setAction("Retry", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						refreshLayout.post(new Runnable() {
							@Override
							public void run() {
								loadTips(id);
								refreshLayout.setRefreshing(true);
							}
						});
					}
				});
				snackbar.show();
			}
		});

		// A new queue is built for every load, and the request starts once it is added.
		Volley.newRequestQueue(getApplicationContext()).add(tipsRequest);
	}
}
