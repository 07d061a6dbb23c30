package standin;

/** The server stand-in's endpoints for the moments circle (issue 8). */
final class MomentsApi {

    private MomentsApi() {
    }

    static void register(SellerServer s) {
    }
}
