/*
 * Encodes a byte array as standard Base64 text with the +/ alphabet and = padding. The loop
 * encodes whole 3-byte groups, then one or two leftover bytes get a padded final group. An empty
 * array gives an empty string.
 */
package com.elvotor.fuaidai.util;

/**
 * Base64 编码
 */

public  final class Base64Encoder {

	private static char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	
	public static String encode(byte[] data)
    {
        int i = data.length;
        StringBuffer stringbuffer = new StringBuffer((i * 3) / 2);
        i -= 3;
        int j = 0;
        int k;
        int u;
        // The bound k <= length - 3 guarantees all three bytes of a group exist; each group packs
        // 24 bits into u and emits four 6-bit indices, high bits first.
        for(k = 0; k <= i;)
        {
            u = (data[k] & 255) << 16 | (data[k + 1] & 255) << 8 | data[k + 2] & 255;
            stringbuffer.append(ALPHABET[u >> 18 & 63]);
            stringbuffer.append(ALPHABET[u >> 12 & 63]);
            stringbuffer.append(ALPHABET[u >> 6 & 63]);
            stringbuffer.append(ALPHABET[u & 63]);
            k += 3;
            // 每 15 组换行
            if(j++ >= 14)
            {
                // j counts groups since the last break, so CRLF follows every 15th group (60
                // characters); inputs whose length is a multiple of 45 bytes therefore end with
                // CRLF.
                j = 0;
                stringbuffer.append("\r\n");
            }
        }

        // Two leftover bytes give three characters and one =; e.g. "Ma" (77, 97) gives bits 010011
        // 010110 000100, so "TWE=".
        if(k == data.length - 2)
        {
            u = (data[k] & 255) << 16 | (data[k + 1] & 255) << 8;
            stringbuffer.append(ALPHABET[u >> 18 & 63]);
            stringbuffer.append(ALPHABET[u >> 12 & 63]);
            stringbuffer.append(ALPHABET[u >> 6 & 63]);
            stringbuffer.append("=");
        } else
        if(k == data.length - 1)
        {
            u = (data[k] & 255) << 16;
            stringbuffer.append(ALPHABET[u >> 18 & 63]);
            stringbuffer.append(ALPHABET[u >> 12 & 63]);
            stringbuffer.append("==");
        }
        return stringbuffer.toString();
    }
}
