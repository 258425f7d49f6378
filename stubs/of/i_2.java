/** Stand-in for the div video player cache (DivKit renderer internals, obfuscated names kept as the project calls them); built from its b_2, which d() hands to the player. */
package of;

public class i_2 {
    private final b_2 builder;

    public i_2(b_2 builder) {
        this.builder = builder;
    }

    public b_2 d() {
        return builder;
    }

    public static class b_2 {
    }
}
