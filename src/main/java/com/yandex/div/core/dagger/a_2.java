/*
 * Static factory methods that build objects from their arguments. Several of them pick between two
 * implementations using a flag or the API level. b returns a RenderScript context, d returns a
 * themed context, and e and f switch their result on an enabled flag. a and c construct their
 * results directly from the given parts.
 */
package com.yandex.div.core.dagger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.yandex.div.core.a0_2;
import com.yandex.div.core.o_2;
import com.yandex.div.core.q_2;
import com.yandex.div.internal.widget.tabs.u_2;

import ee.n_2;

import of.e_2;
import of.f_2;
import of.i_2;

public abstract class a_2 {
    @NonNull
    public static RenderScript b(@NonNull Context context) {
        // RenderScript.createMultiContext exists only from API 23. Below that the plain create is
        // used; from 23 on, the context is created for the app's declared target SDK version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return RenderScript.create(context);
        }

        ApplicationInfo appInfo = context.getApplicationInfo();
        return RenderScript.createMultiContext(context, RenderScript.ContextType.NORMAL, RenderScript.CREATE_FLAG_NONE, appInfo.targetSdkVersion);
    }


    @NonNull
    public static Context d(
            @NonNull ContextThemeWrapper fallbackContext,
            @StyleRes int themeId,
            boolean useCustomContext) {
        // With the flag off, the standard ContextThemeWrapper over the same context and theme is
        // returned.
        return useCustomContext ? new wd.a_2(fallbackContext, themeId) : new ContextThemeWrapper(fallbackContext, themeId);
    }

    @NonNull
    public static of.h_2 e(
            boolean enabled,
            @NonNull k_2<i_2> playerCacheRef,
            @NonNull pf.b_2 videoViewMapper,
            @NonNull f_2 externalVideoResolver) {

        // playerCacheRef is read only on the enabled branch; the disabled branch builds e_2
        // without touching any argument.
        if (enabled) {
            i_2 playerCache = playerCacheRef.b();
            return new of.a_2(playerCache.d(), videoViewMapper, externalVideoResolver);
        } else {
            return new e_2();
        }
    }

    @NonNull
    public static k_2<i_2> f(boolean enabled, @NonNull i_2.b_2 playerCacheBuilder) {
        // playerCacheBuilder is used only when enabled; otherwise k_2.a() is returned without
        // building an i_2.
        return enabled
                ? k_2.c(new i_2(playerCacheBuilder))
                : k_2.a();
    }

    @NonNull
    public static a0_2 a(
            @NonNull n_2 viewBaseBinder,
            @NonNull q_2 viewCreator,
            @NonNull o_2 divViewTracker,
            @NonNull vd.e_2 variableBinder,
            @NonNull rd.a_2 actionBinder
    ) {
        // actionBinder is passed before variableBinder, the reverse of this method's parameter
        // order, so both lists must be kept in step if either changes.
        return new a0_2(
                viewBaseBinder,
                viewCreator,
                divViewTracker,
                actionBinder,
                variableBinder
        );
    }

    @NonNull
    public static u_2 c(@NonNull sd.b_2 baseBinder) {
        return new u_2(baseBinder);
    }
}
