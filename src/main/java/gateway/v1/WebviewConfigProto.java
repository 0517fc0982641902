package gateway.v1;

import com.google.protobuf.AbstractMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class WebviewConfigProto {
  private WebviewConfigProto() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static final class WebviewConfig extends
      com.google.protobuf.GeneratedMessageLite<
          WebviewConfig, WebviewConfig.WebviewConfigBuilder> implements
      WebviewConfigOrBuilder {
    private WebviewConfig() {
      configurationToken_ = com.google.protobuf.ByteString.EMPTY;
      placementId_ = "";
      impressionOpportunityId_ = com.google.protobuf.ByteString.EMPTY;
    }
    // Bit 0 tracks whether webviewVersion_ has been set.
    private int bitField0_;
    public static final int CONFIGURATION_TOKEN_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString configurationToken_;
    /**
     * The configuration token.
     */
    public com.google.protobuf.ByteString getConfigurationToken() {
      return configurationToken_;
    }
    /**
     * The configuration token.
     * @param value A {@code com.google.protobuf.ByteString} to set configurationToken.
     */
    private void setConfigurationToken(com.google.protobuf.ByteString value) {
      value.getClass();
      configurationToken_ = value;
    }
    /**
     * The configuration token.
     */
    private void clearConfigurationToken() {  configurationToken_ = getDefaultInstance().getConfigurationToken();
  }

    public static final int PLACEMENT_ID_FIELD_NUMBER = 2;
    private java.lang.String placementId_;
    /**
     * The placement id.
     */
    public java.lang.String getPlacementId() {
      return placementId_;
    }
    /**
     * The placement id.
     */
    public com.google.protobuf.ByteString
        getPlacementIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(placementId_);
    }
    /**
     * The placement id.
     * @param value The placementId to set.
     */
    private void setPlacementId(
        java.lang.String value) {
      value.getClass();
  placementId_ = value;
    }
    /**
     * The placement id.
     */
    private void clearPlacementId() {

      placementId_ = getDefaultInstance().getPlacementId();
    }
    /**
     * The placement id.
     * @param value The bytes for placementId to set.
     */
    private void setPlacementIdBytes(
        com.google.protobuf.ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      placementId_ = value.toStringUtf8();
    }

    public static final int WEBVIEW_VERSION_FIELD_NUMBER = 9;
    private int webviewVersion_;
    /**
     * The version of the webview.
     *
     * optional int32 webview_version = 9;
     */
    public boolean hasWebviewVersion() {
      return (bitField0_ & 0x00000001) != 0;
    }
    /**
     * The version of the webview.
     *
     * optional int32 webview_version = 9;
     */
    public int getWebviewVersion() {
      return webviewVersion_;
    }
    /**
     * The version of the webview.
     * optional int32 webview_version = 9;
     * @param value The webviewVersion to set.
     */
    private void setWebviewVersion(int value) {
      bitField0_ |= 0x00000001;
      webviewVersion_ = value;
    }
    /**
     * The version of the webview.
     *
     * optional int32 webview_version = 9;
     */
    private void clearWebviewVersion() {
      bitField0_ = (bitField0_ & ~0x00000001);
      webviewVersion_ = 0;
    }

    public static final int IMPRESSION_OPPORTUNITY_ID_FIELD_NUMBER = 4;
    private com.google.protobuf.ByteString impressionOpportunityId_;
    /**
     * ID for the impression opportunity.
     */
    public com.google.protobuf.ByteString getImpressionOpportunityId() {
      return impressionOpportunityId_;
    }
    /**
     * ID for the impression opportunity.
     * @param value A {@code com.google.protobuf.ByteString} to set impressionOpportunityId.
     */
    private void setImpressionOpportunityId(com.google.protobuf.ByteString value) {
      value.getClass();
      impressionOpportunityId_ = value;
    }
    /**
     * ID for the impression opportunity.
     */
    private void clearImpressionOpportunityId() {  impressionOpportunityId_ = getDefaultInstance().getImpressionOpportunityId();
  }


@Override
@java.lang.SuppressWarnings({"unchecked", "fallthrough"})
protected final java.lang.Object dynamicMethod(
    MethodToInvoke method,
    java.lang.Object arg0, java.lang.Object arg1) {
  switch (method) {
    case NEW_MUTABLE_INSTANCE: {
      return new WebviewConfigProto.WebviewConfig();
    }
    case NEW_BUILDER: {
      return new WebviewConfigProto.WebviewConfig.WebviewConfigBuilder();
    }
    case BUILD_MESSAGE_INFO: {
        Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "configurationToken_",
          "placementId_",
          "impressionOpportunityId_",
          "webviewVersion_",
        };
        String info =
            "\0\u0004\0\u0001\u0001\t\u0004\0\0\0\u0001\n\u0002\u0208\u0004\n\t\u1004\0";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
    }
    case GET_DEFAULT_INSTANCE: {
      return DEFAULT_INSTANCE;
    }
    case GET_PARSER: {
      com.google.protobuf.Parser<WebviewConfigProto.WebviewConfig> parser = PARSER;
      if (parser == null) {
        synchronized (WebviewConfigProto.WebviewConfig.class) {
          parser = PARSER;
          if (parser == null) {
            parser =
                new DefaultInstanceBasedParser<WebviewConfigProto.WebviewConfig>(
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

    private static final WebviewConfigProto.WebviewConfig DEFAULT_INSTANCE;
    static {
      WebviewConfig defaultInstance = new WebviewConfig();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        WebviewConfig.class, defaultInstance);
    }

    public static WebviewConfigProto.WebviewConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static WebviewConfigBuilder  newBuilder() {
      return (WebviewConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static WebviewConfigBuilder  newBuilder(WebviewConfigProto.WebviewConfig prototype) {
      return (WebviewConfigBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(InputStream data)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(
        InputStream data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WebviewConfigProto.WebviewConfig parseDelimitedFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static WebviewConfigProto.WebviewConfig parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(com.google.protobuf.CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static WebviewConfigProto.WebviewConfig parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);

}
    public static WebviewConfigProto.WebviewConfig parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    private static volatile com.google.protobuf.Parser<WebviewConfig> PARSER;

    public static com.google.protobuf.Parser<WebviewConfig> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class WebviewConfigBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          WebviewConfigProto.WebviewConfig, WebviewConfigBuilder> implements
        WebviewConfigProto.WebviewConfigOrBuilder {
      // Construct using gateway.v1.WebviewConfigProto.WebviewConfig.newBuilder()
      private WebviewConfigBuilder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public com.google.protobuf.ByteString getConfigurationToken() {
        return instance.getConfigurationToken();
      }
      public WebviewConfigBuilder setConfigurationToken(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setConfigurationToken(value);
        return this;
      }
      public WebviewConfigBuilder clearConfigurationToken() { copyOnWrite();
  instance.clearConfigurationToken();
  return this;    }

      @Override
      public java.lang.String getPlacementId() {
        return instance.getPlacementId();
      }
      @Override
      public com.google.protobuf.ByteString
          getPlacementIdBytes() {
        return instance.getPlacementIdBytes();
      }
      public WebviewConfigBuilder setPlacementId(
          java.lang.String value) {
        copyOnWrite();
        instance.setPlacementId(value);
        return this;
      }
      public WebviewConfigBuilder clearPlacementId() {  copyOnWrite();
  instance.clearPlacementId();
  return this;    }
      /**
       * The placement id.
       * @param value The bytes for placementId to set.
       */
      public WebviewConfigBuilder setPlacementIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPlacementIdBytes(value);
        return this;
      }

      @Override
      public boolean hasWebviewVersion() {
        return instance.hasWebviewVersion();
      }
      @Override
      public int getWebviewVersion() {
        return instance.getWebviewVersion();
      }
      public  WebviewConfigBuilder setWebviewVersion(int value) {
        copyOnWrite();
        instance.setWebviewVersion(value);
        return this;
      }
      public WebviewConfigBuilder clearWebviewVersion() { copyOnWrite();
  instance.clearWebviewVersion();
  return this;    }

      @Override
      public com.google.protobuf.ByteString getImpressionOpportunityId() {
        return instance.getImpressionOpportunityId();
      }
      public WebviewConfigBuilder setImpressionOpportunityId(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setImpressionOpportunityId(value);
        return this;
      }
      public WebviewConfigBuilder clearImpressionOpportunityId() { copyOnWrite();
  instance.clearImpressionOpportunityId();
  return this;    }
    }
  }

  public static  interface WebviewConfigOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * The configuration token.
     */
    com.google.protobuf.ByteString getConfigurationToken();

    /**
     * The placement id.
     */
    java.lang.String getPlacementId();

    /**
     * The version of the webview.
     *
     * optional int32 webview_version = 9;
     */
    int getWebviewVersion();

    /**
     * ID for the impression opportunity.
     */
    com.google.protobuf.ByteString getImpressionOpportunityId();

    boolean hasWebviewVersion();

    /**
     * The placement id.
     */
    com.google.protobuf.ByteString
        getPlacementIdBytes();
  }


}
