package standin;

/** The server stand-in's endpoints for login, registration, home screen (issue 3). */
final class StartApi {

    private StartApi() {
    }

    static void register(SellerServer s) {
    }
}
