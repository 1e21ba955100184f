// Stands in for Retrofit's internals: Retrofit, which makes an API interface's methods into GET calls.
package app.core;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;

public final class ApiClient {
    /** A GET endpoint: its path below the base URL and the class its answer is read into. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Get {
        String value();

        Class result();
    }

    /** A query parameter; a null argument is left out. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    public @interface Query {
        String value();
    }

    private final String baseUrl;
    private final ConverterFactory converter;
    private final CallAdapterFactory callAdapter;
    private final HttpClient client;

    private ApiClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.converter = builder.converter;
        this.callAdapter = builder.callAdapter;
        this.client = builder.client;
    }

    public Object create(Class service) {
        return Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                (proxy, method, args) -> callAdapter.adapt(() -> call(method, args)));
    }

    private Object call(Method method, Object[] args) throws Exception {
        Get get = method.getAnnotation(Get.class);
        // Plain string concatenation, whereas Retrofit resolves the endpoint path against the base
        // URL.
        StringBuilder url = new StringBuilder(baseUrl).append(get.value());
        char separator = get.value().contains("?") ? '&' : '?';
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Query && args[i] != null) {
                    url.append(separator).append(((Query) annotation).value()).append('=')
                            .append(URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
                    separator = '&';
                }
            }
        }
        return converter.convert(client.get(url.toString()), get.result());
    }

    public static final class Builder {
        private String baseUrl;
        private ConverterFactory converter;
        private CallAdapterFactory callAdapter;
        private HttpClient client;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Replaces any earlier converter, whereas Retrofit keeps a list and tries each factory in
         * order.
         */
        public Builder addConverterFactory(ConverterFactory converter) {
            this.converter = converter;
            return this;
        }

        /**
         * Likewise replaces the earlier call adapter rather than adding to a list.
         */
        public Builder addCallAdapterFactory(CallAdapterFactory callAdapter) {
            this.callAdapter = callAdapter;
            return this;
        }

        public Builder client(HttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * Checks nothing, whereas Retrofit's build throws when no base URL is set.
         */
        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
