/*
 * Immutable result wrapper that pairs a status (success, error or loading) with optional data, a
 * message and an error code.
 */
package app.image.compress;

public class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;
    public final Long errorCode;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.errorCode = null;
    }

    /**
     * Copies data, message and error code from another resource under a new status. A null source
     * leaves all three null, and the other constructor always leaves errorCode null.
     */
    public Resource(Status status, Resource<T> resource) {
        this.status = status;
        T data = null;
        String message = null;
        Long errorCode = null;

        if(resource != null) {
            data = resource.data;
            message = resource.message;
            errorCode = resource.errorCode;
        }

        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
