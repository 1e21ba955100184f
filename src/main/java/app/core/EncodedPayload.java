/*
 * Abstract value type holding chunks and raw bytes. It is built through a Builder; builder()
 * returns an EncodedPayloadImpl.Builder.
 */
package app.core;

public abstract class EncodedPayload {

  public static EncodedPayload.Builder builder() {
    return new EncodedPayloadImpl.Builder();
  }

  public abstract Iterable getChunks();

  public abstract byte[] getBytes();

  public abstract static class Builder {
    public abstract EncodedPayload.Builder setChunks(Iterable value);

    public abstract EncodedPayload.Builder setBytes(byte[] value);

    public abstract EncodedPayload build();
  }
}
