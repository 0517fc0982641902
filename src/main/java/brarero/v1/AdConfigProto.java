package brarero.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class AdConfigProto {
   private AdConfigProto() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
   }

   public static final class AdConfig2
   extends GeneratedMessageLite<AdConfig2, AdConfigBuilder>
   implements AdConfigOrBuilder {
      public static final int AD_DATA_FIELD_NUMBER = 1;
      private ByteString adData_;
      public static final int AD_DATA_VERSION_FIELD_NUMBER = 2;
      private int adDataVersion_;
      public static final int CONFIGURATION_TOKEN_FIELD_NUMBER = 3;
      private ByteString configurationToken_;
      private static final AdConfig2 DEFAULT_INSTANCE;
      private static volatile Parser<AdConfig2> PARSER;

      static {
         DEFAULT_INSTANCE = new AdConfig2();
         GeneratedMessageLite.registerDefaultInstance(AdConfig2.class, DEFAULT_INSTANCE);
      }

      private AdConfig2() {
         this.adData_ = ByteString.EMPTY;
         this.configurationToken_ = ByteString.EMPTY;
      }

      private void clearAdData() {
         this.adData_ = AdConfig2.getDefaultInstance().getAdData();
      }

      private void clearAdDataVersion() {
         this.adDataVersion_ = 0;
      }

      private void clearConfigurationToken() {
         this.configurationToken_ = AdConfig2.getDefaultInstance().getConfigurationToken();
      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         switch (method) {
            default: {
               throw new UnsupportedOperationException();
            }
            case BUILD_MESSAGE_INFO: {
               Object[] objects = new Object[]{"adData_", "adDataVersion_", "configurationToken_"};
               return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\n\u0002\u0004\u0003\n", objects);
            }
            case GET_DEFAULT_INSTANCE: {
               return DEFAULT_INSTANCE;
            }
            case NEW_MUTABLE_INSTANCE: {
               return new AdConfig2();
            }
            case NEW_BUILDER: {
               return new AdConfigBuilder();
            }
            case GET_PARSER: {
               // double-checked lazy creation of the shared parser
               Parser<AdConfig2> parser = PARSER;
               if (parser == null) {
                  synchronized (AdConfig2.class) {
                     parser = PARSER;
                     if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<AdConfig2>(DEFAULT_INSTANCE);
                        PARSER = parser;
                     }
                  }
               }
               return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
               return (byte)1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
               return null;
            }
         }
      }

      public static AdConfig2 getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static AdConfigBuilder newBuilder() {
         return (AdConfigBuilder)DEFAULT_INSTANCE.createBuilder();
      }

      public static AdConfigBuilder newBuilder(AdConfig2 adConfig2) {
         return (AdConfigBuilder)DEFAULT_INSTANCE.createBuilder(adConfig2);
      }

      public static AdConfig2 parseDelimitedFrom(InputStream inputStream) throws IOException {
         return (AdConfig2)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
      }

      public static AdConfig2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
         return (AdConfig2)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
      }

      public static AdConfig2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
      }

      public static AdConfig2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
      }

      public static AdConfig2 parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
      }

      public static AdConfig2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
      }

      public static AdConfig2 parseFrom(CodedInputStream codedInputStream) throws IOException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
      }

      public static AdConfig2 parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
      }

      public static AdConfig2 parseFrom(InputStream inputStream) throws IOException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
      }

      public static AdConfig2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
      }

      public static AdConfig2 parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
      }

      public static AdConfig2 parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
         return (AdConfig2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
      }

      public static Parser<AdConfig2> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      private void setAdData(ByteString byteString) {
         if (byteString == null) throw new NullPointerException();
         this.adData_ = byteString;
      }

      private void setAdDataVersion(int n) {
         this.adDataVersion_ = n;
      }

      private void setConfigurationToken(ByteString byteString) {
         if (byteString == null) throw new NullPointerException();
         this.configurationToken_ = byteString;
      }

      @Override
      public ByteString getAdData() {
         return this.adData_;
      }

      @Override
      public int getAdDataVersion() {
         return this.adDataVersion_;
      }

      @Override
      public ByteString getConfigurationToken() {
         return this.configurationToken_;
      }

      public static final class AdConfigBuilder
      extends GeneratedMessageLite.Builder<AdConfig2, AdConfigBuilder>
      implements AdConfigOrBuilder {
         private AdConfigBuilder() {
            super(DEFAULT_INSTANCE);
         }

         public AdConfigBuilder clearAdData() {
            this.copyOnWrite();
            ((AdConfig2)this.instance).clearAdData();
            return this;
         }

         public AdConfigBuilder clearAdDataVersion() {
            this.copyOnWrite();
            ((AdConfig2)this.instance).clearAdDataVersion();
            return this;
         }

         public AdConfigBuilder clearConfigurationToken() {
            this.copyOnWrite();
            ((AdConfig2)this.instance).clearConfigurationToken();
            return this;
         }

         @Override
         public ByteString getAdData() {
            return ((AdConfig2)this.instance).getAdData();
         }

         @Override
         public int getAdDataVersion() {
            return ((AdConfig2)this.instance).getAdDataVersion();
         }

         @Override
         public ByteString getConfigurationToken() {
            return ((AdConfig2)this.instance).getConfigurationToken();
         }

         public AdConfigBuilder setAdData(ByteString byteString) {
            this.copyOnWrite();
            ((AdConfig2)this.instance).setAdData(byteString);
            return this;
         }

         public AdConfigBuilder setAdDataVersion(int n) {
            this.copyOnWrite();
            ((AdConfig2)this.instance).setAdDataVersion(n);
            return this;
         }

         public AdConfigBuilder setConfigurationToken(ByteString byteString) {
            this.copyOnWrite();
            ((AdConfig2)this.instance).setConfigurationToken(byteString);
            return this;
         }
      }

   }

   public static interface AdConfigOrBuilder
   extends MessageLiteOrBuilder {
      public ByteString getAdData();

      public int getAdDataVersion();

      public ByteString getConfigurationToken();
   }

}
