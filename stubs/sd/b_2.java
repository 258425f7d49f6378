/** Stand-in for the div base binder used by tabs (DivKit renderer internals, obfuscated names kept as the project calls them). */
package sd;

public class b_2 {
}
