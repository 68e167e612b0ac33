/*
 * query copies the app's query packet, keeps it in pending under a fresh 16-bit id, rewrites the
 * DNS id to that id and sends the query sealed through the first configured Shadowsocks server. A
 * receiver thread started by start opens each datagram, matches its id back to the kept packet and
 * has reply build and write the answer packet. stop closes the socket, which ends the receiver
 * thread. Answers that fail to open, parse or match are dropped.
 */
package com.google.android.gms.internal;

import com.brimeno.shadowsocks.core.ShadowsocksVpnService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The DNS proxy. Each query is sent to the DNS server the app asked, through the Shadowsocks UDP
 * relay (so lookups leave by the proxy like the rest of the app's traffic), under an id of its own
 * so answers to different apps never mix; each answer goes back out of the VPN interface as a
 * reply to the app's query packet.
 */
public class DnsProxy {

    /**
     * Set by start; query and stop need start to have run first.
     */
    private DatagramSocket socket;
    /** The query packets (IP and UDP headers, then the query) by the id they were sent under. */
    private final Map<Integer, byte[]> pending = new ConcurrentHashMap<>();
    private int nextId;

    public void start() throws IOException {
        socket = LocalUdpServer.protectedSocket();
        new Thread(this::receive, "DnsProxy").start();
    }

    public void stop() {
        LocalTcpServer.close(socket);
    }

    /** Sends the query of the packet (ip and udp over the same bytes) to its destination. */
    public void query(Ipv4Header ip, UdpHeader udp, DnsMessage dns) {
        // Offset of the DNS payload in the copied packet, which begins at the IP header: the UDP
        // header's offset from it plus 8, e.g. 20 + 8 = 28.
        int start = udp.offset - ip.offset + 8;
        byte[] packet = Arrays.copyOfRange(ip.data, ip.offset, ip.offset + ip.getTotalLength());
        // Ids wrap to 16 bits, matching the DNS id field; after 65535 comes 0.
        int id = nextId++ & 0xFFFF;
        pending.put(id, packet);
        byte[] query = LocalUdpServer.withAddress(ip.getDestinationAddress(), udp.getDestinationPort(), Arrays.copyOfRange(packet, start, packet.length),
                packet.length - start);
        // Offset 7 lies just past the 7-byte IPv4 address form in front of the query, so the DNS
        // id becomes the proxy's own id, while the app's id stays in the kept packet.
        PacketUtils.writeShort(query, 7, id);
        try {
            ProxyConfig.Remote server = ProxyConfig.getInstance().first();
            byte[] sealed = server.cipher.sealPacket(query, 0, query.length);
            socket.send(new DatagramPacket(sealed, sealed.length, server.address()));
        } catch (IOException | GeneralSecurityException e) {
            // A failed send drops its pending entry so that no later answer can match it.
            pending.remove(id);
            AppLog.debug("DNS query " + dns.header.id + " failed: " + e);
        }
    }

    private void receive() {
        byte[] buffer = new byte[65536];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                try {
                    byte[] answer = LocalUdpServer.open(ProxyConfig.getInstance().first(), packet);
                    DnsMessage dns = DnsMessage.parse(ByteBuffer.wrap(answer));
                    // Unparsable answers, and ids with no pending query (such as a second answer
                    // to the same id), are dropped; remove means each query is answered at most
                    // once.
                    byte[] query = dns == null ? null : pending.remove(dns.header.id);
                    if (query != null) {
                        reply(query, answer);
                    }
                } catch (IOException | GeneralSecurityException e) {
                    AppLog.debug("DNS answer dropped: " + e);
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** Turns the query packet into the reply carrying the answer and writes it to the interface. */
    private static void reply(byte[] query, byte[] answer) {
        Ipv4Header ip = new Ipv4Header(query, 0);
        // IP header plus 8 UDP bytes, where the DNS payload starts, e.g. 28 for a 20-byte header.
        int start = ip.getHeaderLength() + 8;
        // The copy is sized for the headers plus the answer, e.g. 28 + 100 = 128 bytes; a longer
        // query is cut and a shorter one padded with zeros before the answer is copied in.
        ip = new Ipv4Header(Arrays.copyOf(query, start + answer.length), 0);
        UdpHeader udp = new UdpHeader(ip.data, ip.getHeaderLength());
        // the answer keeps the app's own id
        System.arraycopy(answer, 2, ip.data, start + 2, answer.length - 2);
        // Swapping addresses and ports turns the app's query into a packet from the DNS server
        // back to the app.
        int source = ip.getSourceAddress();
        ip.setSourceAddress(ip.getDestinationAddress());
        ip.setDestinationAddress(source);
        int sourcePort = udp.getSourcePort();
        udp.setSourcePort(udp.getDestinationPort());
        udp.setDestinationPort(sourcePort);
        // Lengths follow the new size: total 128 and UDP 8 + 100 = 108 in the example.
        ip.setTotalLength(ip.data.length);
        udp.setLength(8 + answer.length);
        ShadowsocksVpnService service = ShadowsocksVpnService.getInstance();
        // Dropped when the service or its output is gone, e.g. after the VPN stopped.
        if (service != null && service.vpnOutput != null) {
            service.writeUdpPacket(ip, udp);
        }
    }
}
