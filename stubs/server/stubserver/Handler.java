package stubserver;

/** Answers one request; see {@link Exchange} for what a handler reads and how it answers. */
public interface Handler {
    void handle(Exchange x) throws Exception;
}
