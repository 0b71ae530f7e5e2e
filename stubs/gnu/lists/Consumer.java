// Stand-in for the Kawa 1.x API (gnu.lists.Consumer): where a call writes its results.
package gnu.lists;

public interface Consumer {
    void writeObject(Object value);
}
