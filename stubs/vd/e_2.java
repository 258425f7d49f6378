/** Stand-in for the div variable binder (DivKit renderer internals, obfuscated names kept as the project calls them). */
package vd;

public class e_2 {
}
