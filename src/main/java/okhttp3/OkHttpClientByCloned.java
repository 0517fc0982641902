package okhttp3;

/**
 * Hands out builders that share one OkHttpClient's connection pool and dispatcher: each builder
 * starts from the shared client (newBuilder), so settings added to it stay its own.
 */
public class OkHttpClientByCloned {

    private static final OkHttpClient SHARED = new OkHttpClient();

    public static OkHttpClient.Builder getBuilder() {
        return SHARED.newBuilder();
    }
}
