/*
 * Builds Retrofit converters that turn request and response bodies to and from JSON using Moshi.
 * Both converter methods ask Moshi for an adapter keyed by the target type plus any JSON qualifier
 * annotations. They wrap that adapter according to three flags and hand it to a request or
 * response converter. Instances come from create, which rejects a null Moshi and leaves every flag
 * off.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class MoshiConverterFactory extends Converter2.Factory {
    /**
     * Create an instance using {@code moshi} for conversion.
     */
    public static MoshiConverterFactory create(final Moshi moshi) {
        // Fails at setup, so a null Moshi surfaces here rather than on the first adapter lookup.
        if (moshi == null) throw new NullPointerException("moshi == null");
        return new MoshiConverterFactory(moshi, false, false, false);
    }

    private final Moshi moshi;
    private final boolean lenient;
    private final boolean failOnUnknown;
    private final boolean serializeNulls;

    private MoshiConverterFactory(
            final Moshi moshi,
            final boolean lenient,
            final boolean failOnUnknown,
            final boolean serializeNulls
    ) {
        this.moshi = moshi;
        this.lenient = lenient;
        this.failOnUnknown = failOnUnknown;
        this.serializeNulls = serializeNulls;
    }

    @Override
    public Converter2<?, RequestBody> requestBodyConverter(
            final Type type,
            final Annotation[] annotations,
            final Annotation[] methodAnnotations,
            final Retrofit retrofit
    ) {
        // The adapter is keyed by type plus the qualifier subset of the annotations, so two bodies
        // of the same type with different qualifiers can get different adapters.
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonQualifiers(annotations));
        // Each enabled flag wraps the adapter produced so far, so the flags combine. The response
        // path repeats the same steps, so reading and writing a type share settings.
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new JsonRequestBodyConverter<>(adapter);
    }

    @Override
    public Converter2<ResponseBody, ?> responseBodyConverter(
            final Type type,
            final Annotation[] annotations,
            final Retrofit retrofit
    ) {
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonQualifiers(annotations));
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new JsonResponseBodyConverter<>(adapter);
    }


    private static Set<? extends Annotation> jsonQualifiers(final Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            // An annotation counts as a qualifier only when its own annotation type is itself
            // annotated with Json2.
            if (annotation.annotationType().isAnnotationPresent(Json2.class)) {
                // Allocated lazily, so with no qualifiers nothing is allocated and the shared
                // empty set is returned. LinkedHashSet keeps declaration order.
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        // Both branches return an unmodifiable set, so the qualifiers used as the adapter key
        // can't be changed afterwards.
        return result != null
                ? Collections.unmodifiableSet(result)
                : Collections.emptySet();
    }
}
