// Stand-in for the Kawa 1.x API (gnu.mapping.Symbol): a name that Scheme code compares by identity.
package gnu.mapping;

public abstract class Symbol {
    final String name;

    protected Symbol(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
