/** Stand-in for the external video resolver (DivKit renderer internals, obfuscated names kept as the project calls them). */
package of;

public class f_2 {
}
