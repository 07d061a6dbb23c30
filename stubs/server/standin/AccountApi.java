package standin;

/** The server stand-in's endpoints for account, settings, store, addresses, areas, points (issue 4). */
final class AccountApi {

    private AccountApi() {
    }

    static void register(SellerServer s) {
    }
}
