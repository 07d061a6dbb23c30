package standin;

/** The server stand-in's endpoints for funds, deposit, VIP, cards, real name, payment (issue 7). */
final class FundsApi {

    private FundsApi() {
    }

    static void register(SellerServer s) {
    }
}
