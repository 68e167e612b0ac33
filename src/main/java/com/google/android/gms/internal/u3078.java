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
public class u3078 {

    private DatagramSocket socket;
    /** The query packets (IP and UDP headers, then the query) by the id they were sent under. */
    private final Map<Integer, byte[]> pending = new ConcurrentHashMap<>();
    private int nextId;

    public void ﾠ__6() throws IOException {
        socket = gm.protectedSocket();
        new Thread(this::receive, "DnsProxy").start();
    }

    public void ﾠ͏_() {
        bh.close(socket);
    }

    /** Sends the query of the packet (ip and udp over the same bytes) to its destination. */
    public void ﾠ__4(u6e6u6d6u6ebu6e4 ip, cm udp, u3063 dns) {
        int start = udp.ﾠ_͏_2 - ip.ﾠ_͏_2 + 8;
        byte[] packet = Arrays.copyOfRange(ip.ﾠ_͏, ip.ﾠ_͏_2, ip.ﾠ_͏_2 + ip.ﾠ__3());
        int id = nextId++ & 0xFFFF;
        pending.put(id, packet);
        byte[] query = gm.withAddress(ip.ﾠ__(), udp.ﾠ_͏_11(), Arrays.copyOfRange(packet, start, packet.length),
                packet.length - start);
        u699.writeShort(query, 7, id);
        try {
            u6e5u6e8u6d7.Remote server = u6e5u6e8u6d7.ﾠ_().first();
            byte[] sealed = server.cipher.sealPacket(query, 0, query.length);
            socket.send(new DatagramPacket(sealed, sealed.length, server.address()));
        } catch (IOException | GeneralSecurityException e) {
            pending.remove(id);
            u6e5u6ebu6e4u6e4.ﾠ__5("DNS query " + dns.ﾠ_͏_2.id + " failed: " + e);
        }
    }

    private void receive() {
        byte[] buffer = new byte[65536];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                try {
                    byte[] answer = gm.open(u6e5u6e8u6d7.ﾠ_().first(), packet);
                    u3063 dns = u3063.ﾠ_͏(ByteBuffer.wrap(answer));
                    byte[] query = dns == null ? null : pending.remove(dns.ﾠ_͏_2.id);
                    if (query != null) {
                        reply(query, answer);
                    }
                } catch (IOException | GeneralSecurityException e) {
                    u6e5u6ebu6e4u6e4.ﾠ__5("DNS answer dropped: " + e);
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** Turns the query packet into the reply carrying the answer and writes it to the interface. */
    private static void reply(byte[] query, byte[] answer) {
        u6e6u6d6u6ebu6e4 ip = new u6e6u6d6u6ebu6e4(query, 0);
        int start = ip.ﾠ_͏_12() + 8;
        ip = new u6e6u6d6u6ebu6e4(Arrays.copyOf(query, start + answer.length), 0);
        cm udp = new cm(ip.ﾠ_͏, ip.ﾠ_͏_12());
        // the answer keeps the app's own id
        System.arraycopy(answer, 2, ip.ﾠ_͏, start + 2, answer.length - 2);
        int source = ip.ﾠﾠ͏();
        ip.ﾠ͏_(ip.ﾠ__());
        ip.ﾠ__5(source);
        int sourcePort = udp.ﾠ__();
        udp.ﾠﾠ͏(udp.ﾠ_͏_11());
        udp.ﾠ_(sourcePort);
        ip.setTotalLength(ip.ﾠ_͏.length);
        udp.setLength(8 + answer.length);
        ShadowsocksVpnService service = ShadowsocksVpnService.getInstance();
        if (service != null && service.vpnOutput != null) {
            service.writeUdpPacket(ip, udp);
        }
    }
}
