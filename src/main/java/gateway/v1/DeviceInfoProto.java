package gateway.v1;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DeviceInfoProto {
  private DeviceInfoProto() {}

  /**
   * Static and dynamic device info.
   */
  public static final class DeviceInfo2 extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceInfo2, DeviceInfo2.DeviceInfoBuilder> implements
      DeviceInfoOrBuilder {
    private DeviceInfo2() {
    }

    public static final int STATIC_DEVICE_INFO_FIELD_NUMBER = 1;
    private gateway.v1.StaticDeviceInfoProto.AdRequestInfo
        staticDeviceInfo_ = null;
    public boolean hasStaticDeviceInfo() {
      return staticDeviceInfo_ != null;
    }
    public gateway.v1.StaticDeviceInfoProto.AdRequestInfo
        getStaticDeviceInfo() {
      return staticDeviceInfo_ == null ? gateway.v1.StaticDeviceInfoProto.AdRequestInfo.getDefaultInstance() : staticDeviceInfo_;
    }

    private void setStaticDeviceInfo(gateway.v1.StaticDeviceInfoProto.AdRequestInfo value) {
      value.getClass();
  this.staticDeviceInfo_ = value;
    }

    private void mergeStaticDeviceInfo(gateway.v1.StaticDeviceInfoProto.AdRequestInfo value) {
      value.getClass();
      if (staticDeviceInfo_ != null &&
          staticDeviceInfo_ != gateway.v1.StaticDeviceInfoProto.AdRequestInfo.getDefaultInstance()) {
        staticDeviceInfo_ =
            gateway.v1.StaticDeviceInfoProto.AdRequestInfo.newBuilder(staticDeviceInfo_).mergeFrom(value).buildPartial();
      } else {
        staticDeviceInfo_ = value;
      }
    }

    private void clearStaticDeviceInfo() {  staticDeviceInfo_ = null;
  }

    public static final int DYNAMIC_DEVICE_INFO_FIELD_NUMBER = 2;
    private gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo
        dynamicDeviceInfo_ = null;
    public boolean hasDynamicDeviceInfo() {
      return dynamicDeviceInfo_ != null;
    }
    public gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo
        getDynamicDeviceInfo() {
      return dynamicDeviceInfo_ == null ? gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo.getDefaultInstance() : dynamicDeviceInfo_;
    }

    private void setDynamicDeviceInfo(gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo value) {
      value.getClass();
  this.dynamicDeviceInfo_ = value;
    }

    private void mergeDynamicDeviceInfo(gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo value) {
      value.getClass();
      if (dynamicDeviceInfo_ != null &&
          dynamicDeviceInfo_ != gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo.getDefaultInstance()) {
        dynamicDeviceInfo_ =
            gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo.newBuilder(dynamicDeviceInfo_).mergeFrom(value).buildPartial();
      } else {
        dynamicDeviceInfo_ = value;
      }
    }

    private void clearDynamicDeviceInfo() {  dynamicDeviceInfo_ = null;
  }


@Override
@java.lang.SuppressWarnings({"unchecked", "fallthrough"})
protected final java.lang.Object dynamicMethod(
    MethodToInvoke method,
    java.lang.Object arg0, java.lang.Object arg1) {
  switch (method) {
    case NEW_MUTABLE_INSTANCE: {
      return new DeviceInfoProto.DeviceInfo2();
    }
    case NEW_BUILDER: {
      return new DeviceInfoProto.DeviceInfo2.DeviceInfoBuilder();
    }
    case BUILD_MESSAGE_INFO: {
        Object[] objects = new java.lang.Object[] {
          "staticDeviceInfo_",
          "dynamicDeviceInfo_",
        };
        String info =
            "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\t\u0002\t";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
    }
    case GET_DEFAULT_INSTANCE: {
      return DEFAULT_INSTANCE;
    }
    case GET_PARSER: {
      com.google.protobuf.Parser<DeviceInfoProto.DeviceInfo2> parser = PARSER;
      if (parser == null) {
        synchronized (DeviceInfoProto.DeviceInfo2.class) {
          parser = PARSER;
          if (parser == null) {
            parser =
                new DefaultInstanceBasedParser<DeviceInfoProto.DeviceInfo2>(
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

    private static final DeviceInfoProto.DeviceInfo2 DEFAULT_INSTANCE;
    static {
      DeviceInfo2 defaultInstance = new DeviceInfo2();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        DeviceInfo2.class, defaultInstance);
    }

    public static DeviceInfoProto.DeviceInfo2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static DeviceInfoBuilder  newBuilder() {
      return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static DeviceInfoBuilder  newBuilder(DeviceInfoProto.DeviceInfo2 prototype) {
      return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(InputStream data)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(
        InputStream data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceInfoProto.DeviceInfo2 parseDelimitedFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceInfoProto.DeviceInfo2 parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(com.google.protobuf.CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceInfoProto.DeviceInfo2 parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);

}
    public static DeviceInfoProto.DeviceInfo2 parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    private static volatile com.google.protobuf.Parser<DeviceInfo2> PARSER;

    public static com.google.protobuf.Parser<DeviceInfo2> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class DeviceInfoBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeviceInfoProto.DeviceInfo2, DeviceInfoBuilder> implements
        DeviceInfoProto.DeviceInfoOrBuilder {
      // Construct using gateway.v1.DeviceInfoProto.DeviceInfo2.newBuilder()
      private DeviceInfoBuilder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasStaticDeviceInfo() {
        return instance.hasStaticDeviceInfo();
      }
      @Override
      public gateway.v1.StaticDeviceInfoProto.AdRequestInfo
          getStaticDeviceInfo() {
        return instance.getStaticDeviceInfo();
      }
      public DeviceInfoBuilder setStaticDeviceInfo(gateway.v1.StaticDeviceInfoProto.AdRequestInfo value) {
        copyOnWrite();
        instance.setStaticDeviceInfo(value);
        return this;
      }

      public DeviceInfoBuilder mergeStaticDeviceInfo(gateway.v1.StaticDeviceInfoProto.AdRequestInfo value) {
        copyOnWrite();
        instance.mergeStaticDeviceInfo(value);
        return this;
      }

      public DeviceInfoBuilder setStaticDeviceInfo(
          gateway.v1.StaticDeviceInfoProto.AdRequestInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setStaticDeviceInfo(builderForValue.build());
        return this;
      }

      public DeviceInfoBuilder clearStaticDeviceInfo() { copyOnWrite();
  instance.clearStaticDeviceInfo();
  return this;    }

      @Override
      public boolean hasDynamicDeviceInfo() {
        return instance.hasDynamicDeviceInfo();
      }
      @Override
      public gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo
          getDynamicDeviceInfo() {
        return instance.getDynamicDeviceInfo();
      }
      public DeviceInfoBuilder setDynamicDeviceInfo(gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo value) {
        copyOnWrite();
        instance.setDynamicDeviceInfo(value);
        return this;
      }

      public DeviceInfoBuilder mergeDynamicDeviceInfo(gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo value) {
        copyOnWrite();
        instance.mergeDynamicDeviceInfo(value);
        return this;
      }

      public DeviceInfoBuilder setDynamicDeviceInfo(
          gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setDynamicDeviceInfo(builderForValue.build());
        return this;
      }

      public DeviceInfoBuilder clearDynamicDeviceInfo() { copyOnWrite();
  instance.clearDynamicDeviceInfo();
  return this;    }
    }
  }

  public static  interface DeviceInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasStaticDeviceInfo();

    gateway.v1.DynamicDeviceInfoProto.DynamicDeviceInfo getDynamicDeviceInfo();

    boolean hasDynamicDeviceInfo();

    gateway.v1.StaticDeviceInfoProto.AdRequestInfo getStaticDeviceInfo();
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

}
