package gateway.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SessionTimestamps {
  private SessionTimestamps() {
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * A message holding a timestamp and a session timestamp.
   */
  public static final class SessionTimestamp extends
      GeneratedMessageLite<
          SessionTimestamp, SessionTimestamp.Builder> implements
      SessionTimestampOrBuilder {
    private SessionTimestamp() {
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    private Timestamp timestamp_;

    @Override
    public boolean hasTimestamp() {
      return timestamp_ != null;
    }

    @Override
    public Timestamp getTimestamp() {
      return timestamp_ == null ? Timestamp.getDefaultInstance() : timestamp_;
    }

    private void setTimestamp(Timestamp value) {
      value.getClass();
      timestamp_ = value;
    }

    private void mergeTimestamp(Timestamp value) {
      value.getClass();
      if (timestamp_ != null &&
          timestamp_ != Timestamp.getDefaultInstance()) {
        timestamp_ =
            Timestamp.newBuilder(timestamp_).mergeFrom(value).buildPartial();
      } else {
        timestamp_ = value;
      }
    }

    private void clearTimestamp() {
      timestamp_ = null;
    }

    public static final int SESSION_TIMESTAMP_FIELD_NUMBER = 2;
    private long sessionTimestamp_;

    @Override
    public long getSessionTimestamp() {
      return sessionTimestamp_;
    }

    private void setSessionTimestamp(long value) {
      sessionTimestamp_ = value;
    }

    private void clearSessionTimestamp() {
      sessionTimestamp_ = 0L;
    }

@Override
@java.lang.SuppressWarnings({"unchecked", "fallthrough"})
protected final java.lang.Object dynamicMethod(
    MethodToInvoke method,
    java.lang.Object arg0, java.lang.Object arg1) {
  switch (method) {
    case NEW_MUTABLE_INSTANCE: {
      return new gateway.v1.SessionTimestamps.SessionTimestamp();
    }
    case NEW_BUILDER: {
      return new gateway.v1.SessionTimestamps.SessionTimestamp.Builder();
    }
    case BUILD_MESSAGE_INFO: {
        Object[] objects = new java.lang.Object[] {
          "timestamp_",
          "sessionTimestamp_",
        };
        String info =
            "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\u0002";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
    }
    case GET_DEFAULT_INSTANCE: {
      return DEFAULT_INSTANCE;
    }
    case GET_PARSER: {
      com.google.protobuf.Parser<gateway.v1.SessionTimestamps.SessionTimestamp> parser = PARSER;
      if (parser == null) {
        synchronized (gateway.v1.SessionTimestamps.SessionTimestamp.class) {
          parser = PARSER;
          if (parser == null) {
            parser =
                new DefaultInstanceBasedParser<gateway.v1.SessionTimestamps.SessionTimestamp>(
                    DEFAULT_INSTANCE);
            PARSER = parser;
          }
        }
      }
      return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
  }
  throw new UnsupportedOperationException();
}

    private static final gateway.v1.SessionTimestamps.SessionTimestamp DEFAULT_INSTANCE;
    static {
      SessionTimestamp defaultInstance = new SessionTimestamp();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        SessionTimestamp.class, defaultInstance);
    }

    public static gateway.v1.SessionTimestamps.SessionTimestamp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(SessionTimestamp prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static SessionTimestamp parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static SessionTimestamp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SessionTimestamp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SessionTimestamp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SessionTimestamp parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SessionTimestamp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SessionTimestamp parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SessionTimestamp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SessionTimestamp parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SessionTimestamp parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SessionTimestamp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SessionTimestamp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    private static volatile Parser<SessionTimestamp> PARSER;

    public static Parser<SessionTimestamp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          gateway.v1.SessionTimestamps.SessionTimestamp, Builder> implements
        gateway.v1.SessionTimestamps.SessionTimestampOrBuilder {
      // Construct using gateway.v1.SessionTimestamps.SessionTimestamp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }

      @Override
      public Timestamp getTimestamp() {
        return instance.getTimestamp();
      }

      public Builder setTimestamp(Timestamp value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
      }

      public Builder setTimestamp(Timestamp.Builder builderForValue) {
        copyOnWrite();
        instance.setTimestamp(builderForValue.build());
        return this;
      }

      public Builder mergeTimestamp(Timestamp value) {
        copyOnWrite();
        instance.mergeTimestamp(value);
        return this;
      }

      public Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      @Override
      public long getSessionTimestamp() {
        return instance.getSessionTimestamp();
      }

      public Builder setSessionTimestamp(long value) {
        copyOnWrite();
        instance.setSessionTimestamp(value);
        return this;
      }

      public Builder clearSessionTimestamp() {
        copyOnWrite();
        instance.clearSessionTimestamp();
        return this;
      }
    }
  }

  public static interface SessionTimestampOrBuilder extends
      MessageLiteOrBuilder {
    long getSessionTimestamp();

    Timestamp getTimestamp();

    boolean hasTimestamp();
  }
}
