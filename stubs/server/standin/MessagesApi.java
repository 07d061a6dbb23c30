package standin;

/** The server stand-in's endpoints for messages and chat rules (issue 9). */
final class MessagesApi {

    private MessagesApi() {
    }

    static void register(SellerServer s) {
    }
}
