package com.pelrorex.pesa.mega.jackpot.predictions.tips;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;

import java.util.List;

/**
 * One list holds three kinds of row, chosen by Ticket.getViewType(): 0 is a ticket, 1 a feed entry
 * and 2 an ad.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * These match the literals used in the switches below, so keep them in step.
	 */
	private final int viewTypeTicket = 0, viewTypeFeed = 1, viewTypeAd = 2;
	private List<Ticket> items;
	private Context context;

	// Provide a suitable constructor (depends on the kind of dataset)

	public FeedAdapter(List<Ticket> items, Context context) {
		this.items = items;
		this.context = context;
	}

	// Return the size of your dataset (invoked by the layout manager)

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The row type comes from the item, so every item must return 0, 1 or 2.
		return items.get(position).getViewType();
	}

	// Create new views (invoked by the layout manager)

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Ad rows reuse FeedViewHolder with another layout, so that layout needs the same ids. Any
		// other view type returns null.
		switch (viewType) {
			case 0:
				// ticket
				View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.ticket_list_item, parent, false);
				return new TicketViewHolder(v);
			case 1:
				// feed
				v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.feed_list_item, parent, false);
				return new FeedViewHolder(v);
			case 2:
				// ad
				v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.giant_boost_ads_list, parent, false);
				return new FeedViewHolder(v);
			default:
				return null;
		}
	}

	// Replace the contents of a view (invoked by the layout manager)

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// - get element from your dataset at this position
		// - replace the contents of the view with that element

		final Ticket item = items.get(position);

		// This branches on the same type that chose the holder, so each cast matches the holder
		// created for that type.
		if (item.getViewType() == 0) { // Ticket
			final TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;

			ticketViewHolder.titleText.setText(item.getTitle());
			ticketViewHolder.dateText.setText(item.getDate());
			ticketViewHolder.sportTypeText.setText(item.getSportType());

			// getDescription must not be null. VISIBLE is set again in the else branch because a
			// recycled holder may have been hidden for an earlier item.
			if (item.getDescription().equals("")) {
				ticketViewHolder.ticketDescriptionText.setVisibility(View.GONE);
			} else {
				ticketViewHolder.ticketDescriptionText.setVisibility(View.VISIBLE);
				ticketViewHolder.ticketDescriptionText.setText(item.getDescription());
			}

			ticketViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// When interstitialAd.isLoaded() is true, TipsActivity starts from the listener's onAdClosed()
					// callback instead of at once. Both paths must send the same "title" and "id"
					// extras that TipsActivity reads.
					if (TicketsActivity.interstitialAd.isLoaded()) {
						TicketsActivity.interstitialAd.show();
						TicketsActivity.interstitialAd.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								Log.i(AppConfig.TAG, "i onAdClosed");
								Intent intent = new Intent(context, TipsActivity.class);
								intent.putExtra("title", item.getTitle());
								intent.putExtra("id", item.getId());
								context.startActivity(intent);

							}
						});
						TicketsActivity.requestNewInterstitial();
					} else {
						Intent intent = new Intent(context, TipsActivity.class);
						intent.putExtra("title", item.getTitle());
						intent.putExtra("id", item.getId());
						context.startActivity(intent);
					}

				}
			});
		} else if (item.getViewType() == 1) { // Feed
			FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
			feedViewHolder.createdAtText.setText(item.getCreatedAt());
			feedViewHolder.titleText.setText(item.getTitle());
			feedViewHolder.descriptionText.setText(item.getDescription());
		} else if (item.getViewType() == 2) { // Ad
			final FeedViewHolder adViewHolder = (FeedViewHolder) holder;
			adViewHolder.createdAtText.setText(item.getCreatedAt());
			adViewHolder.titleText.setText(item.getTitle());
			adViewHolder.descriptionText.setText(item.getDescription());

			// Only ad rows load an image and open a link. The image name is appended to a fixed
			// path.
			Picasso.with(context).load("http://ads.example/public/uploads/items_images/128/" + item.getImageName()).into(adViewHolder.imageView);

			adViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The link carries both the item id and TicketsActivity.appId.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ads.example/public/go_ad?id=" + item.getId() + "&appId=" + TicketsActivity.appId));
					context.startActivity(browserIntent);
				}
			});
		}
	}


	// Provide a reference to the views for each data item
	// Complex data items may need more than one view per item, and
	// you provide access to all the views for a data item in a view holder

	public class TicketViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The cast must match the type of card_view in ticket_list_item, which is a LinearLayout
		 * here but a CardView in FeedViewHolder.
		 */
		public LinearLayout cardView;
		public TextView titleText;
		public TextView dateText;
		public TextView sportTypeText;
		public TextView ticketDescriptionText;

		public TicketViewHolder(View v) {
			super(v);
			cardView = (LinearLayout) v.findViewById(R.id.card_view);
			titleText = (TextView) v.findViewById(R.id.title);
			dateText = (TextView) v.findViewById(R.id.date);
			sportTypeText = (TextView) v.findViewById(R.id.ticket_sport_type);
			ticketDescriptionText = (TextView) v.findViewById(R.id.ticket_description);
		}
	}

	/**
	 * Shared by feed and ad rows. imageView is only read for ad rows.
	 */
	public class FeedViewHolder extends RecyclerView.ViewHolder {
		public CardView cardView;
		public TextView createdAtText;
		public TextView titleText;
		public TextView descriptionText;
		public ImageView imageView;

		public FeedViewHolder(View v) {
			super(v);
			cardView = (CardView) v.findViewById(R.id.card_view);
			createdAtText = (TextView) v.findViewById(R.id.created_at_text_view);
			titleText = (TextView) v.findViewById(R.id.title_text_view);
			descriptionText = (TextView) v.findViewById(R.id.description_text_view);
			imageView = (ImageView) v.findViewById(R.id.image_image_view);
		}
	}
}
