/*
 * Checks the reflection helpers in ReflectionUtils against JDK classes and the small Target type.
 * invokeMethod, invokeAndCast and createInstance are each run on a method or class that exists,
 * one that is missing, and one that returns null or gets mismatched arguments. The tests share no
 * state, so they can run in any order.
 */
package ads.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;

import org.junit.Test;

public class ReflectionUtilsTest {
    /**
     * Target has a public no-argument method that returns null; the null-result cases of
     * invokeAndCast use it.
     */
    public static class Target {
        public String nothing() {
            return null;
        }
    }

    @Test
    public void invokeMethodCallsThePublicMethodAndSwallowsAMissingOne() {
        StringBuilder text = new StringBuilder();
        // The first call appends "called" through reflection. The second asks for append(Target),
        // which StringBuilder does not declare; the test expects no exception and no change, so
        // the text is still "called" afterwards.
        ReflectionUtils.invokeMethod(text, "append", new Class[]{String.class}, "called");
        ReflectionUtils.invokeMethod(text, "append", new Class[]{Target.class}, new Target());
        assertEquals("called", text.toString());
    }

    @Test
    public void invokeAndCastLetsNullThroughOnlyForVoidAndObject() throws Exception {
        // "hello".length() returns int 5, which comes back boxed and is accepted for
        // Integer.class.
        assertEquals(Integer.valueOf(5), ReflectionUtils.invokeAndCast("hello", "length", Integer.class));
        assertNull(ReflectionUtils.invokeAndCast(new Target(), "nothing", Object.class));
        assertNull(ReflectionUtils.invokeAndCast(new Target(), "nothing", Void.class));
        // A null result cast to String.class throws IllegalArgumentException, so a null result
        // passes only for Object and Void; an unknown method name throws NoSuchMethodException.
        assertThrows(IllegalArgumentException.class,
                () -> ReflectionUtils.invokeAndCast(new Target(), "nothing", String.class));
        assertThrows(NoSuchMethodException.class,
                () -> ReflectionUtils.invokeAndCast(new Target(), "missing", Object.class));
    }

    @Test
    public void createInstanceNeedsExactArgumentClasses() {
        assertEquals("built", ReflectionUtils.createInstance("java.lang.StringBuilder", new Object[]{"built"}).toString());
        assertEquals(new ArrayList<>(), ReflectionUtils.createInstance("java.util.ArrayList", null));
        // The test expects null for an Integer argument even though StringBuilder has an int
        // constructor, so the constructor lookup is not widened to primitives.
        assertNull(ReflectionUtils.createInstance("java.lang.StringBuilder", new Object[]{16}));
        // An unknown class name gives null rather than an exception.
        assertNull(ReflectionUtils.createInstance("no.such.Type", null));
        // A null element in the argument array throws NullPointerException, because the
        // constructor lookup needs each argument's class.
        assertThrows(NullPointerException.class,
                () -> ReflectionUtils.createInstance("java.lang.StringBuilder", new Object[]{null}));
    }
}
