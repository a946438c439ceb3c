package text;

/**
 * Starts a text (a cache key, a message) from its fixed prefix; callers append the rest.
 */
public final class KeyPrefixFactory {

    private KeyPrefixFactory() {
    }

    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
