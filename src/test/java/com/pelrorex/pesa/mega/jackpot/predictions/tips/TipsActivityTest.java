/*
 * Opens TipsActivity with the title and id extras that a ticket tap passes, and checks it against
 * the local server that StubApi runs. The tests cover the action bar and tips for ticket 1, an
 * empty answer, a parse that stops at an entry without "p", a pull-down reload, and a connection
 * error whose Retry loads the tips.
 */
package com.pelrorex.pesa.mega.jackpot.predictions.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

	private TipsActivity activity;
	private RecyclerView list;
	private SwipeRefreshLayout refreshLayout;

	@Before
	public void setUp() throws Exception {
		// start creates the data copy only once but always points the proxy back at the server,
		// undoing a previous reachable(false).
		StubApi.start();
	}

	/** Opens the tips of a ticket as FeedAdapter does, and waits for the server's answer. */
	private void open(String id) throws Exception {
		// Clearing the log keeps awaitLog from matching a line that an earlier activity wrote.
		ShadowLog.clear();
		Intent intent = new Intent().putExtra("title", "Ticket " + id).putExtra("id", id);
		activity = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
		list = activity.findViewById(R.id.recycler_view);
		refreshLayout = activity.findViewById(R.id.swipe_refresh_layout);
		assertTrue(StubApi.awaitLog("TipsActivity getTicketsTips"));
	}

	/**
	 * Joins the three texts of a row with spaces, e.g. "Arsenal", "Chelsea" and "1" give "Arsenal
	 * Chelsea 1".
	 */
	private String row(int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.team_a)).getText() + " "
			+ ((TextView) list.getChildAt(position).findViewById(R.id.team_b)).getText() + " "
			+ ((TextView) list.getChildAt(position).findViewById(R.id.prediction)).getText();
	}

	@Test
	public void showsTitleUpArrowTipsAndBanner() throws Exception {
		open("1");
		// The spinner must also stop, so the refresh state is checked along with the two rows.
		assertTrue(StubApi.await(() -> list.getChildCount() == 2 && !refreshLayout.isRefreshing()));

		assertEquals("Ticket 1", activity.getSupportActionBar().getTitle());
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals("Arsenal Chelsea 1", row(0));
		assertEquals("Gor Mahia AFC Leopards X", row(1));
		assertTrue(ShadowLog.getLogsForTag(AppConfig.TAG).stream().anyMatch(log -> log.msg.equals("onAdLoaded")));
	}

	@Test
	public void emptyAnswerLeavesListAndIncompleteEntryEndsLoop() throws Exception {
		// The server answers [] for an id with no tips file.
		open("404");
		assertEquals(0, list.getAdapter().getItemCount());

		// The second entry lacks "p"; only "A B 1" is expected, so the parse stops there and never
		// reaches "E F 2".
		StubApi.put("tips/9.json", "[{\"ta\": \"A\", \"tb\": \"B\", \"p\": \"1\"}, {\"ta\": \"C\", \"tb\": \"D\"}, {\"ta\": \"E\", \"tb\": \"F\", \"p\": \"2\"}]".getBytes());
		open("9");
		assertTrue(StubApi.await(() -> list.getChildCount() == 1));
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals("A B 1", row(0));
	}

	@Test
	public void pullingDownReloadsWithoutDoubledRows() throws Exception {
		open("1");
		assertTrue(StubApi.await(() -> list.getChildCount() == 2));

		ShadowLog.clear();
		// a pull down ends in the listener that TipsActivity set
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refreshLayout, "mListener")).onRefresh();
		// The list is emptied before the new answer arrives, so the reload ends with two rows
		// rather than four.
		assertEquals(0, list.getAdapter().getItemCount());
		assertTrue(StubApi.awaitLog("TipsActivity getTicketsTips"));
		assertTrue(StubApi.await(() -> !refreshLayout.isRefreshing() && list.getChildCount() > 0));
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("Arsenal Chelsea 1", row(0));
	}

	@Test
	public void connectionErrorShowsSnackbarWhoseRetryLoadsAgain() throws Exception {
		// Port 1 has no listener, so the tips request fails.
		StubApi.reachable(false);
		open("1");
		// The Snackbar appears only after the failed request answers, so its text view is awaited.
		assertTrue(StubApi.await(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null));
		TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
		TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
		assertEquals("Connection Error!", text.getText().toString());
		assertEquals("Retry", action.getText().toString());
		assertEquals(0, list.getAdapter().getItemCount());

		StubApi.reachable(true);
		// With the proxy restored, Retry repeats the request and the two tips appear.
		action.performClick();
		assertTrue(StubApi.await(() -> list.getChildCount() == 2));
		assertEquals("Arsenal Chelsea 1", row(0));
	}
}
