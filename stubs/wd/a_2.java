/** Stand-in for the div custom theme context (DivKit renderer internals, obfuscated names kept as the project calls them). */
package wd;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class a_2 extends ContextThemeWrapper {
    public a_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
