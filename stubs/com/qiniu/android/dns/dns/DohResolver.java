/*
 * Stand-in for the DNS-over-HTTPS resolver of happy-dns' newer releases, which are not served here. It
 * posts a DNS query (built and parsed by 0.2.13's DnsMessage) to each server URL in turn.
 */
package com.qiniu.android.dns.dns;

import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.Record;
import com.qiniu.android.dns.local.DnsMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DohResolver implements IResolver {

    private final String[] servers;
    private final int timeout;

    /**
     * recordType is ignored here; happy-dns' own DohResolver asks for that record type.
     */
    public DohResolver(String[] servers, int recordType, int timeout) {
        this.servers = servers;
        this.timeout = timeout;
    }

    @Override
    public Record[] resolve(Domain domain, NetworkInfo info) throws IOException {
        IOException last = new IOException("no DNS server");
        for (String server : servers) {
            int id = (int) (System.nanoTime() & 0xffff);
            HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
            try {
                connection.setConnectTimeout(timeout * 1000);
                connection.setReadTimeout(timeout * 1000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/dns-message");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(DnsMessage.buildQuery(domain.domain, id));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[512];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        body.write(buffer, 0, n);
                    }
                }
                return DnsMessage.parseResponse(body.toByteArray(), id, domain.domain);
            } catch (IOException e) {
                last = e;
            } finally {
                connection.disconnect();
            }
        }
        throw last;
    }
}
