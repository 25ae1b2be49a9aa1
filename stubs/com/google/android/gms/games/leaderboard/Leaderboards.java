/*
 * Stand-in for Play Games' leaderboards, with no server: for the life of the process it keeps the
 * best score submitted to each leaderboard id, and the player's score is that best, or none
 * before any was submitted.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	private static final Map<String, Long> sBestScores = new HashMap<String, Long>();

	public interface LoadPlayerScoreResult {
		LeaderboardScore getScore();
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		Long best = sBestScores.get(leaderboardId);
		if (best == null || score > best) {
			sBestScores.put(leaderboardId, score);
		}
	}

	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
		final Long best = sBestScores.get(leaderboardId);
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
			@Override
			public LeaderboardScore getScore() {
				return best == null ? null : new LeaderboardScore(best);
			}
		});
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_LEADERBOARDS);
	}
}
