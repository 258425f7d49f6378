/** Stand-in for an obfuscated androidx.lifecycle class (lifecycle owner shape; obfuscated names kept as the project calls them). */
package androidx.lifecycle;

public abstract class i_2 {
    public abstract void a(o_2 observer);

    public abstract b_2 b();

    public abstract void d(o_2 observer);

    public static class b_2 {
    }
}
