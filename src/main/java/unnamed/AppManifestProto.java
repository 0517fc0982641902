package unnamed;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppManifestProto {

    private AppManifestProto() {
    }

    public static void registerExtensions(
            com.google.protobuf.ExtensionRegistryLite registry
    ) {
    }

    public interface AppManifestOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>int32 version = 1;</code>
         *
         * @return The version.
         */
        int getVersion();

        /**
         * <code>string entry_point = 2;</code>
         *
         * @return The entryPoint.
         */
        String getEntryPoint();

        /**
         * <code>string entry_point = 2;</code>
         *
         * @return The bytes for entryPoint.
         */
        com.google.protobuf.ByteString
        getEntryPointBytes();

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @return A list containing the additionalFiles.
         */
        List<String>
        getAdditionalFilesList();

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @return The count of additionalFiles.
         */
        int getAdditionalFilesCount();

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @param index The index of the element to return.
         * @return The additionalFiles at the given index.
         */
        String getAdditionalFiles(int index);

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the additionalFiles at the given index.
         */
        com.google.protobuf.ByteString
        getAdditionalFilesBytes(int index);
    }

    public static final class AppManifest extends
            com.google.protobuf.GeneratedMessageLite<
                    AppManifest, AppManifest.Builder> implements
            AppManifestOrBuilder {
        public static final int VERSION_FIELD_NUMBER = 1;
        public static final int ENTRY_POINT_FIELD_NUMBER = 2;
        public static final int ADDITIONAL_FILES_FIELD_NUMBER = 3;
        private static final AppManifest DEFAULT_INSTANCE;
        private static volatile com.google.protobuf.Parser<AppManifest> PARSER;

        static {
            AppManifest defaultInstance = new AppManifest();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    AppManifest.class, defaultInstance);
        }

        private int version_;
        private String entryPoint_;
        private com.google.protobuf.Internal.ProtobufList<String> additionalFiles_;

        private AppManifest() {
            entryPoint_ = "";
            additionalFiles_ = emptyProtobufList();
        }

        /**
         * <code>int32 version = 1;</code>
         *
         * @return The version.
         */
        @Override
        public int getVersion() {
            return version_;
        }

        /**
         * <code>int32 version = 1;</code>
         *
         * @param value The version to set.
         */
        private void setVersion(int value) {

            version_ = value;
        }

        /**
         * <code>int32 version = 1;</code>
         */
        private void clearVersion() {

            version_ = 0;
        }

        /**
         * <code>string entry_point = 2;</code>
         *
         * @return The entryPoint.
         */
        @Override
        public String getEntryPoint() {
            return entryPoint_;
        }

        /**
         * <code>string entry_point = 2;</code>
         *
         * @return The bytes for entryPoint.
         */
        @Override
        public com.google.protobuf.ByteString
        getEntryPointBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(entryPoint_);
        }

        /**
         * <code>string entry_point = 2;</code>
         *
         * @param value The entryPoint to set.
         */
        private void setEntryPoint(
                String value) {
            value.getClass();

            entryPoint_ = value;
        }

        /**
         * <code>string entry_point = 2;</code>
         */
        private void clearEntryPoint() {

            entryPoint_ = getDefaultInstance().getEntryPoint();
        }

        /**
         * <code>string entry_point = 2;</code>
         *
         * @param value The bytes for entryPoint to set.
         */
        private void setEntryPointBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            entryPoint_ = value.toStringUtf8();

        }

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @return A list containing the additionalFiles.
         */
        @Override
        public List<String>
        getAdditionalFilesList() {
            return additionalFiles_;
        }

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @return The count of additionalFiles.
         */
        @Override
        public int getAdditionalFilesCount() {
            return additionalFiles_.size();
        }

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @param index The index of the element to return.
         * @return The additionalFiles at the given index.
         */
        @Override
        public String getAdditionalFiles(int index) {
            return additionalFiles_.get(index);
        }

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the additionalFiles at the given index.
         */
        @Override
        public com.google.protobuf.ByteString getAdditionalFilesBytes(int index) {
            return com.google.protobuf.ByteString.copyFromUtf8(
                    additionalFiles_.get(index));
        }

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @param index The index to set the value at.
         * @param value The additionalFiles to set.
         */
        private void setAdditionalFiles(
                int index, String value) {
            value.getClass();
            ensureAdditionalFilesIsMutable();
            additionalFiles_.set(index, value);
        }

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @param value The additionalFiles to add.
         */
        private void addAdditionalFiles(
                String value) {
            value.getClass();
            ensureAdditionalFilesIsMutable();
            additionalFiles_.add(value);
        }

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @param values The additionalFiles to add.
         */
        private void addAllAdditionalFiles(
                Iterable<String> values) {
            ensureAdditionalFilesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, additionalFiles_);
        }

        /**
         * <code>repeated string additional_files = 3;</code>
         */
        private void clearAdditionalFiles() {
            additionalFiles_ = emptyProtobufList();
        }

        /**
         * <code>repeated string additional_files = 3;</code>
         *
         * @param value The bytes of the additionalFiles to add.
         */
        private void addAdditionalFilesBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            ensureAdditionalFilesIsMutable();
            additionalFiles_.add(value.toStringUtf8());
        }

        private void ensureAdditionalFilesIsMutable() {
            com.google.protobuf.Internal.ProtobufList<String> tmp = additionalFiles_;
            if (!tmp.isModifiable()) {
                additionalFiles_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        public static AppManifest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<AppManifest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        AppManifest, Builder> implements
                AppManifestOrBuilder {
            // Construct using unnamed.AppManifestProto.AppManifest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>int32 version = 1;</code>
             *
             * @return The version.
             */
            @Override
            public int getVersion() {
                return instance.getVersion();
            }

            /**
             * <code>int32 version = 1;</code>
             *
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(int value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }

            /**
             * <code>int32 version = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }

            /**
             * <code>string entry_point = 2;</code>
             *
             * @return The entryPoint.
             */
            @Override
            public String getEntryPoint() {
                return instance.getEntryPoint();
            }

            /**
             * <code>string entry_point = 2;</code>
             *
             * @return The bytes for entryPoint.
             */
            @Override
            public com.google.protobuf.ByteString
            getEntryPointBytes() {
                return instance.getEntryPointBytes();
            }

            /**
             * <code>string entry_point = 2;</code>
             *
             * @param value The entryPoint to set.
             * @return This builder for chaining.
             */
            public Builder setEntryPoint(
                    String value) {
                copyOnWrite();
                instance.setEntryPoint(value);
                return this;
            }

            /**
             * <code>string entry_point = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearEntryPoint() {
                copyOnWrite();
                instance.clearEntryPoint();
                return this;
            }

            /**
             * <code>string entry_point = 2;</code>
             *
             * @param value The bytes for entryPoint to set.
             * @return This builder for chaining.
             */
            public Builder setEntryPointBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setEntryPointBytes(value);
                return this;
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @return A list containing the additionalFiles.
             */
            @Override
            public List<String>
            getAdditionalFilesList() {
                return Collections.unmodifiableList(
                        instance.getAdditionalFilesList());
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @return The count of additionalFiles.
             */
            @Override
            public int getAdditionalFilesCount() {
                return instance.getAdditionalFilesCount();
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @param index The index of the element to return.
             * @return The additionalFiles at the given index.
             */
            @Override
            public String getAdditionalFiles(int index) {
                return instance.getAdditionalFiles(index);
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @param index The index of the value to return.
             * @return The bytes of the additionalFiles at the given index.
             */
            @Override
            public com.google.protobuf.ByteString getAdditionalFilesBytes(int index) {
                return instance.getAdditionalFilesBytes(index);
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @param index The index to set the value at.
             * @param value The additionalFiles to set.
             * @return This builder for chaining.
             */
            public Builder setAdditionalFiles(
                    int index, String value) {
                copyOnWrite();
                instance.setAdditionalFiles(index, value);
                return this;
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @param value The additionalFiles to add.
             * @return This builder for chaining.
             */
            public Builder addAdditionalFiles(
                    String value) {
                copyOnWrite();
                instance.addAdditionalFiles(value);
                return this;
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @param values The additionalFiles to add.
             * @return This builder for chaining.
             */
            public Builder addAllAdditionalFiles(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllAdditionalFiles(values);
                return this;
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearAdditionalFiles() {
                copyOnWrite();
                instance.clearAdditionalFiles();
                return this;
            }

            /**
             * <code>repeated string additional_files = 3;</code>
             *
             * @param value The bytes of the additionalFiles to add.
             * @return This builder for chaining.
             */
            public Builder addAdditionalFilesBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.addAdditionalFilesBytes(value);
                return this;
            }
        }

        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppManifest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "version_",
                            "entryPoint_",
                            "additionalFiles_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0004" +
                                    "\u0002\u0208\u0003\u021a";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<AppManifest> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppManifest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<>(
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

        public static AppManifest parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppManifest parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppManifest parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppManifest parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppManifest parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppManifest parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppManifest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppManifest parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppManifest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppManifest parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppManifest parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppManifest parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AppManifest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }
}
