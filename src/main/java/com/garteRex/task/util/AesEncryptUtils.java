/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64. The key's UTF-8 bytes are used directly as the AES key, so they must be
 * 16, 24 or 32 bytes long. Both methods log any failure and return null instead of throwing.
 */
package com.garteRex.task.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AES 加解密（16 位密钥，Base64 文本）
 */
public class AesEncryptUtils {

    private static final Logger log = LoggerFactory.getLogger(AesEncryptUtils.class);

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 加密，失败返回 null
     */
    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // A key of the wrong byte length fails in init and ends in the catch block, which
            // returns null; a null content or key does the same.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }

    /**
     * 解密，失败返回 null
     */
    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // The input is trimmed first so that surrounding whitespace or a trailing newline does
            // not break Base64 decoding; malformed Base64 or a wrong key lands in the catch block.
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.error(e.toString(), e);
            return null;
        }
    }
}
