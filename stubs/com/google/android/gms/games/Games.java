/*
 * Stand-in for the games service: leaderboards, achievements and players. Scores and achievement
 * steps are kept in memory as submitted, and each intent says what the service's screen would
 * show: an action, the board's id and its scores, or each achievement's steps.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public static final class Leaderboards {
        private static final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();

        public static Intent getLeaderboardIntent(ApiClient client, String leaderboardId) {
            List<Long> board = scores.get(leaderboardId);
            long[] shown = new long[board == null ? 0 : board.size()];
            for (int n = 0; n < shown.length; n++) {
                shown[n] = board.get(n);
            }
            return new Intent(ACTION_SHOW_LEADERBOARD)
                    .putExtra("leaderboard_id", leaderboardId)
                    .putExtra("scores", shown);
        }

        public static void submitScore(ApiClient client, String leaderboardId, long score) {
            if (!scores.containsKey(leaderboardId)) {
                scores.put(leaderboardId, new ArrayList<Long>());
            }
            // Keeps every submitted score in order and ignores the client; the real service keeps
            // each player's best.
            scores.get(leaderboardId).add(score);
        }
    }

    public static final class Achievements {
        private static final Map<String, Integer> steps = new HashMap<String, Integer>();

        public static void increment(ApiClient client, String achievementId, int numSteps) {
            Integer done = steps.get(achievementId);
            // Adds without limit and never unlocks; the real service caps steps at the
            // achievement's total.
            steps.put(achievementId, (done == null ? 0 : done) + numSteps);
        }

        public static Intent getAchievementsIntent(ApiClient client) {
            Intent intent = new Intent(ACTION_SHOW_ACHIEVEMENTS);
            for (Map.Entry<String, Integer> achievement : steps.entrySet()) {
                intent.putExtra(achievement.getKey(), achievement.getValue().intValue());
            }
            return intent;
        }
    }

    public static final class Players {
        /** The local player while signed in, otherwise null. */
        public static Player getCurrentPlayer(ApiClient client) {
            // The name comes from the JVM's user.name property, not the signed-in account as with
            // the real player.
            return client.isConnected() ? new Player(System.getProperty("user.name")) : null;
        }
    }
}
