package networking.responses;

/**
 * Status part of every reply. code, errorCode and success read 0/false when absent.
 */
public class Meta {
    public int code, errorCode;
    public boolean success;
    public MessageMeta message;
    public PaginationMeta pagination;
}
