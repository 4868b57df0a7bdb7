/*
 * Builds a form-encoded login-or-register request from the game code configured in resources plus
 * the player's third-party id, channel names and remark, and in execute sends it and keeps the
 * reply text. The URL and body are fixed in the constructor, so resources are read on the caller's
 * thread, while the network call runs on EfunCommandExecute's worker thread.
 * EfunLoginHelper.StrToLoginParameters then turns the response into a LoginParameters, treating a
 * null response as no result.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;
import android.net.Uri;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 三方平台账号登录或注册: posts the player to the login server; the response is the answer's body,
 * null when the call fails.
 */
public class EfunThirdPlatLoginOrRegCmd2 extends EfunCommand {

    private final String url;
    private final String body;

    public EfunThirdPlatLoginOrRegCmd2(Context context, String thirdPlateId, String advertisersName,
            String partnerName, String platform, String thirdPlate, String remark) {
        // An unset URL gives "", and new URL("") throws MalformedURLException, which is an
        // IOException, so execute then leaves the response null.
        url = EfunResConfiguration.getLoginPreferredUrl(context);
        // Uri.Builder percent-encodes each value and joins the pairs with &, so a thirdPlateId of
        // "guest 1" is sent as thirdPlateId=guest%201; getEncodedQuery drops the leading ?.
        body = new Uri.Builder()
                .appendQueryParameter("gameCode", EfunResConfiguration.getGameCode(context))
                .appendQueryParameter("thirdPlateId", thirdPlateId)
                .appendQueryParameter("advertisersName", advertisersName)
                .appendQueryParameter("partnerName", partnerName)
                .appendQueryParameter("platform", platform)
                .appendQueryParameter("thirdPlate", thirdPlate)
                .appendQueryParameter("remark", remark)
                .build().getEncodedQuery();
    }

    @Override
    public void execute() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body must be written and the stream closed before getInputStream, which
            // completes the request and waits for the answer.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws an IOException for HTTP status 400 and above, so an error
            // reply leaves the response null instead of holding its body.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                // Decoding only after all chunks are collected keeps a multi-byte UTF-8 character
                // that spans two reads intact.
                response = buf.toString("UTF-8");
            }
        } catch (IOException e) {
            // Any failure to connect, send or read ends here, so the callback sees null rather
            // than partial text.
            response = null;
        }
    }
}
