/** Stand-in for the div tabs binder (DivKit renderer internals, obfuscated names kept as the project calls them). */
package com.yandex.div.internal.widget.tabs;

import sd.b_2;

public class u_2 {
    private final b_2 baseBinder;

    public u_2(b_2 baseBinder) {
        this.baseBinder = baseBinder;
    }
}
