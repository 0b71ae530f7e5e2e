// Stand-in for the Kawa 1.x API (gnu.mapping.WrongType): an argument of the wrong type was passed.
package gnu.mapping;

public class WrongType extends RuntimeException {
    public WrongType(ClassCastException cause, String procedureName, int argumentNumber, Object argument) {
        super("argument " + argumentNumber + " (" + argument + ") to '" + procedureName + "' has the wrong type", cause);
    }
}
