/*
 * Calls the static methods of a_2 in this package with objects built by the test and checks what
 * comes back. The checks cover RenderScript creation on both sides of API 23, theme wrapper
 * choice, the flag-driven video player and its cache, and which binder field each constructor
 * argument lands in. Private fields are read through Robolectric's ReflectionHelpers, and the app
 * runs as a plain Application.
 */
package com.yandex.div.core.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import com.yandex.div.core.a0_2;
import com.yandex.div.core.o_2;
import com.yandex.div.core.q_2;

import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import of.i_2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DivModuleTest {
    private static Object field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    @Test
    public void renderScriptIsANewContextFromApi23AndTheProcessContextBefore() {
        Context context = RuntimeEnvironment.getApplication();
        // From API 23 on, each call must return a distinct RenderScript with mIsProcessContext
        // false.
        RenderScript multi = a_2.b(context);
        assertNotSame(multi, a_2.b(context));
        assertFalse((Boolean) field(multi, "mIsProcessContext"));

        // SDK_INT is a static field; it is forced to 22 (LOLLIPOP_MR1) by reflection and put back
        // in finally even if the assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertTrue((Boolean) field(a_2.b(context), "mIsProcessContext"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void themeWrapperIsCustomOnlyWhenAsked() {
        ContextThemeWrapper fallback = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), 0);
        int theme = android.R.style.Theme_Material;
        // The boolean picks the class: true gives wd.a_2, false a plain ContextThemeWrapper. Both
        // must keep fallback as base context and carry the given theme id.
        Context custom = a_2.d(fallback, theme, true);
        Context plain = a_2.d(fallback, theme, false);
        assertSame(wd.a_2.class, custom.getClass());
        assertSame(ContextThemeWrapper.class, plain.getClass());
        for (Context wrapper : new Context[]{custom, plain}) {
            assertSame(fallback, ((ContextThemeWrapper) wrapper).getBaseContext());
            assertEquals(theme, ((ContextThemeWrapper) wrapper).getThemeResId());
        }
    }

    @Test
    public void videoPlayerAndItsCacheFollowTheFlag() {
        i_2.b_2 builder = new i_2.b_2();
        pf.b_2 mapper = new pf.b_2();
        of.f_2 resolver = new of.f_2();

        // With the flag on, the cache must hand back the same builder, and the player (of.a_2)
        // must hold the exact config, mapper and resolver passed in.
        k_2<i_2> cache = a_2.f(true, builder);
        assertSame(builder, cache.b().d());
        of.h_2 player = a_2.e(true, cache, mapper, resolver);
        assertSame(of.a_2.class, player.getClass());
        assertSame(builder, field(player, "playerConfig"));
        assertSame(mapper, field(player, "videoViewMapper"));
        assertSame(resolver, field(player, "externalVideoResolver"));

        // With the flag off, the cache is empty, so b throws NoSuchElementException, and the
        // player is of.e_2.
        k_2<i_2> none = a_2.f(false, builder);
        assertThrows(NoSuchElementException.class, none::b);
        assertSame(of.e_2.class, a_2.e(false, none, mapper, resolver).getClass());
    }

    @Test
    public void bindersGoWhereTheConstructorsTakeThem() {
        ee.n_2 base = new ee.n_2();
        q_2 creator = new q_2();
        o_2 tracker = new o_2();
        vd.e_2 variables = new vd.e_2();
        rd.a_2 actions = new rd.a_2();
        // Variables is the fourth argument and actions the fifth. Checking every field by identity
        // catches any swap of these same-position arguments.
        a0_2 binder = a_2.a(base, creator, tracker, variables, actions);
        assertSame(base, field(binder, "viewBaseBinder"));
        assertSame(creator, field(binder, "viewCreator"));
        assertSame(tracker, field(binder, "divViewTracker"));
        assertSame(actions, field(binder, "actionBinder"));
        assertSame(variables, field(binder, "variableBinder"));

        sd.b_2 tabsBase = new sd.b_2();
        assertSame(tabsBase, field(a_2.c(tabsBase), "baseBinder"));
    }
}
