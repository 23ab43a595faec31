package shared.core.text.builder;

public final class StringBuilderFactory {

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
