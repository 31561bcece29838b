/*
 * Stand-in for the UDP resolver of happy-dns' newer releases, which are not served here (0.2.13 is). It
 * asks each DNS server in turn through 0.2.13's own UDP resolver.
 */
package com.qiniu.android.dns.dns;

import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.Record;
import com.qiniu.android.dns.local.Resolver;

import java.io.IOException;
import java.net.InetAddress;

public class DnsUdpResolver implements IResolver {

    private final String[] servers;
    private final int timeout;

    /**
     * recordType is ignored here; happy-dns' own DnsUdpResolver asks for that record type.
     */
    public DnsUdpResolver(String[] servers, int recordType, int timeout) {
        this.servers = servers;
        this.timeout = timeout;
    }

    @Override
    public Record[] resolve(Domain domain, NetworkInfo info) throws IOException {
        IOException last = new IOException("no DNS server");
        for (String server : servers) {
            try {
                return new Resolver(InetAddress.getByName(server), timeout).resolve(domain, info);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
