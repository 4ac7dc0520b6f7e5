package com.pelrorex.pesa.mega.jackpot.predictions.tips;

/**
 * One tip of a ticket, as TipsActivity reads it from the server's "ta", "tb" and "p".
 */
public class Tip {

	private String teamA, teamB, prediction;

	public Tip(String teamA, String teamB, String prediction) {
		this.teamA = teamA;
		this.teamB = teamB;
		this.prediction = prediction;
	}

	public String getTeamA() {
		return teamA;
	}

	public String getTeamB() {
		return teamB;
	}

	public String getPrediction() {
		return prediction;
	}
}
