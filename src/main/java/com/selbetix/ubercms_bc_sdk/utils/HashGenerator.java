/*
 * Computes a SHA-256 digest of a byte array and registers the Bouncy Castle provider on every call
 * before asking MessageDigest for the algorithm. Any failure is printed, and the method then
 * returns null.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import java.security.MessageDigest;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class HashGenerator {
    public HashGenerator() {
    }

    public byte[] generateSha256Hash(byte[] inputData) {
        Security.addProvider(new BouncyCastleProvider());
        byte[] genHash = null;
        MessageDigest msgd;
        try {
            msgd = MessageDigest.getInstance("SHA-256");
            msgd.reset();
            genHash = msgd.digest(inputData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genHash;
    }

}
