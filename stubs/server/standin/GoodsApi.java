package standin;

/** The server stand-in's endpoints for goods management and custom categories (issue 5). */
final class GoodsApi {

    private GoodsApi() {
    }

    static void register(SellerServer s) {
    }
}
