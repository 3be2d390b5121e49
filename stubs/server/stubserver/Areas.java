package stubserver;

import java.util.List;

/**
 * The area handlers of the stub server. To add an area: write a class implementing {@link Area}
 * (package stubserver, under stubs/server/stubserver/), and add one line for it below.
 */
final class Areas {
    private Areas() {
    }

    static List<Area> all() {
        return List.of(
                new AccountsHandler(),
                new StartHandler(),
                new LocationHandler(),
                new ShopHandler(),
                // new areas here, one line each
                new FeedbackHandler(),
                new WisprHandler(),
                new CatalogueHandler(),
                new ContentHandler(),
                new WebHandler(),
                new PortalHandler(),
                new EarnHandler(),
                new UsersHandler(),
                new FilesHandler());
    }
}
