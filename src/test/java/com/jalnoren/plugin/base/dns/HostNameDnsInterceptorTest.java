package com.jalnoren.plugin.base.dns;

import com.ralbetec.jalnoren.qmyy.dns.bean.DnsResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** The DNS fallback that the app's clients add (KidsNetwork, PackageDownloadManager). */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF)
public class HostNameDnsInterceptorTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** A failed https request with an address on hand reaches its caller as the server answered, not as a retry at the
     *  address whose certificate check fails (the certificate names the host). The address is a documentation one,
     *  which the proxy setting sends to the stand-in. */
    @Test public void aFailedHttpsRequestIsNotRetriedAtAnAddress() throws Exception {
        HostNameDnsInterceptor dns = new HostNameDnsInterceptor();
        DnsResult found = new DnsResult();
        found.setSuccess(true);
        found.setIpList(Collections.singletonList("192.0.2.1"));
        dns.resultCache.put("cdn.kidsapp.example", found);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(dns).build();
        try (Response response = client.newCall(new Request.Builder().url("https://cdn.kidsapp.example/files/none.zip").build()).execute()) {
            assertEquals(404, response.code());
            assertEquals("cdn.kidsapp.example", response.request().url().host());
        }
    }
}
