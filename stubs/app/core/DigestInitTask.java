// Stands in for the Google Mobile Ads SDK's internals: sets up the message digest CryptoUtil hashes with.
package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestInitTask implements Runnable {
    public DigestInitTask(Object unused) {
    }

    @Override
    public void run() {
        try {
            CryptoUtil.setDigest(MessageDigest.getInstance("MD5"));
        } catch (NoSuchAlgorithmException e) {
            // no digest: computeHash fails
        } finally {
            CryptoUtil.initLatch.countDown();
        }
    }
}
