package app.core;

/**
 * Holds the lite and full extension schemas.
 */
public abstract class ExtensionSchemaLoader {
  public static final ExtensionSchema LITE_SCHEMA = new MessageExtensionSchema();

  public static final ExtensionSchema FULL_SCHEMA = loadFullSchema();

  // Returns null when the full schema class cannot be loaded.
  private static ExtensionSchema loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (ExtensionSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  /** Returns the schema singleton. */
  public static ExtensionSchema getLiteSchema() {
    return LITE_SCHEMA;
  }

  /** Returns the schema singleton. */
  public static ExtensionSchema getFullSchema() {
    if (FULL_SCHEMA != null) {
      return FULL_SCHEMA;
    }
    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
  }
}
