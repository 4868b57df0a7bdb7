package com.pubgame.sdk.base.dex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's screen. It answers a sign-in at once with a guest player that it
 * keeps ("PlayerID", no "facebookID"; a switch makes a new guest) and a purchase unpaid.
 */
public class PubgameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra("action");
        if ("purchase".equals(action)) {
            setResult(RESULT_CANCELED);
        } else {
            SharedPreferences prefs = getSharedPreferences("pubgame_guest", MODE_PRIVATE);
            String playerId = prefs.getString("PlayerID", null);
            if (playerId == null || "switch".equals(action)) {
                playerId = "guest-" + UUID.randomUUID();
                prefs.edit().putString("PlayerID", playerId).commit();
            }
            setResult(RESULT_OK, new Intent().putExtra("PlayerID", playerId));
        }
        finish();
    }
}
