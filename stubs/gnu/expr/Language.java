// Stand-in for the Kawa 1.x API (gnu.expr.Language): a language that Kawa code runs in.
package gnu.expr;

public abstract class Language {
    private static volatile Language defaultLanguage;

    /** Makes the language the one that code on this runtime is taken to be written in. */
    public static void setDefaults(Language language) {
        defaultLanguage = language;
    }
}
