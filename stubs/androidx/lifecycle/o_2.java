/** Stand-in for an obfuscated androidx.lifecycle observer type (obfuscated name kept as the project calls it). */
package androidx.lifecycle;

public interface o_2 {
}
