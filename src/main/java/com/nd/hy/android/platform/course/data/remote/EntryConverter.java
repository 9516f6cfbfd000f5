/*
 * Converts Retrofit response bodies with Jackson, first trying to unwrap a BaseEntry envelope.
 * fromBody returns String bodies as raw text. For other types it buffers the body in memory so
 * readEntry can parse it as BaseEntry<type> and return its data; if that yields null, the parent
 * JacksonConverter parses the same bytes again as the plain type.
 */
package com.nd.hy.android.platform.course.data.remote;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.nd.hy.android.commons.util.StreamUtils;
import com.nd.hy.android.platform.course.data.protocol.entry.BaseEntry;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * 响应数据转换器
 *
 */
public class EntryConverter extends JacksonConverter
{

    protected ObjectMapper mapper;

    public EntryConverter(ObjectMapper mapper)
    {
        super(mapper);
        // This changes the mapper passed in, so that same instance accepts raw control characters
        // inside JSON strings from then on.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        this.mapper = mapper;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException
    {
        // Only the exact String class takes this path; here the body stream is read once and not
        // buffered.
        if (type.equals(String.class)) {
            try {
                return StreamUtils.readAsString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            //把传入的原始的输入流，用ByteArrayInputStream包装，可以重置，在一下步骤里需要对body操作
            BufferedTypedInput bodyCopy = new BufferedTypedInput(body);
            // readEntry and the fallback each call bodyCopy.in(). The second call rewinds the
            // buffer to the first byte instead of reading the spent network stream.
            Object value = readEntry(bodyCopy, type);
            // Null means the type is BaseEntry itself, the parse failed, or the envelope's data is
            // null; in each case the body is read directly as type.
            if (value == null) {
                value = super.fromBody(bodyCopy, type);
            }
            return value;
        }
    }

    /**
     * ByteArrayInputStream可以重置，readEntry()中可以正常使用；直接使用  body.in()读取的数据
     * 到此处就已经无法使用
     */
    public Object readEntry(TypedInput body, Type type) {
        // When BaseEntry itself is requested, the envelope comes from the fallback parse and is
        // not unwrapped.
        if (!type.equals(BaseEntry.class)) {
            Class<BaseEntry> baseEntityClass = BaseEntry.class;
            TypeFactory typeFactory = mapper.getTypeFactory();
            // Builds BaseEntry<type>: for a type Course, the JSON is read as BaseEntry<Course> and
            // its data yields the Course.
            JavaType javaType = typeFactory.constructParametricType(baseEntityClass,
                    typeFactory.constructType(type));

            try {
                BaseEntry entry = mapper.readValue(body.in(), javaType);
                // Runs on the parsed envelope before its data is returned. Anything it throws
                // other than an IOException propagates out of fromBody.
                entry.throwIfError();
                if (entry.getData() != null) {
                    return entry.getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 为了进行流的可重置读取，将读取到的流缓存到一个ByteArrayInputStream中。
     */
    private static class BufferedTypedInput implements TypedInput {
        TypedInput delegate;
        /**
         * Null until the first in() call; after that it holds the whole body in memory.
         */
        ByteArrayInputStream buffer;

        public BufferedTypedInput(TypedInput typedInput) {
            delegate = typedInput;
        }

        @Override
        public String mimeType() {
            return delegate.mimeType();
        }

        @Override
        public long length() {
            return delegate.length();
        }

        @Override
        public InputStream in() throws IOException {
            bufferBody();
            return buffer;
        }

        private void bufferBody() throws IOException {
            // The first call drains the delegate in 2 KB chunks and closes it. Later calls reset
            // the same ByteArrayInputStream to its default mark at position 0, so every in()
            // returns that one stream, rewound.
            if (buffer == null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BufferedInputStream in = new BufferedInputStream(delegate.in());
                try {
                    int b;
                    byte[] buf = new byte[2048];
                    while ((b = in.read(buf)) != -1) {
                        baos.write(buf, 0, b);
                    }
                } finally {
                    in.close();
                }
                buffer = new ByteArrayInputStream(baos.toByteArray());
            } else {
                buffer.reset();
            }
        }

    }
}
