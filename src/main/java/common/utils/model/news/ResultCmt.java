package common.utils.model.news;

/**
 * Reply of the comment post API: {errno, message, data}.
 */
public class ResultCmt<T> {
    private int errno;
    private String message;
    private T data;

    public int getErrno() {
        return errno;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
