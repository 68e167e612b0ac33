/*
 * Encrypts and decrypts Shadowsocks traffic. The constructor fixes the cipher family and derives
 * the master key once. Each TCP stream direction or UDP packet then gets a fresh Aead, whose
 * subkey comes from its own salt and whose nonce advances on every run. seal and open wrap
 * streams, turning writes into sealed chunks and sealed chunks back into reads, while sealPacket
 * and openPacket handle one datagram each. address and addressLength build and measure the SOCKS5
 * target that the UDP relay puts in front of its data.
 */
package com.google.android.gms.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Shadowsocks AEAD ciphers aes-128-gcm, aes-256-gcm and chacha20-ietf-poly1305. The master key
 * comes from the password (EVP_BytesToKey with MD5); each TCP direction and each UDP packet starts
 * with a random salt from which HKDF-SHA1 ("ss-subkey") derives its subkey. TCP data goes as chunks
 * [sealed 2-byte length][sealed payload], the 12-byte nonce a little-endian counter raised after
 * every seal or open; a UDP packet is the salt and the sealed packet under a zero nonce.
 */
public final class SsAead {

    /**
     * Tag length in bytes, the same for GCM and Poly1305.
     */
    private static final int TAG = 16;
    /**
     * Largest payload per TCP chunk, 16383 bytes; longer writes are split.
     */
    private static final int MAX_CHUNK = 0x3FFF;
    private static final byte[] INFO = "ss-subkey".getBytes(StandardCharsets.US_ASCII);
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String method;
    /**
     * Set once from the method; it picks the cipher name, key algorithm and parameter spec.
     */
    private final boolean chacha;
    /**
     * Master key of 16 bytes for aes-128-gcm and 32 for the others; the salt and subkey have this
     * length too.
     */
    private final byte[] key;

    public SsAead(String method, String password) throws GeneralSecurityException {
        int keyLength;
        switch (method) {
            case "aes-128-gcm":
                keyLength = 16;
                break;
            case "aes-256-gcm":
            case "chacha20-ietf-poly1305":
                keyLength = 32;
                break;
            default:
                throw new NoSuchAlgorithmException("Unsupported method: " + method);
        }
        this.method = method;
        chacha = method.startsWith("chacha20");
        key = bytesToKey(password.getBytes(StandardCharsets.UTF_8), keyLength);
    }

    /** EVP_BytesToKey(MD5, no salt, one round): D1 = MD5(password), Di = MD5(Di-1 + password). */
    private static byte[] bytesToKey(byte[] password, int length) throws GeneralSecurityException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] key = new byte[length];
        byte[] d = new byte[0];
        // MD5 gives 16 bytes, so a 16-byte key takes one round and a 32-byte key two. digest
        // resets the MessageDigest, so update followed by digest hashes the previous block and
        // then the password.
        for (int n = 0; n < length; n += d.length) {
            md5.update(d);
            d = md5.digest(password);
            System.arraycopy(d, 0, key, n, Math.min(d.length, length - n));
        }
        return key;
    }

    /** The subkey of a salt: HKDF-SHA1 with the salt, the master key and info "ss-subkey". */
    private SecretKeySpec subkey(byte[] salt) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        // Extract step: the salt keys an HMAC over the master key, and the result keys the expand
        // step.
        mac.init(new SecretKeySpec(salt, "HmacSHA1"));
        mac.init(new SecretKeySpec(mac.doFinal(key), "HmacSHA1"));
        byte[] out = new byte[key.length];
        byte[] t = new byte[0];
        // Expand step: block i is the HMAC of the previous block, the info and counter byte i.
        // SHA-1 gives 20 bytes, so a 32-byte subkey takes two blocks, 20 plus 12 bytes.
        for (int n = 0, i = 1; n < out.length; n += t.length, i++) {
            mac.update(t);
            mac.update(INFO);
            mac.update((byte) i);
            t = mac.doFinal();
            System.arraycopy(t, 0, out, n, Math.min(t.length, out.length - n));
        }
        return new SecretKeySpec(out, chacha ? "ChaCha20" : "AES");
    }

    private byte[] salt() {
        // Salt length equals the key length, 16 or 32 bytes.
        byte[] salt = new byte[key.length];
        RANDOM.nextBytes(salt);
        return salt;
    }

    /** One subkey and its nonce counter. */
    private final class Aead {
        private final SecretKeySpec subkey;
        private final Cipher cipher;
        /**
         * Twelve-byte counter, least significant byte first.
         */
        private final byte[] nonce = new byte[12];

        Aead(byte[] salt) throws GeneralSecurityException {
            subkey = subkey(salt);
            cipher = Cipher.getInstance(chacha ? "ChaCha20-Poly1305" : "AES/GCM/NoPadding");
        }

        byte[] run(int mode, byte[] data, int offset, int length) throws GeneralSecurityException {
            AlgorithmParameterSpec spec = chacha ? new IvParameterSpec(nonce) : new GCMParameterSpec(TAG * 8, nonce);
            // The cipher is re-initialised with the current nonce on every call, so decryption
            // must run in the same order as encryption for the nonces to match.
            cipher.init(mode, subkey, spec);
            byte[] out = cipher.doFinal(data, offset, length);
            // Little-endian increment: byte i is raised, and the loop moves on only when it wraps
            // to zero, so 255,0,... becomes 0,1,....
            for (int i = 0; i < nonce.length && ++nonce[i] == 0; i++) {
                // carry into the next byte
            }
            return out;
        }
    }

    /** A stream that seals what is written to it for the TCP relay (the salt goes first). */
    public OutputStream seal(OutputStream out) {
        return new FilterOutputStream(out) {
            private Aead aead;

            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // The whole write is built in memory first, so a sealing failure sends nothing
                // partial; the 64 extra bytes leave room for the salt and tags of small writes.
                ByteArrayOutputStream chunks = new ByteArrayOutputStream(len + 64);
                try {
                    // The salt is generated and written only before the stream's first chunk.
                    if (aead == null) {
                        byte[] salt = salt();
                        chunks.write(salt);
                        aead = new Aead(salt);
                    }
                    while (len > 0) {
                        int n = Math.min(len, MAX_CHUNK);
                        // Each chunk uses two nonces, one for the sealed length and one for the
                        // payload; a 20000-byte write becomes chunks of 16383 and 3617 bytes.
                        chunks.write(aead.run(Cipher.ENCRYPT_MODE, new byte[]{(byte) (n >> 8), (byte) n}, 0, 2));
                        chunks.write(aead.run(Cipher.ENCRYPT_MODE, b, off, n));
                        off += n;
                        len -= n;
                    }
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
                out.write(chunks.toByteArray());
                // Every write is flushed, so sealed data goes out at once.
                out.flush();
            }
        };
    }

    /** A stream of what the TCP relay sends sealed; a bad tag (e.g. another password) is an IOException. */
    public InputStream open(InputStream sealed) {
        DataInputStream in = new DataInputStream(sealed);
        return new InputStream() {
            private Aead aead;
            private byte[] chunk = new byte[0];
            private int pos;

            @Override
            public int read() throws IOException {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try {
                    // Loops until a chunk with data is ready, so empty chunks are skipped.
                    while (pos == chunk.length) {
                        // The peer's salt is read on the first read; a stream that ends before any
                        // byte returns -1.
                        if (aead == null) {
                            byte[] salt = new byte[key.length];
                            if (!fill(salt)) {
                                return -1;
                            }
                            aead = new Aead(salt);
                        }
                        // Sealed length: 2 bytes plus the 16-byte tag.
                        byte[] head = new byte[2 + TAG];
                        if (!fill(head)) {
                            return -1;
                        }
                        byte[] length = aead.run(Cipher.DECRYPT_MODE, head, 0, head.length);
                        byte[] body = new byte[((length[0] & 0xFF) << 8 | (length[1] & 0xFF)) + TAG];
                        // readFully throws EOFException if the stream ends inside a chunk, unlike
                        // a clean end between chunks.
                        in.readFully(body);
                        chunk = aead.run(Cipher.DECRYPT_MODE, body, 0, body.length);
                        pos = 0;
                    }
                } catch (GeneralSecurityException e) {
                    throw new IOException("Shadowsocks decryption failed", e);
                }
                // Returns at most what remains of the current chunk, so one read never spans two
                // chunks.
                int n = Math.min(len, chunk.length - pos);
                System.arraycopy(chunk, pos, b, off, n);
                pos += n;
                return n;
            }

            /** Reads b fully; false at the end of the stream before its first byte. */
            private boolean fill(byte[] b) throws IOException {
                // Reading the first byte alone tells a clean end of stream apart from a truncated
                // field.
                int first = in.read();
                if (first < 0) {
                    return false;
                }
                b[0] = (byte) first;
                in.readFully(b, 1, b.length - 1);
                return true;
            }
        };
    }

    /** A UDP packet for the relay: salt and the sealed data. */
    public byte[] sealPacket(byte[] data, int offset, int length) throws GeneralSecurityException {
        byte[] salt = salt();
        // A fresh Aead per packet, so every datagram has its own salt and uses the first nonce.
        byte[] sealed = new Aead(salt).run(Cipher.ENCRYPT_MODE, data, offset, length);
        byte[] packet = Arrays.copyOf(salt, salt.length + sealed.length);
        System.arraycopy(sealed, 0, packet, salt.length, sealed.length);
        return packet;
    }

    /** The data of a UDP packet from the relay. */
    public byte[] openPacket(byte[] packet, int offset, int length) throws GeneralSecurityException {
        // Anything shorter than salt plus tag cannot hold a sealed packet, even one with empty
        // data.
        if (length < key.length + TAG) {
            throw new GeneralSecurityException("Short Shadowsocks packet");
        }
        // The first key-length bytes are the salt; the rest is ciphertext with its tag.
        Aead aead = new Aead(Arrays.copyOfRange(packet, offset, offset + key.length));
        return aead.run(Cipher.DECRYPT_MODE, packet, offset + key.length, length - key.length);
    }

    /** An IPv4 target in SOCKS5 form: type 1, address, port. */
    public static byte[] address(int ip, int port) {
        // Seven bytes: type 1, four address bytes high first, then the port big-endian;
        // LocalUdpServer depends on this length.
        return new byte[]{1, (byte) (ip >> 24), (byte) (ip >> 16), (byte) (ip >> 8), (byte) ip,
                (byte) (port >> 8), (byte) port};
    }

    /** The length of the SOCKS5 address at the start of a relay packet (IPv4, name or IPv6). */
    public static int addressLength(byte[] b) throws GeneralSecurityException {
        // An empty array reads as type 0 and is rejected.
        switch (b.length > 0 ? b[0] : 0) {
            case 1:
                return 7;
            case 3:
                // Name form: type byte, length byte, the name and a 2-byte port, so 4 plus the
                // length.
                return 4 + (b[1] & 0xFF);
            case 4:
                // IPv6 form: type byte, 16 address bytes and 2 port bytes.
                return 19;
            default:
                throw new GeneralSecurityException("Bad address type in relay packet");
        }
    }
}
