/*
 * Supplies a NONE factory whose setters return the same instance, so calls can be chained. Its
 * create always throws UnsupportedOperationException, so it never produces a converter.
 */
package unnamed;

@Deprecated
public interface NoOpConverterFactory extends Converter3.Factory {

    NoOpConverterFactory NONE = new NoOpConverterFactory() {
        @Override
        public NoOpConverterFactory setRequestMeta(RequestMeta meta) {
            return this;
        }

        @Override
        public Converter3 create(MediaItem mediaItem) {
            throw new UnsupportedOperationException();
        }

        @Override
        public NoOpConverterFactory setRetrofitHolder(RetrofitHolder wrapper) {
            return this;
        }
    };
}
