/** Stand-in for the div binder set (DivKit renderer internals, obfuscated names kept as the project calls them). */
package com.yandex.div.core;

import ee.n_2;

public class a0_2 {
    private final n_2 viewBaseBinder;
    private final q_2 viewCreator;
    private final o_2 divViewTracker;
    private final rd.a_2 actionBinder;
    private final vd.e_2 variableBinder;

    public a0_2(n_2 viewBaseBinder, q_2 viewCreator, o_2 divViewTracker, rd.a_2 actionBinder, vd.e_2 variableBinder) {
        this.viewBaseBinder = viewBaseBinder;
        this.viewCreator = viewCreator;
        this.divViewTracker = divViewTracker;
        this.actionBinder = actionBinder;
        this.variableBinder = variableBinder;
    }
}
