package com.bravero.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class HeaderProto {

   public interface HeaderOrBuilder extends MessageOrBuilder {
   }

   public static final class Header extends GeneratedMessage implements HeaderOrBuilder {

      public static Parser<HeaderProto.Header> PARSER = new com.google.protobuf.AbstractParser() {

         public HeaderProto.Header parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new HeaderProto.Header(input, extensionRegistry);
         }
      };
      private static final HeaderProto.Header defaultInstance = new HeaderProto.Header(true);
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private int bitField0;
      private int version;
      private final UnknownFieldSet unknownFields;
      private long sequence;
      private HeaderProto.Header.Type2 type;
      private HeaderProto.Header.Request request;
      private HeaderProto.Header.Response response;

      static {
         defaultInstance.initFields();
      }

      @Override
      protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
         return this.newBuilder(parent);
      }

      private Header(GeneratedMessage.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.unknownFields = builder.getUnknownFields();
      }

      private Header(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.unknownFields = UnknownFieldSet.getDefaultInstance();
      }

      public static HeaderProto.Header getDefaultInstance() {
         return defaultInstance;
      }

      public HeaderProto.Header getDefaultInstanceForType() {
         return defaultInstance;
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private Header(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.initFields();
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while(!done) {
               // wire tag: field number << 3 | wire type
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.bitField0 |= 1;
                  this.version = input.readUInt32();
                  break;
               case 16:
                  this.bitField0 |= 2;
                  this.sequence = input.readUInt64();
                  break;
               case 24: {
                  int rawValue = input.readEnum();
                  HeaderProto.Header.Type2 value = HeaderProto.Header.Type2.valueOf(rawValue);
                  if(value == null) {
                     unknownFields.mergeVarintField(3, rawValue);
                  } else {
                     this.bitField0 |= 4;
                     this.type = value;
                  }
                  break;
               }
               case 34: {
                  HeaderProto.Header.Request.RequestBuilder subBuilder1 = null;
                  if((this.bitField0 & 8) == 8) {
                     subBuilder1 = this.request.toBuilder();
                  }

                  this.request = input.readMessage(HeaderProto.Header.Request.PARSER, extensionRegistry);
                  if(subBuilder1 != null) {
                     subBuilder1.mergeFrom(this.request);
                     this.request = subBuilder1.buildPartial();
                  }

                  this.bitField0 |= 8;
                  break;
               }
               case 42: {
                  HeaderProto.Header.Response.ResponseBuilder subBuilder = null;
                  if((this.bitField0 & 16) == 16) {
                     subBuilder = this.response.toBuilder();
                  }

                  this.response = input.readMessage(HeaderProto.Header.Response.PARSER, extensionRegistry);
                  if(subBuilder != null) {
                     subBuilder.mergeFrom(this.response);
                     this.response = subBuilder.buildPartial();
                  }

                  this.bitField0 |= 16;
                  break;
               }
               default:
                  if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
         }

      }

      @Override
      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
         return HeaderProto.headerFieldAccessorTable.ensureFieldAccessorsInitialized(HeaderProto.Header.class, HeaderProto.Header.HeaderBuilder.class);
      }

      @Override
      public Parser<HeaderProto.Header> getParserForType() {
         return PARSER;
      }

      public boolean hasVersion() {
         return (this.bitField0 & 1) == 1;
      }

      public int getVersion() {
         return this.version;
      }

      public boolean hasSequence() {
         return (this.bitField0 & 2) == 2;
      }

      public long getSequence() {
         return this.sequence;
      }

      public boolean hasType() {
         return (this.bitField0 & 4) == 4;
      }

      public HeaderProto.Header.Type2 getType() {
         return this.type;
      }

      public boolean hasRequest() {
         return (this.bitField0 & 8) == 8;
      }

      public HeaderProto.Header.Request getRequest() {
         return this.request;
      }

      public boolean hasResponse() {
         return (this.bitField0 & 16) == 16;
      }

      public HeaderProto.Header.Response getResponse() {
         return this.response;
      }

      private void initFields() {
         this.version = 0;
         this.sequence = 0L;
         this.type = HeaderProto.Header.Type2.kRequest;
         this.request = HeaderProto.Header.Request.getDefaultInstance();
         this.response = HeaderProto.Header.Response.getDefaultInstance();
      }

      @Override
      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if(isInitialized == 1) {
            return true;
         } else if(isInitialized == 0) {
            return false;
         } else if(!this.hasVersion()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if(!this.hasSequence()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if(!this.hasType()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if(this.hasRequest() && !this.getRequest().isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.version);
         }

         if((this.bitField0 & 2) == 2) {
            output.writeUInt64(2, this.sequence);
         }

         if((this.bitField0 & 4) == 4) {
            output.writeEnum(3, this.type.getNumber());
         }

         if((this.bitField0 & 8) == 8) {
            output.writeMessage(4, this.request);
         }

         if((this.bitField0 & 16) == 16) {
            output.writeMessage(5, this.response);
         }

         this.getUnknownFields().writeTo(output);
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;
            if((this.bitField0 & 1) == 1) {
               size += CodedOutputStream.computeUInt32Size(1, this.version);
            }

            if((this.bitField0 & 2) == 2) {
               size += CodedOutputStream.computeUInt64Size(2, this.sequence);
            }

            if((this.bitField0 & 4) == 4) {
               size += CodedOutputStream.computeEnumSize(3, this.type.getNumber());
            }

            if((this.bitField0 & 8) == 8) {
               size += CodedOutputStream.computeMessageSize(4, this.request);
            }

            if((this.bitField0 & 16) == 16) {
               size += CodedOutputStream.computeMessageSize(5, this.response);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      public static HeaderProto.Header parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static HeaderProto.Header.HeaderBuilder newBuilder() {
         return HeaderProto.Header.HeaderBuilder.create();
      }

      public HeaderProto.Header.HeaderBuilder newBuilderForType() {
         return newBuilder();
      }

      public static HeaderProto.Header.HeaderBuilder newBuilder(HeaderProto.Header prototype) {
         return newBuilder().mergeFrom(prototype);
      }

      public HeaderProto.Header.HeaderBuilder toBuilder() {
         return newBuilder(this);
      }

      protected HeaderProto.Header.HeaderBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
         return new HeaderProto.Header.HeaderBuilder(parent);
      }

      public static final class HeaderBuilder extends GeneratedMessage.Builder<HeaderProto.Header.HeaderBuilder> implements HeaderProto.HeaderOrBuilder {

         @Override
         public HeaderProto.Header.HeaderBuilder clone() {
            return this.copy();
         }

         @Override
         protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return HeaderProto.headerFieldAccessorTable.ensureFieldAccessorsInitialized(HeaderProto.Header.class, HeaderProto.Header.HeaderBuilder.class);
         }

         public HeaderProto.Header.HeaderBuilder mergeFrom(HeaderProto.Header other) {
            if(other != HeaderProto.Header.getDefaultInstance()) {
               if(other.hasVersion()) {
                  this.setVersion(other.getVersion());
               }

               if(other.hasSequence()) {
                  this.setSequence(other.getSequence());
               }

               if(other.hasType()) {
                  this.setType(other.getType());
               }

               if(other.hasRequest()) {
                  this.setRequest(other.getRequest());
               }

               if(other.hasResponse()) {
                  this.setResponse(other.getResponse());
               }

               this.mergeUnknownFields(other.getUnknownFields());
            }

            return this;
         }

         private int bitField0;
         private int version;
         private long sequence;
         private HeaderProto.Header.Type2 type;
         private HeaderProto.Header.Request request;
         private SingleFieldBuilder<HeaderProto.Header.Request, HeaderProto.Header.Request.RequestBuilder, HeaderProto.Header.RequestOrBuilder> requestBuilder;
         private HeaderProto.Header.Response response;
         private SingleFieldBuilder<HeaderProto.Header.Response, HeaderProto.Header.Response.ResponseBuilder, HeaderProto.Header.ResponseOrBuilder> responseBuilder;

         private HeaderBuilder() {
            this.type = HeaderProto.Header.Type2.kRequest;
            this.request = HeaderProto.Header.Request.getDefaultInstance();
            this.response = HeaderProto.Header.Response.getDefaultInstance();
            this.maybeForceBuilderInitialization();
         }

         private HeaderBuilder(GeneratedMessage.BuilderParent parent) {
            super(parent);
            this.type = HeaderProto.Header.Type2.kRequest;
            this.request = HeaderProto.Header.Request.getDefaultInstance();
            this.response = HeaderProto.Header.Response.getDefaultInstance();
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if(Header.alwaysUseFieldBuilders) {
               this.getRequestFieldBuilder();
               this.getResponseFieldBuilder();
            }

         }

         private static HeaderProto.Header.HeaderBuilder create() {
            return new HeaderProto.Header.HeaderBuilder();
         }

         public HeaderProto.Header.HeaderBuilder copy() {
            return create().mergeFrom(this.buildPartial());
         }

         @Override
         public Descriptors.Descriptor getDescriptorForType() {
            return HeaderProto.headerDescriptor;
         }

         public HeaderProto.Header getDefaultInstanceForType() {
            return HeaderProto.Header.getDefaultInstance();
         }

         public HeaderProto.Header build() {
            HeaderProto.Header result = this.buildPartial();
            if(!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public HeaderProto.Header buildPartial() {
            HeaderProto.Header result = new HeaderProto.Header(this);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if((from_bitField0_ & 1) == 1) {
               to_bitField0_ |= 1;
            }

            result.version = this.version;
            if((from_bitField0_ & 2) == 2) {
               to_bitField0_ |= 2;
            }

            result.sequence = this.sequence;
            if((from_bitField0_ & 4) == 4) {
               to_bitField0_ |= 4;
            }

            result.type = this.type;
            if((from_bitField0_ & 8) == 8) {
               to_bitField0_ |= 8;
            }

            if(this.requestBuilder == null) {
               result.request = this.request;
            } else {
               result.request = this.requestBuilder.build();
            }

            if((from_bitField0_ & 16) == 16) {
               to_bitField0_ |= 16;
            }

            if(this.responseBuilder == null) {
               result.response = this.response;
            } else {
               result.response = this.responseBuilder.build();
            }

            result.bitField0 = to_bitField0_;
            this.onBuilt();
            return result;
         }

         public HeaderProto.Header.HeaderBuilder mergeFrom(Message other) {
            HeaderProto.Header.HeaderBuilder builder = this;
            if(other instanceof HeaderProto.Header) {
               builder = this.mergeFrom((HeaderProto.Header)other);
            } else {
               super.mergeFrom(other);
            }

            return builder;
         }

         @Override
         public final boolean isInitialized() {
            return this.hasVersion() && this.hasSequence() && this.hasType() && (!this.hasRequest() || this.getRequest().isInitialized());
         }

         public HeaderProto.Header.HeaderBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            HeaderProto.Header parsedMessage = null;
            try {
               parsedMessage = HeaderProto.Header.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               // keep whatever was parsed before the failure
               parsedMessage = (HeaderProto.Header)e.getUnfinishedMessage();
               throw e;
            } finally {
               if(parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }
            }

            return this;
         }

         public boolean hasVersion() {
            return (this.bitField0 & 1) == 1;
         }

         public HeaderProto.Header.HeaderBuilder setVersion(int value) {
            this.bitField0 |= 1;
            this.version = value;
            this.onChanged();
            return this;
         }

         public boolean hasSequence() {
            return (this.bitField0 & 2) == 2;
         }

         public HeaderProto.Header.HeaderBuilder setSequence(long value) {
            this.bitField0 |= 2;
            this.sequence = value;
            this.onChanged();
            return this;
         }

         public boolean hasType() {
            return (this.bitField0 & 4) == 4;
         }

         public HeaderProto.Header.HeaderBuilder setType(HeaderProto.Header.Type2 value) {
            if(value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0 |= 4;
               this.type = value;
               this.onChanged();
               return this;
            }
         }

         public boolean hasRequest() {
            return (this.bitField0 & 8) == 8;
         }

         public HeaderProto.Header.Request getRequest() {
            return this.requestBuilder == null?this.request:this.requestBuilder.getMessage();
         }

         public HeaderProto.Header.HeaderBuilder setRequest(HeaderProto.Header.Request.RequestBuilder builderForValue) {
            if(this.requestBuilder == null) {
               this.request = builderForValue.build();
               this.onChanged();
            } else {
               this.requestBuilder.setMessage(builderForValue.build());
            }

            this.bitField0 |= 8;
            return this;
         }

         // merges into an already set request instead of replacing it
         public HeaderProto.Header.HeaderBuilder setRequest(HeaderProto.Header.Request value) {
            if(this.requestBuilder == null) {
               if((this.bitField0 & 8) == 8 && this.request != HeaderProto.Header.Request.getDefaultInstance()) {
                  this.request = HeaderProto.Header.Request.newBuilder(this.request).mergeFrom(value).buildPartial();
               } else {
                  this.request = value;
               }

               this.onChanged();
            } else {
               this.requestBuilder.mergeFrom(value);
            }

            this.bitField0 |= 8;
            return this;
         }

         private SingleFieldBuilder<HeaderProto.Header.Request, HeaderProto.Header.Request.RequestBuilder, HeaderProto.Header.RequestOrBuilder> getRequestFieldBuilder() {
            if(this.requestBuilder == null) {
               this.requestBuilder = new SingleFieldBuilder(this.getRequest(), this.getParentForChildren(), this.isClean());
               this.request = null;
            }

            return this.requestBuilder;
         }

         public HeaderProto.Header.Response getResponse() {
            return this.responseBuilder == null?this.response:this.responseBuilder.getMessage();
         }

         // merges into an already set response instead of replacing it
         public HeaderProto.Header.HeaderBuilder setResponse(HeaderProto.Header.Response value) {
            if(this.responseBuilder == null) {
               if((this.bitField0 & 16) == 16 && this.response != HeaderProto.Header.Response.getDefaultInstance()) {
                  this.response = HeaderProto.Header.Response.newBuilder(this.response).mergeFrom(value).buildPartial();
               } else {
                  this.response = value;
               }

               this.onChanged();
            } else {
               this.responseBuilder.mergeFrom(value);
            }

            this.bitField0 |= 16;
            return this;
         }

         private SingleFieldBuilder<HeaderProto.Header.Response, HeaderProto.Header.Response.ResponseBuilder, HeaderProto.Header.ResponseOrBuilder> getResponseFieldBuilder() {
            if(this.responseBuilder == null) {
               this.responseBuilder = new SingleFieldBuilder(this.getResponse(), this.getParentForChildren(), this.isClean());
               this.response = null;
            }

            return this.responseBuilder;
         }
      }

      public static enum Type2 implements ProtocolMessageEnum {

         kRequest(0, 1),
         kResponse(1, 2),
         kAck(2, 3),
         kHeartbeat(3, 4);

         private final int value;

         @Override
         public final int getNumber() {
            return this.value;
         }

         public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return this.getDescriptorForType().getValues().get(this.index);
         }

         public final Descriptors.EnumDescriptor getDescriptorForType() {
            return HeaderProto.headerDescriptor.getEnumTypes().get(0);
         }

         public static HeaderProto.Header.Type2 valueOf(int value) {
            HeaderProto.Header.Type2 result;
            switch(value) {
            case 1:
               result = kRequest;
               break;
            case 2:
               result = kResponse;
               break;
            case 3:
               result = kAck;
               break;
            case 4:
               result = kHeartbeat;
               break;
            default:
               result = null;
            }

            return result;
         }

         private static Internal.EnumLiteMap<HeaderProto.Header.Type2> internalValueMap = new Internal.EnumLiteMap<HeaderProto.Header.Type2>() {
            public HeaderProto.Header.Type2 findValueByNumber(int number) {
               return HeaderProto.Header.Type2.valueOf(number);
            }
         };

         private static final HeaderProto.Header.Type2[] VALUES;
         private final int index;

         private Type2(int index, int value) {
            this.index = index;
            this.value = value;
         }

         static {
            VALUES = values();
         }
      }

      public static final class Response extends GeneratedMessage implements HeaderProto.Header.ResponseOrBuilder {

         public static Parser<HeaderProto.Header.Response> PARSER = new com.google.protobuf.AbstractParser() {

            public HeaderProto.Header.Response parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new HeaderProto.Header.Response(input, extensionRegistry);
            }
         };
         private static final HeaderProto.Header.Response defaultInstance = new HeaderProto.Header.Response(true);
         private byte memoizedIsInitialized;
         private int memoizedSerializedSize;
         private int bitField0;
         private int status;
         private final UnknownFieldSet unknownFields;
         private Object errmsg;

         static {
            defaultInstance.initFields();
         }

         @Override
         protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return this.newBuilder(parent);
         }

         private Response(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
         }

         private Response(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
         }

         public static HeaderProto.Header.Response getDefaultInstance() {
            return defaultInstance;
         }

         public HeaderProto.Header.Response getDefaultInstanceForType() {
            return defaultInstance;
         }

         @Override
         public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
         }

         private Response(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.bitField0 |= 1;
                     this.status = input.readUInt32();
                     break;
                  case 18: {
                     ByteString bs = input.readBytes();
                     this.bitField0 |= 2;
                     this.errmsg = bs;
                     break;
                  }
                  default:
                     if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
               this.unknownFields = unknownFields.build();
               this.makeExtensionsImmutable();
            }

         }

         @Override
         protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return HeaderProto.responseFieldAccessorTable.ensureFieldAccessorsInitialized(HeaderProto.Header.Response.class, HeaderProto.Header.Response.ResponseBuilder.class);
         }

         @Override
         public Parser<HeaderProto.Header.Response> getParserForType() {
            return PARSER;
         }

         public boolean hasStatus() {
            return (this.bitField0 & 1) == 1;
         }

         public int getStatus() {
            return this.status;
         }

         public boolean hasErrmsg() {
            return (this.bitField0 & 2) == 2;
         }

         // decodes the UTF-8 bytes lazily and caches the string when valid
         public String getErrmsg() {
            Object ref = this.errmsg;
            if(ref instanceof String) {
               return (String)ref;
            } else {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               if(bs.isValidUtf8()) {
                  this.errmsg = s;
               }

               return s;
            }
         }

         public ByteString getErrmsgBytes() {
            Object ref = this.errmsg;
            if(ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.errmsg = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         private void initFields() {
            this.status = 0;
            this.errmsg = "";
         }

         @Override
         public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
               return true;
            } else if(isInitialized == 0) {
               return false;
            } else {
               this.memoizedIsInitialized = 1;
               return true;
            }
         }

         @Override
         public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if((this.bitField0 & 1) == 1) {
               output.writeUInt32(1, this.status);
            }

            if((this.bitField0 & 2) == 2) {
               output.writeBytes(2, this.getErrmsgBytes());
            }

            this.getUnknownFields().writeTo(output);
         }

         @Override
         public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if(size != -1) {
               return size;
            } else {
               size = 0;
               if((this.bitField0 & 1) == 1) {
                  size += CodedOutputStream.computeUInt32Size(1, this.status);
               }

               if((this.bitField0 & 2) == 2) {
                  size += CodedOutputStream.computeBytesSize(2, this.getErrmsgBytes());
               }

               size += this.getUnknownFields().getSerializedSize();
               this.memoizedSerializedSize = size;
               return size;
            }
         }

         public static HeaderProto.Header.Response.ResponseBuilder newBuilder() {
            return HeaderProto.Header.Response.ResponseBuilder.clear2();
         }

         public HeaderProto.Header.Response.ResponseBuilder newBuilderForType() {
            return newBuilder();
         }

         public static HeaderProto.Header.Response.ResponseBuilder newBuilder(HeaderProto.Header.Response prototype) {
            return newBuilder().mergeFrom(prototype);
         }

         public HeaderProto.Header.Response.ResponseBuilder toBuilder() {
            return newBuilder(this);
         }

         protected HeaderProto.Header.Response.ResponseBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
            return new HeaderProto.Header.Response.ResponseBuilder(parent);
         }

         public static final class ResponseBuilder extends GeneratedMessage.Builder<HeaderProto.Header.Response.ResponseBuilder> implements HeaderProto.Header.ResponseOrBuilder {

            @Override
            public HeaderProto.Header.Response.ResponseBuilder clone() {
               return this.copy();
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
               return HeaderProto.responseFieldAccessorTable.ensureFieldAccessorsInitialized(HeaderProto.Header.Response.class, HeaderProto.Header.Response.ResponseBuilder.class);
            }

            public HeaderProto.Header.Response.ResponseBuilder mergeFrom(HeaderProto.Header.Response other) {
               if(other != HeaderProto.Header.Response.getDefaultInstance()) {
                  if(other.hasStatus()) {
                     this.setStatus(other.getStatus());
                  }

                  if(other.hasErrmsg()) {
                     this.bitField0 |= 2;
                     this.errmsg = other.errmsg;
                     this.onChanged();
                  }

                  this.mergeUnknownFields(other.getUnknownFields());
               }

               return this;
            }

            private int bitField0;
            private int status;
            private Object errmsg = "";

            private ResponseBuilder() {
               this.maybeForceBuilderInitialization();
            }

            private ResponseBuilder(GeneratedMessage.BuilderParent parent) {
               super(parent);
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
               if(Header.Response.alwaysUseFieldBuilders) {
               }

            }

            private static HeaderProto.Header.Response.ResponseBuilder clear2() {
               return new HeaderProto.Header.Response.ResponseBuilder();
            }

            public HeaderProto.Header.Response.ResponseBuilder copy() {
               return clear2().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
               return HeaderProto.responseDescriptor;
            }

            public HeaderProto.Header.Response getDefaultInstanceForType() {
               return HeaderProto.Header.Response.getDefaultInstance();
            }

            public HeaderProto.Header.Response build() {
               HeaderProto.Header.Response result = this.buildPartial();
               if(!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               } else {
                  return result;
               }
            }

            public HeaderProto.Header.Response buildPartial() {
               HeaderProto.Header.Response result = new HeaderProto.Header.Response(this);
               int from_bitField0_ = this.bitField0;
               int to_bitField0_ = 0;
               if((from_bitField0_ & 1) == 1) {
                  to_bitField0_ |= 1;
               }

               result.status = this.status;
               if((from_bitField0_ & 2) == 2) {
                  to_bitField0_ |= 2;
               }

               result.errmsg = this.errmsg;
               result.bitField0 = to_bitField0_;
               this.onBuilt();
               return result;
            }

            public HeaderProto.Header.Response.ResponseBuilder mergeFrom(Message other) {
               HeaderProto.Header.Response.ResponseBuilder builder = this;
               if(other instanceof HeaderProto.Header.Response) {
                  builder = this.mergeFrom((HeaderProto.Header.Response)other);
               } else {
                  super.mergeFrom(other);
               }

               return builder;
            }

            @Override
            public final boolean isInitialized() {
               return true;
            }

            public HeaderProto.Header.Response.ResponseBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               HeaderProto.Header.Response parsedMessage = null;
               try {
                  parsedMessage = HeaderProto.Header.Response.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (HeaderProto.Header.Response)e.getUnfinishedMessage();
                  throw e;
               } finally {
                  if(parsedMessage != null) {
                     this.mergeFrom(parsedMessage);
                  }
               }

               return this;
            }

            public HeaderProto.Header.Response.ResponseBuilder setStatus(int value) {
               this.bitField0 |= 1;
               this.status = value;
               this.onChanged();
               return this;
            }
         }
      }

      public interface ResponseOrBuilder extends MessageOrBuilder {
      }

      public static final class Request extends GeneratedMessage implements HeaderProto.Header.RequestOrBuilder {

         public static Parser<HeaderProto.Header.Request> PARSER = new com.google.protobuf.AbstractParser() {

            public HeaderProto.Header.Request parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               return new HeaderProto.Header.Request(input, extensionRegistry);
            }
         };
         private static final HeaderProto.Header.Request defaultInstance = new HeaderProto.Header.Request(true);
         private byte memoizedIsInitialized;
         private int memoizedSerializedSize;
         private int bitField0;
         private Object service;
         private final UnknownFieldSet unknownFields;
         private Object method;
         private boolean oneWay;

         static {
            defaultInstance.initFields();
         }

         @Override
         protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return this.newBuilder(parent);
         }

         private Request(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
         }

         private Request(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
         }

         public static HeaderProto.Header.Request getDefaultInstance() {
            return defaultInstance;
         }

         public HeaderProto.Header.Request getDefaultInstanceForType() {
            return defaultInstance;
         }

         @Override
         public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
         }

         private Request(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     ByteString bs = input.readBytes();
                     this.bitField0 |= 1;
                     this.service = bs;
                     break;
                  }
                  case 18: {
                     ByteString bs1 = input.readBytes();
                     this.bitField0 |= 2;
                     this.method = bs1;
                     break;
                  }
                  case 24:
                     this.bitField0 |= 4;
                     this.oneWay = input.readBool();
                     break;
                  default:
                     if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
               this.unknownFields = unknownFields.build();
               this.makeExtensionsImmutable();
            }

         }

         @Override
         protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return HeaderProto.requestFieldAccessorTable.ensureFieldAccessorsInitialized(HeaderProto.Header.Request.class, HeaderProto.Header.Request.RequestBuilder.class);
         }

         @Override
         public Parser<HeaderProto.Header.Request> getParserForType() {
            return PARSER;
         }

         public boolean hasService() {
            return (this.bitField0 & 1) == 1;
         }

         public String getService() {
            Object ref = this.service;
            if(ref instanceof String) {
               return (String)ref;
            } else {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               if(bs.isValidUtf8()) {
                  this.service = s;
               }

               return s;
            }
         }

         public ByteString getServiceBytes() {
            Object ref = this.service;
            if(ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.service = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public boolean hasMethod() {
            return (this.bitField0 & 2) == 2;
         }

         public String getMethod() {
            Object ref = this.method;
            if(ref instanceof String) {
               return (String)ref;
            } else {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               if(bs.isValidUtf8()) {
                  this.method = s;
               }

               return s;
            }
         }

         public ByteString getMethodBytes() {
            Object ref = this.method;
            if(ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.method = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public boolean hasOneWay() {
            return (this.bitField0 & 4) == 4;
         }

         public boolean getOneWay() {
            return this.oneWay;
         }

         private void initFields() {
            this.service = "";
            this.method = "";
            this.oneWay = false;
         }

         @Override
         public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
               return true;
            } else if(isInitialized == 0) {
               return false;
            } else if(!this.hasService()) {
               this.memoizedIsInitialized = 0;
               return false;
            } else if(!this.hasMethod()) {
               this.memoizedIsInitialized = 0;
               return false;
            } else {
               this.memoizedIsInitialized = 1;
               return true;
            }
         }

         @Override
         public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if((this.bitField0 & 1) == 1) {
               output.writeBytes(1, this.getServiceBytes());
            }

            if((this.bitField0 & 2) == 2) {
               output.writeBytes(2, this.getMethodBytes());
            }

            if((this.bitField0 & 4) == 4) {
               output.writeBool(3, this.oneWay);
            }

            this.getUnknownFields().writeTo(output);
         }

         @Override
         public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if(size != -1) {
               return size;
            } else {
               size = 0;
               if((this.bitField0 & 1) == 1) {
                  size += CodedOutputStream.computeBytesSize(1, this.getServiceBytes());
               }

               if((this.bitField0 & 2) == 2) {
                  size += CodedOutputStream.computeBytesSize(2, this.getMethodBytes());
               }

               if((this.bitField0 & 4) == 4) {
                  size += CodedOutputStream.computeBoolSize(3, this.oneWay);
               }

               size += this.getUnknownFields().getSerializedSize();
               this.memoizedSerializedSize = size;
               return size;
            }
         }

         public static HeaderProto.Header.Request.RequestBuilder newBuilder() {
            return HeaderProto.Header.Request.RequestBuilder.clear2();
         }

         public HeaderProto.Header.Request.RequestBuilder newBuilderForType() {
            return newBuilder();
         }

         public static HeaderProto.Header.Request.RequestBuilder newBuilder(HeaderProto.Header.Request prototype) {
            return newBuilder().mergeFrom(prototype);
         }

         public HeaderProto.Header.Request.RequestBuilder toBuilder() {
            return newBuilder(this);
         }

         protected HeaderProto.Header.Request.RequestBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
            return new HeaderProto.Header.Request.RequestBuilder(parent);
         }

         public static final class RequestBuilder extends GeneratedMessage.Builder<HeaderProto.Header.Request.RequestBuilder> implements HeaderProto.Header.RequestOrBuilder {

            @Override
            public HeaderProto.Header.Request.RequestBuilder clone() {
               return this.copy();
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
               return HeaderProto.requestFieldAccessorTable.ensureFieldAccessorsInitialized(HeaderProto.Header.Request.class, HeaderProto.Header.Request.RequestBuilder.class);
            }

            public HeaderProto.Header.Request.RequestBuilder mergeFrom(HeaderProto.Header.Request other) {
               if(other != HeaderProto.Header.Request.getDefaultInstance()) {
                  if(other.hasService()) {
                     this.bitField0 |= 1;
                     this.service = other.service;
                     this.onChanged();
                  }

                  if(other.hasMethod()) {
                     this.bitField0 |= 2;
                     this.method = other.method;
                     this.onChanged();
                  }

                  if(other.hasOneWay()) {
                     this.setOneWay(other.getOneWay());
                  }

                  this.mergeUnknownFields(other.getUnknownFields());
               }

               return this;
            }

            private int bitField0;
            private boolean oneWay;
            private Object service = "";
            private Object method = "";

            private RequestBuilder() {
               this.maybeForceBuilderInitialization();
            }

            private RequestBuilder(GeneratedMessage.BuilderParent parent) {
               super(parent);
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
               if(Header.Request.alwaysUseFieldBuilders) {
               }

            }

            private static HeaderProto.Header.Request.RequestBuilder clear2() {
               return new HeaderProto.Header.Request.RequestBuilder();
            }

            public HeaderProto.Header.Request.RequestBuilder copy() {
               return clear2().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
               return HeaderProto.requestDescriptor;
            }

            public HeaderProto.Header.Request getDefaultInstanceForType() {
               return HeaderProto.Header.Request.getDefaultInstance();
            }

            public HeaderProto.Header.Request build() {
               HeaderProto.Header.Request result = this.buildPartial();
               if(!result.isInitialized()) {
                  throw newUninitializedMessageException(result);
               } else {
                  return result;
               }
            }

            public HeaderProto.Header.Request buildPartial() {
               HeaderProto.Header.Request result = new HeaderProto.Header.Request(this);
               int from_bitField0_ = this.bitField0;
               int to_bitField0_ = 0;
               if((from_bitField0_ & 1) == 1) {
                  to_bitField0_ |= 1;
               }

               result.service = this.service;
               if((from_bitField0_ & 2) == 2) {
                  to_bitField0_ |= 2;
               }

               result.method = this.method;
               if((from_bitField0_ & 4) == 4) {
                  to_bitField0_ |= 4;
               }

               result.oneWay = this.oneWay;
               result.bitField0 = to_bitField0_;
               this.onBuilt();
               return result;
            }

            public HeaderProto.Header.Request.RequestBuilder mergeFrom(Message other) {
               HeaderProto.Header.Request.RequestBuilder builder = this;
               if(other instanceof HeaderProto.Header.Request) {
                  builder = this.mergeFrom((HeaderProto.Header.Request)other);
               } else {
                  super.mergeFrom(other);
               }

               return builder;
            }

            @Override
            public final boolean isInitialized() {
               return this.hasService() && this.hasMethod();
            }

            public HeaderProto.Header.Request.RequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
               HeaderProto.Header.Request parsedMessage = null;
               try {
                  parsedMessage = HeaderProto.Header.Request.PARSER.parsePartialFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  parsedMessage = (HeaderProto.Header.Request)e.getUnfinishedMessage();
                  throw e;
               } finally {
                  if(parsedMessage != null) {
                     this.mergeFrom(parsedMessage);
                  }
               }

               return this;
            }

            public boolean hasService() {
               return (this.bitField0 & 1) == 1;
            }

            public HeaderProto.Header.Request.RequestBuilder setService(String value) {
               if(value == null) {
                  throw new NullPointerException();
               } else {
                  this.bitField0 |= 1;
                  this.service = value;
                  this.onChanged();
                  return this;
               }
            }

            public boolean hasMethod() {
               return (this.bitField0 & 2) == 2;
            }

            public HeaderProto.Header.Request.RequestBuilder setMethod(String value) {
               if(value == null) {
                  throw new NullPointerException();
               } else {
                  this.bitField0 |= 2;
                  this.method = value;
                  this.onChanged();
                  return this;
               }
            }

            public HeaderProto.Header.Request.RequestBuilder setOneWay(boolean value) {
               this.bitField0 |= 4;
               this.oneWay = value;
               this.onChanged();
               return this;
            }
         }
      }

      public interface RequestOrBuilder extends MessageOrBuilder {
      }
   }

   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptors.Descriptor headerDescriptor;
   private static GeneratedMessage.FieldAccessorTable headerFieldAccessorTable;
   private static final Descriptors.Descriptor requestDescriptor;
   private static GeneratedMessage.FieldAccessorTable requestFieldAccessorTable;
   private static final Descriptors.Descriptor responseDescriptor;
   private static GeneratedMessage.FieldAccessorTable responseFieldAccessorTable;

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   // builds the file descriptor and the field accessor tables of all messages
   static {
      String[] descriptorData;
      descriptorData = new String[]{"\n\rmessage.proto\u0012\u0004kite\"\u00c4\u0002\n\u0006Header\u0012\u000f\n\u0007version\u0018\u0001 \u0002(\r\u0012\u0010\n\bsequence\u0018\u0002 \u0002(\u0004\u0012\u001f\n\u0004type\u0018\u0003 \u0002(\u000e2\u0011.kite.Header.Type\u0012%\n\u0007request\u0018\u0004 \u0001(\u000b2\u0014.kite.Header.Request\u0012'\n\bresponse\u0018\u0005 \u0001(\u000b2\u0015.kite.Header.Response\u001a;\n\u0007Request\u0012\u000f\n\u0007service\u0018\u0001 \u0002(\t\u0012\u000e\n\u0006method\u0018\u0002 \u0002(\t\u0012\u000f\n\u0007one_way\u0018\u0003 \u0001(\b\u001a*\n\bResponse\u0012\u000e\n\u0006status\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006errmsg\u0018\u0002 \u0001(\t\"=\n\u0004Type\u0012\f\n\bkRequest\u0010\u0001\u0012\r\n\tkResponse\u0010\u0002\u0012\b\n\u0004kAck\u0010\u0003\u0012\u000e\n\nkHeartbeat\u0010\u0004"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         @Override
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            HeaderProto.descriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      headerDescriptor = getDescriptor().getMessageTypes().get(0);
      headerFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(headerDescriptor, new String[]{"Version", "Sequence", "Type", "Request", "Response"});
      requestDescriptor = headerDescriptor.getNestedTypes().get(0);
      requestFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(requestDescriptor, new String[]{"Service", "Method", "OneWay"});
      responseDescriptor = headerDescriptor.getNestedTypes().get(1);
      responseFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(responseDescriptor, new String[]{"Status", "Errmsg"});
   }
}
