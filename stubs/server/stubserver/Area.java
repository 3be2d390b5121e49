package stubserver;

/**
 * One area of the stub servers (accounts, portal, content, shop, ...). An area registers its
 * routes; the list of areas is {@link Areas}.
 */
public interface Area {
    void register(Router router);
}
