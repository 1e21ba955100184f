/*
 * Encodes a byte array into a URL-safe Base64 string. encodeData splits the input into chunks of
 * up to 255 bytes, turns each chunk into a 256-byte block with encryptBlock, and packs the blocks
 * with a digest of the whole input into an Envelope. Empty input instead yields one hashed block
 * built from randomBytes filler. encryptBlock lays out a length byte, the data and random padding,
 * runs transform steps from Tables, then mixes in the key. computeHash starts DigestInitTask once,
 * waits on initLatch and then uses the shared static digest, with digestLock serializing callers.
 */
package app.core;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class CryptoUtil
{
  public static MessageDigest digest;
  public static final Object digestLock = new Object();
  public static final Object initLock = new Object();
  public static final CountDownLatch initLatch = new CountDownLatch(1);
  public static boolean initStarted;

  public static byte[] encryptBlock(byte[] data, String key, boolean withHash) throws UnsupportedEncodingException, NoSuchAlgorithmException {
    int length = data.length;
    // the hashed variant leaves room in the 256-byte block for the digest
    int blockSize;
    if (!withHash) {
      blockSize = 255;
    } else {
      blockSize = 239;
    }
    // Input longer than the block is replaced by the filler from randomBytes.
    if (length > blockSize) {
      data = randomBytes(4096).toByteArray();
    }

    int dataLength = data.length;
    byte[] block;
    if (dataLength < blockSize) {
      byte[] padding = new byte[blockSize - dataLength];
      (new SecureRandom()).nextBytes(padding);
      // Layout is one length byte, the data, then random padding, for blockSize + 1 bytes in
      // total. For example, 100 bytes without a hash gives 1 + 100 + 155 = 256.
      block = ByteBuffer.allocate(blockSize + 1).put((byte) dataLength).put(data).put(padding).array();
    } else {
      // Data that exactly fills the block gets no padding.
      block = ByteBuffer.allocate(blockSize + 1).put((byte) dataLength).put(data).array();
    }

    if (withHash) {
      byte[] hash = computeHash(block);
      // The hashed block is 240 bytes, which leaves 16 bytes in front for the digest inside the
      // 256-byte buffer.
      block = ByteBuffer.allocate(256).put(hash).put(block).array();
    }

    byte[] result = new byte[256];
    TransformStep[] steps = new Tables().steps;
    int stepCount = steps.length;

    // Each step reads the block and writes into result.
    for (int i = 0; i < 12; ++i) {
      steps[i].apply(block, result);
    }

    if (key != null && key.length() > 0) {
      // The key is cut to 32 characters before UTF-8 encoding, so multi-byte characters can make
      // keyBytes longer than 32 bytes.
      byte[] keyBytes = (key.length() > 32 ? key.substring(0, 32) : key).getBytes("UTF-8");
      (new KeyMixer(keyBytes)).apply(result);
    }

    return result;
  }

  public static Vector splitChunks(byte[] data, int chunkSize) {
    int length = data.length;
    // Empty input returns null, which encodeData treats as the case for a single filler block.
    if (length <= 0) {
      return null;
    }

    // rounded up so that a trailing partial chunk is kept
    length += 254;
    Vector chunks = new Vector();
    int index = 0;

    // Runs ceil(length / 255) times. For example, 600 bytes gives (600 + 254) / 255 = 3 chunks
    // covering 0–255, 255–510 and 510–600.
    while (index < length / 255) {
      int start = index * 255;

      try {
        int end = data.length;
        if (end - start > 255) {
          end = start + 255;
        }
        chunks.add(Arrays.copyOfRange(data, start, end));
        index++;
      } catch (IndexOutOfBoundsException e) {
        // A failed copy abandons the whole split and returns null rather than a partial list.
        return null;
      }
    }

    return chunks;
  }

  public static void startDigestInit() {
    // initStarted is checked and set under initLock, so the init thread starts at most once across
    // all callers.
    synchronized (initLock) {
      if (!initStarted) {
        initStarted = true;
        (new Thread(new DigestInitTask(null))).start();
      }
    }
  }

  public static byte[] computeHash(byte[] data) throws NoSuchAlgorithmException {
    synchronized (digestLock) {
      startDigestInit();

      MessageDigest current = null;
      // waits up to two seconds for the background task to supply the digest
      try {
        // A timeout or an interrupt leaves current null, and the method then throws
        // NoSuchAlgorithmException.
        if (initLatch.await(2L, TimeUnit.SECONDS)) {
          current = digest;
        }
      } catch (InterruptedException e) {
        // an interrupted wait counts as a timeout
        current = null;
      }

      if (current == null) {
        throw new NoSuchAlgorithmException("Cannot compute hash");
      }
      // The digest is shared, so it is reset to drop state from any earlier use before new data is
      // fed in.
      current.reset();
      current.update(data);
      return digest.digest();
    }
  }

  public static String encodeData(byte[] data, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
    Vector chunks = splitChunks(data, 255);
    byte[] encoded;
    if (chunks != null && chunks.size() != 0) {
      EnvelopeBuilder builder = Envelope.newBuilder();
      int count = chunks.size();

      for (int i = 0; i < count; ++i) {
        byte[] chunk = encryptBlock((byte[]) chunks.get(i), key, false);
        // Every block from encryptBlock is 256 bytes, so the whole block is copied into the
        // envelope.
        builder.addChunk(ByteString.copyFrom(chunk, 0, 256));
      }

      byte[] hash = computeHash(data);
      ByteString empty = ByteString.EMPTY;
      // The tail holds the digest of the whole original input, not of the encrypted chunks.
      builder.setTail(ByteString.copyFrom(hash, 0, hash.length));
      encoded = ((Envelope) builder.build()).toByteArray();
    } else {
      encoded = encryptBlock(randomBytes(4096).toByteArray(), key, true);
    }

    // Uses the URL-safe alphabet with no line breaks and no trailing '=' padding.
    return Base64.encodeToString(encoded, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }

  public static RandomBytes randomBytes(int size) {
    RandomBytesBuilder builder = RandomBytes.newBuilder();
    builder.setSize(4096L);
    return (RandomBytes) builder.build();
  }

  public static void setDigest(MessageDigest digest) {
    // Sets the static digest that computeHash reads once the latch has opened.
    CryptoUtil.digest = digest;
  }
}
