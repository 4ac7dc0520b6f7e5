/*
 * Drives TicketsActivity under Robolectric against the local server that StubApi runs on
 * stubs/data. Its feed has five rows: 0, 3 and 4 are tickets, 1 is a feed entry and 2 is an ad.
 * The tests check what each row shows, that the install id survives a relaunch, how each answer of
 * the bonus request is stored, and where taps on a ticket and on an ad lead.
 */
package com.pelrorex.pesa.mega.jackpot.predictions.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * A 1000dp tall screen lets all five rows be laid out together, so getChildAt(n) is the row at
 * adapter position n.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TicketsActivityTest {

	@Before
	public void setUp() throws Exception {
		StubApi.start();
		// StubApi.data lives across tests, so the answer that the bonus test overwrites is reset
		// to "1" before each test.
		StubApi.put("show_bonuses.json", "{\"s\": \"1\"}".getBytes());
	}

	private RecyclerView launch() throws Exception {
		final RecyclerView list = Robolectric.buildActivity(TicketsActivity.class).setup().get().findViewById(R.id.recycler_view);
		// Fails if the five rows are not laid out within the 10 s that StubApi.await allows.
		assertTrue(StubApi.await(() -> list.getChildCount() == 5));
		return list;
	}

	private static String text(RecyclerView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsFeedInServerOrderAndKeepsInstallId() throws Exception {
		RecyclerView list = launch();
		String appId = TicketsActivity.appId;

		assertEquals("Mega Jackpot 17", text(list, 0, R.id.title));
		assertEquals("2026-12-19", text(list, 0, R.id.date));
		assertEquals("Football", text(list, 0, R.id.ticket_sport_type));
		assertEquals("17 games, 1X2", text(list, 0, R.id.ticket_description));
		assertEquals("2026-12-15", text(list, 1, R.id.created_at_text_view));
		assertEquals("New jackpot is out", text(list, 1, R.id.title_text_view));
		assertEquals("This week's games are listed.", text(list, 1, R.id.description_text_view));
		assertEquals("Sponsored", text(list, 2, R.id.title_text_view));
		final ImageView image = list.getChildAt(2).findViewById(R.id.image_image_view);
		// The ad image arrives by its own request, so the test waits for a drawable instead of
		// checking at once.
		assertTrue(StubApi.await(() -> image.getDrawable() != null));
		assertEquals("Midweek Jackpot", text(list, 3, R.id.title));
		assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.ticket_description).getVisibility());

		// a recycled row that hid its description shows the next one's
		RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(3));
		// Binding position 4 into the holder that row 3 uses mimics recycling without scrolling.
		list.getAdapter().onBindViewHolder(holder, 4);
		assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ticket_description).getVisibility());

		assertNotNull(appId);
		// A second launch must read the saved id rather than make a new one.
		launch();
		assertEquals(appId, TicketsActivity.appId);
	}

	@Test
	public void showBonusAnswerLandsInPreferenceAndField() throws Exception {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		String[][] cases = {
			// answer, or null for no server; then what both copies hold after it
			{"{\"s\": \"0\"}", "false"},
			{"{\"s\": \"1\"}", "true"},
			{"{\"s\": \"2\"}", "true"},
			{"not json", "true"},
			{null, "true"},
		};
		// Preferences carry over from case to case, so the last two cases expect the "true" that
		// the answer "2" left.
		for (String[] c : cases) {
			if (c[0] != null) {
				StubApi.put("show_bonuses.json", c[0].getBytes());
			}
			// Without an answer the proxy points at port 1, so the request fails.
			StubApi.reachable(c[0] != null);
			ShadowLog.clear();
			Robolectric.buildActivity(TicketsActivity.class).setup();
			// Waits until the bonus request has logged its outcome, so the checks below see the
			// stored result.
			assertTrue(StubApi.awaitLog("GeneralFunctions GetShowBonusState on"));
			assertEquals(c[0], c[1], settings.getString("show_bonuses", null));
			assertEquals(c[0], c[1], TicketsActivity.showBonuses);
		}
	}

	@Test
	public void tappingTicketOpensTipsThroughLoadedInterstitialElseAtOnce() throws Exception {
		RecyclerView list = launch();
		final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

		list.getChildAt(0).performClick();
		// The loaded interstitial is shown first, and TipsActivity starts only when its close
		// callback runs on a later turn of the main looper, which await drives.
		assertNull(application.getNextStartedActivity());
		final Intent[] started = new Intent[1];
		assertTrue(StubApi.await(() -> (started[0] = application.getNextStartedActivity()) != null));
		assertEquals(TipsActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("Mega Jackpot 17", started[0].getStringExtra("title"));
		assertEquals("1", started[0].getStringExtra("id"));

		// A fresh InterstitialAd has never loaded, so this tap must start TipsActivity at once.
		TicketsActivity.interstitialAd = new InterstitialAd(list.getContext());
		list.getChildAt(3).performClick();
		Intent intent = application.getNextStartedActivity();
		assertEquals("Midweek Jackpot", intent.getStringExtra("title"));
		assertEquals("2", intent.getStringExtra("id"));
	}

	@Test
	public void tappingAdOpensItsLinkInTheBrowser() throws Exception {
		RecyclerView list = launch();

		list.getChildAt(2).performClick();
		Intent intent = shadowOf((TicketsActivity) list.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://ads.example/public/go_ad?id=21&appId=" + TicketsActivity.appId, intent.getDataString());
	}
}
