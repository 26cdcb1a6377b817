package networking.responses;

/**
 * The envelope every API reply comes in: meta, plus data for the replies that carry some.
 */
public class Base {

    public static class BaseResponse {
        public Meta meta;
    }

    public static class DataResponse<T> extends BaseResponse {
        public T data;
    }
}
