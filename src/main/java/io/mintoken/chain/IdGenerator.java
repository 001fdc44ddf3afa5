/*
 * Makes random identifiers. generateId hashes the last local IPv4 address found plus random text
 * into a small numeric id. generateRandomString supplies that random text and the 8-character chat
 * ids made by MintFrameworkShared.createChat. idToString writes a long as an unsigned decimal.
 * bytesToInt64 folds the SHA-256 digest into 64-bit words for generateId.
 */
package io.mintoken.chain;

import com.ixnefen.pi_iroom.utils.ExceptionUtils;
import com.ixnefen.transcoder.PSLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;

public class IdGenerator {

    private static final String ALPHABET =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    private IdGenerator() {
    }

    public static long generateId() {
        String plain = "";

        try {
            // Each qualifying address overwrites plain, so only the last non-loopback IPv4 address
            // enumerated is kept. If enumeration throws, the error is logged and the id rests on
            // the random text alone.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface next = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = next.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (nextElement.isLoopbackAddress()) {
                        continue;
                    }
                    if (!(nextElement instanceof Inet4Address)) {
                        continue;
                    }
                    plain = nextElement.getHostAddress();
                }
            }
        } catch (Exception e) {
            PSLog.e("IdGenerator", "generateId error: " + ExceptionUtils.getStackTrace(e));
        }

        // The 128 random characters make ids differ even when generated on the same host.
        plain += generateRandomString(128);

        long sign = 0;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] digest = instance.digest(plain.getBytes(Charset.forName("UTF-8")));
            long i1 = bytesToInt64(digest, 0);
            long i2 = bytesToInt64(digest, 8);
            long i3 = bytesToInt64(digest, 24);
            // XORs the big-endian 64-bit words read at digest offsets 0, 8 and 24.
            sign = i1 ^ i2 ^ i3;
        } catch (NoSuchAlgorithmException e) {
        }

        // Keeps the low 24 bits, so the id lies in 0..16777215. If SHA-256 is unavailable, sign
        // stays 0 and 0 is returned.
        return sign & 0xffffffL;
    }

    /**
     * Formats the id as an unsigned decimal string.
     */
    public static String idToString(long id) {
        long uid = id;
        // (id >>> 1) / 5 is the unsigned quotient id / 10, even for negative ids, and the last
        // digit is id minus ten times it. For 123: uid = 61 / 5 = 12 and the digit is 123 - 120 =
        // 3, giving "123". For 7, uid is 0, so only "7" is returned.
        uid = (uid >>> 1) / 5;
        return (uid == 0 ? "" : Long.toString(uid)) + (id - uid * 10);
    }

    public static String generateRandomString(int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Each character is drawn uniformly from the 62-character alphabet; a len of 0 yields
            // an empty string.
            char c = ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length()));
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Reads bytes[offset..offset+7] big-endian into a long, so the array must hold 8 bytes from
     * offset. The & 0xff stops negative bytes from sign-extending into the higher bits.
     */
    private static long bytesToInt64(byte[] bytes, int offset) {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result <<= 8;
            result |= (bytes[offset + i] & 0xff);
        }
        return result;
    }
}
