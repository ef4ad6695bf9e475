package common.utils.model;

/**
 * Reply envelope of the API: {errno, errmsg, data}; errno 0 means success.
 * errno is also read directly as a field.
 */
public class ModelBase<T> {

    public int errno;
    private String errmsg;
    private T data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
