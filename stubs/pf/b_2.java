/** Stand-in for the video view mapper (DivKit renderer internals, obfuscated names kept as the project calls them). */
package pf;

public class b_2 {
}
