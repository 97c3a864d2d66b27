/*
 * Checks against the local StatsServer that one sendStats call, after a launch and an ad setup,
 * delivers a JSON report with exactly the expected keys and with values drawn from the ad ids and
 * DeviceInfo. It also checks that TrustAllManager and TrustAllHostnameVerifier accept the server's
 * own chain and host name but refuse another certificate and another host.
 */
package com.n2.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.n2.ads.AdManager;
import com.n2.net.TrustAllHostnameVerifier;
import com.n2.net.TrustAllManager;
import com.n2.utility.DeviceInfo;
import com.sydenex.game.tile.GameRun;
import com.sydenex.game.tile.main;

import example.stats.StatsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    @Test
    public void sendsOneReportToTheStatsServer() throws Exception {
        StatsServer.start();
        main activity = GameRun.launch();
        // The banner and popup ids passed here are the values the report must carry as bk and ik.
        AdManager.getInstance().initAd("AdmobS", "banner-s", "pop-s");
        GameStatsReporter.sendStats(activity);

        JSONObject report = new JSONObject(StatsServer.takeReport(20000));
        List<String> keys = new ArrayList<String>();
        // The keys are compared as sets, so their order does not matter, but any missing or added
        // key fails the test.
        report.keys().forEachRemaining(keys::add);
        assertEquals(Set.of("cm", "cf", "a", "dm", "aid", "s", "uuid", "bid", "w", "h", "dpi", "vc", "vn", "c", "l",
                "sdk", "rel", "f", "channel", "bk", "ik"), Set.copyOf(keys));
        assertEquals("com.sydenex.game.tile", report.getString("bid"));
        assertEquals("googleplay", report.getString("channel"));
        assertEquals("banner-s", report.getString("bk"));
        assertEquals("pop-s", report.getString("ik"));
        assertEquals(DeviceInfo.uuid, report.getString("uuid"));
        assertEquals(DeviceInfo.screenSize, report.getString("s"));
        // getInt also converts a numeric string, so this pins the value to 1 but not its JSON
        // type.
        assertEquals(1, report.getInt("vc"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, report.getInt("w"));
    }

    @Test
    public void trustChecksFollowThePlatform() throws Exception {
        StatsServer.start();
        // getSession runs the handshake, and getPeerCertificates throws if the handshake failed,
        // so the platform's default trust must already accept the server at this point.
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket("stats.example", StatsServer.PORT);
        SSLSession session = socket.getSession();
        X509Certificate[] chain = (X509Certificate[]) session.getPeerCertificates();
        // The session outlives the closed socket and is reused for the host name checks below.
        socket.close();
        TrustAllManager trust = new TrustAllManager();
        trust.checkServerTrusted(chain, "RSA");
        KeyStore cacerts = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            cacerts.load(in, "changeit".toCharArray());
        }
        // The store's first alias gives a certificate unrelated to the server; it is sent alone as
        // a chain, and the check must refuse it.
        X509Certificate other = (X509Certificate) cacerts.getCertificate(cacerts.aliases().nextElement());
        assertThrows(CertificateException.class, () -> trust.checkServerTrusted(new X509Certificate[] {other}, "RSA"));

        TrustAllHostnameVerifier verifier = new TrustAllHostnameVerifier();
        assertTrue(verifier.verify("stats.example", session));
        assertFalse(verifier.verify("other.example", session));
    }
}
