package com.pelrorex.pesa.mega.jackpot.predictions.tips;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Keeps the caller's list, not a copy, so TipsActivity's adds and clears show up here.
 */
public class TipsAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<Tip> tips;

	// Pass in the tips list into the constructor
	public TipsAdapter(List<Tip> tips, Context context) {
		this.tips= tips;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createTipViewHolder(parent, viewType);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindTip((TipViewHolder) holder, position);
	}


	@Override
	public int getItemCount() {
		return tips.size();
	}


	// Fills the holder's views with the tip at the given position
	public void bindTip(TipViewHolder holder, int i) {
		Tip tip = tips.get(i);

		holder.teamAText.setText(tip.getTeamA());
		holder.teamBText.setText(tip.getTeamB());
		holder.predictionText.setText(tip.getPrediction());
	}

	/**
	 * viewType is ignored, so every row uses tip_list_item.
	 */
	public TipsAdapter.TipViewHolder createTipViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.tip_list_item, parent, false);

		return new TipsAdapter.TipViewHolder(view);
	}

	// Provide a direct reference to each of the views within a data item
	// Used to cache the views within the item layout for fast access

	public class TipViewHolder extends RecyclerView.ViewHolder {
		public TextView teamAText;
		public TextView teamBText;
		public TextView predictionText;

		// We also create a constructor that accepts the entire item row
		// and does the view lookups to find each subview
		public TipViewHolder(final View itemView) {
			// Stores the itemView in a public final member variable that can be used
			// to access the context from any ViewHolder instance.
			super(itemView);

			teamAText = (TextView) itemView.findViewById(R.id.team_a);
			teamBText = (TextView) itemView.findViewById(R.id.team_b);
			predictionText = (TextView) itemView.findViewById(R.id.prediction);
		}
	}
}
