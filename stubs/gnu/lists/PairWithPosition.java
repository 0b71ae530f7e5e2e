// Stand-in for the Kawa 1.x API (gnu.lists.PairWithPosition): a Pair read from a source file. Only
// the pair is kept here; nothing reads the position back.
package gnu.lists;

public class PairWithPosition extends Pair {
    private PairWithPosition(Object car, Object cdr) {
        super(car, cdr);
    }

    public static PairWithPosition make(Object car, Object cdr, String fileName, int position) {
        return new PairWithPosition(car, cdr);
    }
}
