/** Stand-in for the div base view binder (DivKit renderer internals, obfuscated names kept as the project calls them). */
package ee;

public class n_2 {
}
