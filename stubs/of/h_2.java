/** Stand-in for the div video player type (DivKit renderer internals, obfuscated names kept as the project calls them); of.a_2 is the real player, of.e_2 the no-op one. */
package of;

public interface h_2 {
}
