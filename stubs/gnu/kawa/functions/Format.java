// Stand-in for the Kawa 1.x API (gnu.kawa.functions.Format): Scheme's format, for the ~A directive.
package gnu.kawa.functions;

public class Format {
    /**
     * args[0] is the format; each ~A in it is replaced by the display form of the next argument. The
     * destination code is not used: the text is always returned.
     */
    public static String formatToString(int destination, Object... args) {
        String format = args[0].toString();
        StringBuilder out = new StringBuilder();
        int next = 1;
        for (int i = 0; i < format.length(); i++) {
            if (format.charAt(i) == '~' && i + 1 < format.length() && Character.toUpperCase(format.charAt(i + 1)) == 'A') {
                out.append(args[next++]);
                i++;
            } else {
                out.append(format.charAt(i));
            }
        }
        return out.toString();
    }
}
