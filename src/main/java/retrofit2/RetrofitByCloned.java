package retrofit2;

/**
 * A builder that starts from an existing Retrofit (base URL, client, factories), so a copy can be
 * changed without touching the original.
 */
public class RetrofitByCloned {

    public static Retrofit.Builder getBuilder(Retrofit retrofit) {
        return retrofit.newBuilder();
    }
}
