/** Stand-in for the maker's backend SDK (not available here): its two feature flags. */
package flags;

public class AdFlags {
    public static boolean flagOne;
    public static boolean flagTwo;
}
