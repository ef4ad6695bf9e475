package com.bravero.protocol;

import com.d.b.aa;
import com.d.b.ad;
import com.d.b.ae;
import com.d.b.ah;
import com.d.b.an;
import com.d.b.l;
import com.d.b.m;
import com.d.b.o;
import com.d.b.p;
import com.d.b.q;
import com.d.b.x;
import com.d.b.y;

import java.io.IOException;

public final class HeaderProto {

   public interface HeaderOrBuilder extends aa {
   }

   public static final class Header extends o implements HeaderOrBuilder {

      public static ad<HeaderProto.Header> PARSER = new com.d.b.c_2() {
         @Override
         public Object b(com.d.b.g input, m extensionRegistry) throws q {
            return parsePartialFrom(input, extensionRegistry);
         }

         public HeaderProto.Header parsePartialFrom(com.d.b.g input, m extensionRegistry) throws q {
            return new HeaderProto.Header(input, extensionRegistry);
         }
      };
      private static final HeaderProto.Header defaultInstance = new HeaderProto.Header(true);
      private byte memoizedIsInitialized;
      private int memoizedSerializedSize;
      private int bitField0;
      private int version;
      private final an unknownFields;
      private long sequence;
      private HeaderProto.Header.Type2 type;
      private HeaderProto.Header.Request request;
      private HeaderProto.Header.Response response;

      static {
         defaultInstance.initFields();
      }

      @Override
      protected x.a_2 b(o.b_2 parent) {
         return this.newBuilder(parent);
      }

      @Override
      public x.a_2 u() {
         return this.newBuilderForType();
      }

      @Override
      public y.a_2 v() {
         return this.toBuilder();
      }

      @Override
      public y w() {
         return this.getDefaultInstanceForType();
      }

      @Override
      public x x() {
         return this.getDefaultInstanceForType();
      }


      private Header(o.a_2<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.unknownFields = builder.c();
      }

      private Header(boolean noInit) {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.unknownFields = an.b();
      }

      public static HeaderProto.Header getDefaultInstance() {
         return defaultInstance;
      }

      public HeaderProto.Header getDefaultInstanceForType() {
         return defaultInstance;
      }

      @Override
      public final an c() {
         return this.unknownFields;
      }

      private Header(com.d.b.g input, m extensionRegistry) throws q {
         this.memoizedIsInitialized = -1;
         this.memoizedSerializedSize = -1;
         this.initFields();
         an.a_2 unknownFields = an.a();
         boolean done = false;

         try {
            while(!done) {
               // wire tag: field number << 3 | wire type
               int tag = input.a();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 8:
                  this.bitField0 |= 1;
                  this.version = input.n();
                  break;
               case 16:
                  this.bitField0 |= 2;
                  this.sequence = input.e();
                  break;
               case 24: {
                  int rawValue = input.o();
                  HeaderProto.Header.Type2 value = HeaderProto.Header.Type2.valueOf(rawValue);
                  if(value == null) {
                     unknownFields.a(3, rawValue);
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

                  this.request = input.a(HeaderProto.Header.Request.PARSER, extensionRegistry);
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

                  this.response = input.a(HeaderProto.Header.Response.PARSER, extensionRegistry);
                  if(subBuilder != null) {
                     subBuilder.mergeFrom(this.response);
                     this.response = subBuilder.buildPartial();
                  }

                  this.bitField0 |= 16;
                  break;
               }
               default:
                  if(!this.a(input, unknownFields, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (q e) {
            throw e.a(this);
         } catch (IOException e) {
            throw (new q(e.getMessage())).a(this);
         } finally {
            this.unknownFields = unknownFields.a();
            this.R();
         }

      }

      @Override
      protected o.g o_() {
         return HeaderProto.headerFieldAccessorTable.a(HeaderProto.Header.class, HeaderProto.Header.HeaderBuilder.class);
      }

      @Override
      public ad<HeaderProto.Header> e() {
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
      public final boolean p() {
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
         } else if(this.hasRequest() && !this.getRequest().p()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      @Override
      public void a(com.d.b.h output) throws IOException {
         this.q();
         if((this.bitField0 & 1) == 1) {
            output.c(1, this.version);
         }

         if((this.bitField0 & 2) == 2) {
            output.b(2, this.sequence);
         }

         if((this.bitField0 & 4) == 4) {
            output.e(3, this.type.a());
         }

         if((this.bitField0 & 8) == 8) {
            output.a(4, this.request);
         }

         if((this.bitField0 & 16) == 16) {
            output.a(5, this.response);
         }

         this.c().a(output);
      }

      @Override
      public int q() {
         int size = this.memoizedSerializedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;
            if((this.bitField0 & 1) == 1) {
               size += com.d.b.h.g(1, this.version);
            }

            if((this.bitField0 & 2) == 2) {
               size += com.d.b.h.e(2, this.sequence);
            }

            if((this.bitField0 & 4) == 4) {
               size += com.d.b.h.i(3, this.type.a());
            }

            if((this.bitField0 & 8) == 8) {
               size += com.d.b.h.c(4, this.request);
            }

            if((this.bitField0 & 16) == 16) {
               size += com.d.b.h.c(5, this.response);
            }

            size += this.c().q();
            this.memoizedSerializedSize = size;
            return size;
         }
      }

      public static HeaderProto.Header parseFrom(byte[] data) throws q {
         return PARSER.b(data);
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

      protected HeaderProto.Header.HeaderBuilder newBuilder(o.b_2 parent) {
         HeaderProto.Header.HeaderBuilder builder = new HeaderProto.Header.HeaderBuilder(parent);
         return builder;
      }

      public static final class HeaderBuilder extends o.a_2 implements HeaderProto.HeaderOrBuilder {

         @Override
         public com.d.b.a_2.a_3 b(com.d.b.g input, m extensionRegistry) throws IOException {
            return this.mergeFrom(input, extensionRegistry);
         }

         @Override
         public com.d.b.a_2.a_3 b(x other) {
            return this.mergeFrom(other);
         }

         @Override
         public x.a_2 c(x other) {
            return this.mergeFrom(other);
         }

         @Override
         public y.a_2 c(com.d.b.g input, m extensionRegistry) throws IOException {
            return this.mergeFrom(input, extensionRegistry);
         }

         @Override
         public Object clone() throws CloneNotSupportedException {
            return this.copy();
         }

         @Override
         public com.d.b.b_2.a_2 d(com.d.b.g input, m extensionRegistry) throws IOException {
            return this.mergeFrom(input, extensionRegistry);
         }

         @Override
         public o.a_2 n() {
            return this.copy();
         }

         @Override
         public com.d.b.a_2.a_3 o() {
            return this.copy();
         }

         @Override
         public x q() {
            return this.buildPartial();
         }

         @Override
         public x r() {
            return this.build();
         }

         @Override
         public y s() {
            return this.build();
         }

         @Override
         public com.d.b.b_2.a_2 t() {
            return this.copy();
         }

         @Override
         public y w() {
            return this.getDefaultInstanceForType();
         }

         @Override
         public x x() {
            return this.getDefaultInstanceForType();
         }

         @Override
         protected o.g a() {
            return HeaderProto.headerFieldAccessorTable.a(HeaderProto.Header.class, HeaderProto.Header.HeaderBuilder.class);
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

               this.c(other.c());
            }

            return this;
         }

         private int bitField0;
         private int version;
         private long sequence;
         private HeaderProto.Header.Type2 type;
         private HeaderProto.Header.Request request;
         private ah<HeaderProto.Header.Request, HeaderProto.Header.Request.RequestBuilder, HeaderProto.Header.RequestOrBuilder> requestBuilder;
         private HeaderProto.Header.Response response;
         private ah<HeaderProto.Header.Response, HeaderProto.Header.Response.ResponseBuilder, HeaderProto.Header.ResponseOrBuilder> responseBuilder;


         private HeaderBuilder() {
            this.type = HeaderProto.Header.Type2.kRequest;
            this.request = HeaderProto.Header.Request.getDefaultInstance();
            this.response = HeaderProto.Header.Response.getDefaultInstance();
            this.maybeForceBuilderInitialization();
         }

         private HeaderBuilder(o.b_2 parent) {
            super(parent);
            this.type = HeaderProto.Header.Type2.kRequest;
            this.request = HeaderProto.Header.Request.getDefaultInstance();
            this.response = HeaderProto.Header.Response.getDefaultInstance();
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if(Header.d) {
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
         public com.d.b.j.a_2 d() {
            return HeaderProto.headerDescriptor;
         }

         public HeaderProto.Header getDefaultInstanceForType() {
            return HeaderProto.Header.getDefaultInstance();
         }

         public HeaderProto.Header build() {
            HeaderProto.Header result = this.buildPartial();
            if(!result.p()) {
               throw d(result);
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
               result.request = this.requestBuilder.c();
            }

            if((from_bitField0_ & 16) == 16) {
               to_bitField0_ |= 16;
            }

            if(this.responseBuilder == null) {
               result.response = this.response;
            } else {
               result.response = this.responseBuilder.c();
            }

            result.bitField0 = to_bitField0_;
            this.y();
            return result;
         }

         public HeaderProto.Header.HeaderBuilder mergeFrom(x other) {
            HeaderProto.Header.HeaderBuilder builder = this;
            if(other instanceof HeaderProto.Header) {
               builder = this.mergeFrom((HeaderProto.Header)other);
            } else {
               super.b(other);
            }

            return builder;
         }

         @Override
         public final boolean p() {
            return this.hasVersion() && this.hasSequence() && this.hasType() && (!this.hasRequest() || this.getRequest().p());
         }

         public HeaderProto.Header.HeaderBuilder mergeFrom(com.d.b.g input, m extensionRegistry) throws IOException {
            HeaderProto.Header parsedMessage = null;
            try {
               parsedMessage = HeaderProto.Header.PARSER.b(input, extensionRegistry);
            } catch (q e) {
               // keep whatever was parsed before the failure
               parsedMessage = (HeaderProto.Header)e.a();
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
            this.C();
            return this;
         }

         public boolean hasSequence() {
            return (this.bitField0 & 2) == 2;
         }

         public HeaderProto.Header.HeaderBuilder setSequence(long value) {
            this.bitField0 |= 2;
            this.sequence = value;
            this.C();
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
               this.C();
               return this;
            }
         }

         public boolean hasRequest() {
            return (this.bitField0 & 8) == 8;
         }

         public HeaderProto.Header.Request getRequest() {
            return this.requestBuilder == null?this.request:this.requestBuilder.b();
         }

         public HeaderProto.Header.HeaderBuilder setRequest(HeaderProto.Header.Request.RequestBuilder builderForValue) {
            if(this.requestBuilder == null) {
               this.request = builderForValue.build();
               this.C();
            } else {
               this.requestBuilder.a(builderForValue.build());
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

               this.C();
            } else {
               this.requestBuilder.b(value);
            }

            this.bitField0 |= 8;
            return this;
         }

         private ah<HeaderProto.Header.Request, HeaderProto.Header.Request.RequestBuilder, HeaderProto.Header.RequestOrBuilder> getRequestFieldBuilder() {
            if(this.requestBuilder == null) {
               this.requestBuilder = new ah(this.getRequest(), this.B(), this.A());
               this.request = null;
            }

            return this.requestBuilder;
         }

         public HeaderProto.Header.Response getResponse() {
            return this.responseBuilder == null?this.response:this.responseBuilder.b();
         }

         // merges into an already set response instead of replacing it
         public HeaderProto.Header.HeaderBuilder setResponse(HeaderProto.Header.Response value) {
            if(this.responseBuilder == null) {
               if((this.bitField0 & 16) == 16 && this.response != HeaderProto.Header.Response.getDefaultInstance()) {
                  this.response = HeaderProto.Header.Response.newBuilder(this.response).mergeFrom(value).buildPartial();
               } else {
                  this.response = value;
               }

               this.C();
            } else {
               this.responseBuilder.b(value);
            }

            this.bitField0 |= 16;
            return this;
         }

         private ah<HeaderProto.Header.Response, HeaderProto.Header.Response.ResponseBuilder, HeaderProto.Header.ResponseOrBuilder> getResponseFieldBuilder() {
            if(this.responseBuilder == null) {
               this.responseBuilder = new ah(this.getResponse(), this.B(), this.A());
               this.response = null;
            }

            return this.responseBuilder;
         }
      }

      public static enum Type2 implements ae {

         kRequest(0, 1),
         kResponse(1, 2),
         kAck(2, 3),
         kHeartbeat(3, 4);

         private final int value;


         @Override
         public final int a() {
            return this.value;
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

         private static p.b_2<HeaderProto.Header.Type2> internalValueMap = new p.b_2<HeaderProto.Header.Type2>() {};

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

      public static final class Response extends o implements HeaderProto.Header.ResponseOrBuilder {

         public static ad<HeaderProto.Header.Response> PARSER = new com.d.b.c_2() {
            @Override
            public Object b(com.d.b.g input, m extensionRegistry) throws q {
               return parsePartialFrom(input, extensionRegistry);
            }

            public HeaderProto.Header.Response parsePartialFrom(com.d.b.g input, m extensionRegistry) throws q {
               return new HeaderProto.Header.Response(input, extensionRegistry);
            }
         };
         private static final HeaderProto.Header.Response defaultInstance = new HeaderProto.Header.Response(true);
         private byte memoizedIsInitialized;
         private int memoizedSerializedSize;
         private int bitField0;
         private int status;
         private final an unknownFields;
         private Object errmsg;

         static {
            defaultInstance.initFields();
         }

         @Override
         protected x.a_2 b(o.b_2 parent) {
            return this.newBuilder(parent);
         }

         @Override
         public x.a_2 u() {
            return this.newBuilderForType();
         }

         @Override
         public y.a_2 v() {
            return this.toBuilder();
         }

         @Override
         public y w() {
            return this.getDefaultInstanceForType();
         }

         @Override
         public x x() {
            return this.getDefaultInstanceForType();
         }


         private Response(o.a_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.c();
         }

         private Response(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = an.b();
         }

         public static HeaderProto.Header.Response getDefaultInstance() {
            return defaultInstance;
         }

         public HeaderProto.Header.Response getDefaultInstanceForType() {
            return defaultInstance;
         }

         @Override
         public final an c() {
            return this.unknownFields;
         }

         private Response(com.d.b.g input, m extensionRegistry) throws q {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            an.a_2 unknownFields = an.a();
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.a();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.bitField0 |= 1;
                     this.status = input.n();
                     break;
                  case 18: {
                     com.d.b.f bs = input.m();
                     this.bitField0 |= 2;
                     this.errmsg = bs;
                     break;
                  }
                  default:
                     if(!this.a(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (q e) {
               throw e.a(this);
            } catch (IOException e) {
               throw (new q(e.getMessage())).a(this);
            } finally {
               this.unknownFields = unknownFields.a();
               this.R();
            }

         }

         @Override
         protected o.g o_() {
            return HeaderProto.responseFieldAccessorTable.a(HeaderProto.Header.Response.class, HeaderProto.Header.Response.ResponseBuilder.class);
         }

         @Override
         public ad<HeaderProto.Header.Response> e() {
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
               com.d.b.f bs = (com.d.b.f)ref;
               String s = bs.c();
               if(bs.d()) {
                  this.errmsg = s;
               }

               return s;
            }
         }

         public com.d.b.f getErrmsgBytes() {
            Object ref = this.errmsg;
            if(ref instanceof String) {
               com.d.b.f b = com.d.b.f.a((String)ref);
               this.errmsg = b;
               return b;
            } else {
               return (com.d.b.f)ref;
            }
         }

         private void initFields() {
            this.status = 0;
            this.errmsg = "";
         }

         @Override
         public final boolean p() {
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
         public void a(com.d.b.h output) throws IOException {
            this.q();
            if((this.bitField0 & 1) == 1) {
               output.c(1, this.status);
            }

            if((this.bitField0 & 2) == 2) {
               output.a(2, this.getErrmsgBytes());
            }

            this.c().a(output);
         }

         @Override
         public int q() {
            int size = this.memoizedSerializedSize;
            if(size != -1) {
               return size;
            } else {
               size = 0;
               if((this.bitField0 & 1) == 1) {
                  size += com.d.b.h.g(1, this.status);
               }

               if((this.bitField0 & 2) == 2) {
                  size += com.d.b.h.c(2, this.getErrmsgBytes());
               }

               size += this.c().q();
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

         protected HeaderProto.Header.Response.ResponseBuilder newBuilder(o.b_2 parent) {
            HeaderProto.Header.Response.ResponseBuilder builder = new HeaderProto.Header.Response.ResponseBuilder(parent);
            return builder;
         }

         public static final class ResponseBuilder extends o.a_2 implements HeaderProto.Header.ResponseOrBuilder {

            @Override
            public com.d.b.a_2.a_3 b(com.d.b.g input, m extensionRegistry) throws IOException {
               return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.d.b.a_2.a_3 b(x other) {
               return this.mergeFrom(other);
            }

            @Override
            public x.a_2 c(x other) {
               return this.mergeFrom(other);
            }

            @Override
            public y.a_2 c(com.d.b.g input, m extensionRegistry) throws IOException {
               return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
               return this.copy();
            }

            @Override
            public com.d.b.b_2.a_2 d(com.d.b.g input, m extensionRegistry) throws IOException {
               return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public o.a_2 n() {
               return this.copy();
            }

            @Override
            public com.d.b.a_2.a_3 o() {
               return this.copy();
            }

            @Override
            public x q() {
               return this.buildPartial();
            }

            @Override
            public x r() {
               return this.build();
            }

            @Override
            public y s() {
               return this.build();
            }

            @Override
            public com.d.b.b_2.a_2 t() {
               return this.copy();
            }

            @Override
            public y w() {
               return this.getDefaultInstanceForType();
            }

            @Override
            public x x() {
               return this.getDefaultInstanceForType();
            }

            @Override
            protected o.g a() {
               return HeaderProto.responseFieldAccessorTable.a(HeaderProto.Header.Response.class, HeaderProto.Header.Response.ResponseBuilder.class);
            }

            public HeaderProto.Header.Response.ResponseBuilder mergeFrom(HeaderProto.Header.Response other) {
               if(other != HeaderProto.Header.Response.getDefaultInstance()) {
                  if(other.hasStatus()) {
                     this.setStatus(other.getStatus());
                  }

                  if(other.hasErrmsg()) {
                     this.bitField0 |= 2;
                     this.errmsg = other.errmsg;
                     this.C();
                  }

                  this.c(other.c());
               }

               return this;
            }

            private int bitField0;
            private int status;
            private Object errmsg = "";

            private ResponseBuilder() {
               this.maybeForceBuilderInitialization();
            }

            private ResponseBuilder(o.b_2 parent) {
               super(parent);
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
               if(Header.Response.d) {
               }

            }

            private static HeaderProto.Header.Response.ResponseBuilder clear2() {
               return new HeaderProto.Header.Response.ResponseBuilder();
            }

            public HeaderProto.Header.Response.ResponseBuilder copy() {
               return clear2().mergeFrom(this.buildPartial());
            }

            @Override
            public com.d.b.j.a_2 d() {
               return HeaderProto.responseDescriptor;
            }

            public HeaderProto.Header.Response getDefaultInstanceForType() {
               return HeaderProto.Header.Response.getDefaultInstance();
            }

            public HeaderProto.Header.Response build() {
               HeaderProto.Header.Response result = this.buildPartial();
               if(!result.p()) {
                  throw d(result);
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
               this.y();
               return result;
            }

            public HeaderProto.Header.Response.ResponseBuilder mergeFrom(x other) {
               HeaderProto.Header.Response.ResponseBuilder builder = this;
               if(other instanceof HeaderProto.Header.Response) {
                  builder = this.mergeFrom((HeaderProto.Header.Response)other);
               } else {
                  super.b(other);
               }

               return builder;
            }

            @Override
            public final boolean p() {
               return true;
            }

            public HeaderProto.Header.Response.ResponseBuilder mergeFrom(com.d.b.g input, m extensionRegistry) throws IOException {
               HeaderProto.Header.Response parsedMessage = null;
               try {
                  parsedMessage = HeaderProto.Header.Response.PARSER.b(input, extensionRegistry);
               } catch (q e) {
                  parsedMessage = (HeaderProto.Header.Response)e.a();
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
               this.C();
               return this;
            }
         }
      }

      public interface ResponseOrBuilder extends aa {
      }

      public static final class Request extends o implements HeaderProto.Header.RequestOrBuilder {

         public static ad<HeaderProto.Header.Request> PARSER = new com.d.b.c_2() {
            @Override
            public Object b(com.d.b.g input, m extensionRegistry) throws q {
               return parsePartialFrom(input, extensionRegistry);
            }

            public HeaderProto.Header.Request parsePartialFrom(com.d.b.g input, m extensionRegistry) throws q {
               return new HeaderProto.Header.Request(input, extensionRegistry);
            }
         };
         private static final HeaderProto.Header.Request defaultInstance = new HeaderProto.Header.Request(true);
         private byte memoizedIsInitialized;
         private int memoizedSerializedSize;
         private int bitField0;
         private Object service;
         private final an unknownFields;
         private Object method;
         private boolean oneWay;

         static {
            defaultInstance.initFields();
         }

         @Override
         protected x.a_2 b(o.b_2 parent) {
            return this.newBuilder(parent);
         }

         @Override
         public x.a_2 u() {
            return this.newBuilderForType();
         }

         @Override
         public y.a_2 v() {
            return this.toBuilder();
         }

         @Override
         public y w() {
            return this.getDefaultInstanceForType();
         }

         @Override
         public x x() {
            return this.getDefaultInstanceForType();
         }


         private Request(o.a_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.c();
         }

         private Request(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = an.b();
         }

         public static HeaderProto.Header.Request getDefaultInstance() {
            return defaultInstance;
         }

         public HeaderProto.Header.Request getDefaultInstanceForType() {
            return defaultInstance;
         }

         @Override
         public final an c() {
            return this.unknownFields;
         }

         private Request(com.d.b.g input, m extensionRegistry) throws q {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            an.a_2 unknownFields = an.a();
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.a();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     com.d.b.f bs = input.m();
                     this.bitField0 |= 1;
                     this.service = bs;
                     break;
                  }
                  case 18: {
                     com.d.b.f bs1 = input.m();
                     this.bitField0 |= 2;
                     this.method = bs1;
                     break;
                  }
                  case 24:
                     this.bitField0 |= 4;
                     this.oneWay = input.j();
                     break;
                  default:
                     if(!this.a(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (q e) {
               throw e.a(this);
            } catch (IOException e) {
               throw (new q(e.getMessage())).a(this);
            } finally {
               this.unknownFields = unknownFields.a();
               this.R();
            }

         }

         @Override
         protected o.g o_() {
            return HeaderProto.requestFieldAccessorTable.a(HeaderProto.Header.Request.class, HeaderProto.Header.Request.RequestBuilder.class);
         }

         @Override
         public ad<HeaderProto.Header.Request> e() {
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
               com.d.b.f bs = (com.d.b.f)ref;
               String s = bs.c();
               if(bs.d()) {
                  this.service = s;
               }

               return s;
            }
         }

         public com.d.b.f getServiceBytes() {
            Object ref = this.service;
            if(ref instanceof String) {
               com.d.b.f b = com.d.b.f.a((String)ref);
               this.service = b;
               return b;
            } else {
               return (com.d.b.f)ref;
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
               com.d.b.f bs = (com.d.b.f)ref;
               String s = bs.c();
               if(bs.d()) {
                  this.method = s;
               }

               return s;
            }
         }

         public com.d.b.f getMethodBytes() {
            Object ref = this.method;
            if(ref instanceof String) {
               com.d.b.f b = com.d.b.f.a((String)ref);
               this.method = b;
               return b;
            } else {
               return (com.d.b.f)ref;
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
         public final boolean p() {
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
         public void a(com.d.b.h output) throws IOException {
            this.q();
            if((this.bitField0 & 1) == 1) {
               output.a(1, this.getServiceBytes());
            }

            if((this.bitField0 & 2) == 2) {
               output.a(2, this.getMethodBytes());
            }

            if((this.bitField0 & 4) == 4) {
               output.a(3, this.oneWay);
            }

            this.c().a(output);
         }

         @Override
         public int q() {
            int size = this.memoizedSerializedSize;
            if(size != -1) {
               return size;
            } else {
               size = 0;
               if((this.bitField0 & 1) == 1) {
                  size += com.d.b.h.c(1, this.getServiceBytes());
               }

               if((this.bitField0 & 2) == 2) {
                  size += com.d.b.h.c(2, this.getMethodBytes());
               }

               if((this.bitField0 & 4) == 4) {
                  size += com.d.b.h.b(3, this.oneWay);
               }

               size += this.c().q();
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

         protected HeaderProto.Header.Request.RequestBuilder newBuilder(o.b_2 parent) {
            HeaderProto.Header.Request.RequestBuilder builder = new HeaderProto.Header.Request.RequestBuilder(parent);
            return builder;
         }

         public static final class RequestBuilder extends o.a_2 implements HeaderProto.Header.RequestOrBuilder {

            @Override
            public com.d.b.a_2.a_3 b(com.d.b.g input, m extensionRegistry) throws IOException {
               return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public com.d.b.a_2.a_3 b(x other) {
               return this.mergeFrom(other);
            }

            @Override
            public x.a_2 c(x other) {
               return this.mergeFrom(other);
            }

            @Override
            public y.a_2 c(com.d.b.g input, m extensionRegistry) throws IOException {
               return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
               return this.copy();
            }

            @Override
            public com.d.b.b_2.a_2 d(com.d.b.g input, m extensionRegistry) throws IOException {
               return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public o.a_2 n() {
               return this.copy();
            }

            @Override
            public com.d.b.a_2.a_3 o() {
               return this.copy();
            }

            @Override
            public x q() {
               return this.buildPartial();
            }

            @Override
            public x r() {
               return this.build();
            }

            @Override
            public y s() {
               return this.build();
            }

            @Override
            public com.d.b.b_2.a_2 t() {
               return this.copy();
            }

            @Override
            public y w() {
               return this.getDefaultInstanceForType();
            }

            @Override
            public x x() {
               return this.getDefaultInstanceForType();
            }

            @Override
            protected o.g a() {
               return HeaderProto.requestFieldAccessorTable.a(HeaderProto.Header.Request.class, HeaderProto.Header.Request.RequestBuilder.class);
            }

            public HeaderProto.Header.Request.RequestBuilder mergeFrom(HeaderProto.Header.Request other) {
               if(other != HeaderProto.Header.Request.getDefaultInstance()) {
                  if(other.hasService()) {
                     this.bitField0 |= 1;
                     this.service = other.service;
                     this.C();
                  }

                  if(other.hasMethod()) {
                     this.bitField0 |= 2;
                     this.method = other.method;
                     this.C();
                  }

                  if(other.hasOneWay()) {
                     this.setOneWay(other.getOneWay());
                  }

                  this.c(other.c());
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

            private RequestBuilder(o.b_2 parent) {
               super(parent);
               this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
               if(Header.Request.d) {
               }

            }

            private static HeaderProto.Header.Request.RequestBuilder clear2() {
               return new HeaderProto.Header.Request.RequestBuilder();
            }

            public HeaderProto.Header.Request.RequestBuilder copy() {
               return clear2().mergeFrom(this.buildPartial());
            }

            @Override
            public com.d.b.j.a_2 d() {
               return HeaderProto.requestDescriptor;
            }

            public HeaderProto.Header.Request getDefaultInstanceForType() {
               return HeaderProto.Header.Request.getDefaultInstance();
            }

            public HeaderProto.Header.Request build() {
               HeaderProto.Header.Request result = this.buildPartial();
               if(!result.p()) {
                  throw d(result);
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
               this.y();
               return result;
            }

            public HeaderProto.Header.Request.RequestBuilder mergeFrom(x other) {
               HeaderProto.Header.Request.RequestBuilder builder = this;
               if(other instanceof HeaderProto.Header.Request) {
                  builder = this.mergeFrom((HeaderProto.Header.Request)other);
               } else {
                  super.b(other);
               }

               return builder;
            }

            @Override
            public final boolean p() {
               return this.hasService() && this.hasMethod();
            }

            public HeaderProto.Header.Request.RequestBuilder mergeFrom(com.d.b.g input, m extensionRegistry) throws IOException {
               HeaderProto.Header.Request parsedMessage = null;
               try {
                  parsedMessage = HeaderProto.Header.Request.PARSER.b(input, extensionRegistry);
               } catch (q e) {
                  parsedMessage = (HeaderProto.Header.Request)e.a();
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
                  this.C();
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
                  this.C();
                  return this;
               }
            }

            public HeaderProto.Header.Request.RequestBuilder setOneWay(boolean value) {
               this.bitField0 |= 4;
               this.oneWay = value;
               this.C();
               return this;
            }
         }
      }

      public interface RequestOrBuilder extends aa {
      }
   }

   private static com.d.b.j.g descriptor;
   private static final com.d.b.j.a_2 headerDescriptor;
   private static o.g headerFieldAccessorTable;
   private static final com.d.b.j.a_2 requestDescriptor;
   private static o.g requestFieldAccessorTable;
   private static final com.d.b.j.a_2 responseDescriptor;
   private static o.g responseFieldAccessorTable;


   public static com.d.b.j.g getDescriptor() {
      return descriptor;
   }

   // builds the file descriptor and the field accessor tables of all messages
   static {
      String[] descriptorData;
      descriptorData = new String[]{"\n\rmessage.proto\u0012\u0004kite\"\u00c4\u0002\n\u0006Header\u0012\u000f\n\u0007version\u0018\u0001 \u0002(\r\u0012\u0010\n\bsequence\u0018\u0002 \u0002(\u0004\u0012\u001f\n\u0004type\u0018\u0003 \u0002(\u000e2\u0011.kite.Header.Type\u0012%\n\u0007request\u0018\u0004 \u0001(\u000b2\u0014.kite.Header.Request\u0012'\n\bresponse\u0018\u0005 \u0001(\u000b2\u0015.kite.Header.Response\u001a;\n\u0007Request\u0012\u000f\n\u0007service\u0018\u0001 \u0002(\t\u0012\u000e\n\u0006method\u0018\u0002 \u0002(\t\u0012\u000f\n\u0007one_way\u0018\u0003 \u0001(\b\u001a*\n\bResponse\u0012\u000e\n\u0006status\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006errmsg\u0018\u0002 \u0001(\t\"=\n\u0004Type\u0012\f\n\bkRequest\u0010\u0001\u0012\r\n\tkResponse\u0010\u0002\u0012\b\n\u0004kAck\u0010\u0003\u0012\u000e\n\nkHeartbeat\u0010\u0004"};
      com.d.b.j.g.a_2 assigner = new com.d.b.j.g.a_2() {
         @Override
         public l a(com.d.b.j.g root) {
            HeaderProto.descriptor = root;
            return null;
         }
      };
      com.d.b.j.g.a(descriptorData, new com.d.b.j.g[0], assigner);
      headerDescriptor = (com.d.b.j.a_2)getDescriptor().g().get(0);
      headerFieldAccessorTable = new o.g(headerDescriptor, new String[]{"Version", "Sequence", "Type", "Request", "Response"});
      requestDescriptor = (com.d.b.j.a_2)headerDescriptor.h().get(0);
      requestFieldAccessorTable = new o.g(requestDescriptor, new String[]{"Service", "Method", "OneWay"});
      responseDescriptor = (com.d.b.j.a_2)headerDescriptor.h().get(1);
      responseFieldAccessorTable = new o.g(responseDescriptor, new String[]{"Status", "Errmsg"});
   }
}
