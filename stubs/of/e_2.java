/** Stand-in for the no-op div video player (DivKit renderer internals, obfuscated names kept as the project calls them). */
package of;

public class e_2 implements h_2 {
}
