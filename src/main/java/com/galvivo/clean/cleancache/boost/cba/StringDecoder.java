package com.galvivo.clean.cleancache.boost.cba;

import com.galvivo.clean.cleancache.boost.ads.views.config.DesCipher;

/**
 * Decodes the obfuscated strings used by this package.
 */
public class StringDecoder {

    // Every character of the decoded text is XOR-ed with the fixed key 0x67
    public static final String decode(String encooded) {
        String decoded = null;

        try {
            String tempDecoded = new String(DesCipher.Base64Decoder.decode(encooded));
            char[] tempDecodedChar = null;
            tempDecodedChar = tempDecoded.toCharArray();
            byte[] tempByte = new byte[tempDecodedChar.length];
            for (int i = 0; i < tempDecodedChar.length; i++) {
                tempByte[i] = (byte) (tempDecodedChar[i] ^ 0x67);
            }
            decoded = new String(tempByte);
        } catch (Exception e) {
        }
        return decoded;
    }
}
