/*
 * Declares a reader for protocol-buffer encoded values. Scalar methods return one decoded value,
 * while each list method fills a list that the caller supplies and returns nothing. Message and
 * group reads decode into an existing target object, guided by a ProtoSchema and an
 * ExtensionLookup, and readMap fills the caller's map using the entry's key type.
 */
package app.core;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ProtoReader {

  /**
   * Methods declared without throws, such as readFieldNumber and readTag, can report bad input
   * only through unchecked exceptions, because an implementation may not add checked ones.
   */
  int readFieldNumber();

  int readTag();

  double readDouble() throws InvalidProtoDataException;

  float readFloat() throws InvalidProtoDataException;

  long readUInt64();

  long readInt64() throws InvalidProtoDataException;

  int readInt32() throws InvalidProtoDataException;

  long readFixed64();

  int readFixed32() throws InvalidProtoDataException;

  boolean readBool();

  String readString() throws IOException;

  String readUtf8String() throws IOException;

  void readGroup(Object target, ProtoSchema schema, ExtensionLookup extensionRegistry)
      throws IOException;

  void readMessage(Object target, ProtoSchema schema, ExtensionLookup extensionRegistry)
      throws IOException;

  LazyByteString readBytes() throws IOException;

  int readUInt32();

  int readEnum();

  int readSFixed32();

  long readSFixed64() throws InvalidProtoDataException;

  int readSInt32() throws InvalidProtoDataException;

  long readSInt64();

  /**
   * With the raw List type the compiler checks no element types, so the caller must supply a list
   * whose elements can hold the boxed values that get added.
   */
  void readDoubleList(List target) throws InvalidProtoDataException;

  void readFloatList(List target) throws InvalidProtoDataException;

  void readUInt64List(List target) throws InvalidProtoDataException;

  void readInt64List(List target) throws InvalidProtoDataException;

  void readInt32List(List target) throws InvalidProtoDataException;

  void readFixed64List(List target) throws InvalidProtoDataException;

  void readFixed32List(List target) throws InvalidProtoDataException;

  void readBoolList(List target) throws InvalidProtoDataException;

  void readStringList(List target) throws IOException;

  void readMessageList(
      List target, ProtoSchema schema, ExtensionLookup extensionRegistry) throws IOException;

  void readGroupList(List target, ProtoSchema schema, ExtensionLookup extensionRegistry)
      throws IOException;

  void readBytesList(List target) throws IOException;

  void readUInt32List(List target) throws InvalidProtoDataException;

  void readEnumList(List target) throws InvalidProtoDataException;

  void readSFixed32List(List target) throws InvalidProtoDataException;

  void readSFixed64List(List target) throws IOException;

  void readSInt32List(List target) throws InvalidProtoDataException;

  void readSInt64List(List target) throws InvalidProtoDataException;

  /**
   * Unlike the other composite reads, readMap declares no IOException, so an implementation has to
   * handle or wrap any checked exception itself.
   */
  void readMap(
      Map target, MapEntryInfo.KeyType keyType, ExtensionLookup extensionRegistry);

  void readPackedInt32List(List target) throws InvalidProtoDataException;

  boolean isAtEnd() throws IOException;
}
