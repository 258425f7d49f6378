/** Stand-in for the div action binder (DivKit renderer internals, obfuscated names kept as the project calls them). */
package rd;

public class a_2 {
}
