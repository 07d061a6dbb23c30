package standin;

/** The server stand-in's endpoints for orders, shipping, after-sale, activities (issue 6). */
final class OrdersApi {

    private OrdersApi() {
    }

    static void register(SellerServer s) {
    }
}
