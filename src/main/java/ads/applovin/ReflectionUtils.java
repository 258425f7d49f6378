/*
 * Calls methods and builds objects by name through java.lang.reflect. Both invoke methods look up
 * public methods, inherited ones included, on the instance's runtime class; createInstance loads a
 * class by name and matches a constructor to the classes getArgumentTypes reports. invokeMethod
 * and createInstance print the reflection exceptions they catch (createInstance then returns
 * null), while invokeAndCast throws them.
 */
package ads.applovin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {

    @SuppressWarnings("unused")
    public static void invokeMethod(Object instance, String methodName, Class[] parameterTypes, Object... args) {
        Class clazz = instance.getClass();
        try {
            Method method = clazz.getMethod(methodName, parameterTypes);
            method.invoke(instance, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public static <T> T invokeAndCast(Object instance, String methodName, Class<T> tClass)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method;
        method = instance.getClass().getMethod(methodName);
        Object result = method.invoke(instance);

        // Null gets through only for primitive, Void or Object targets, since
        // Object.class.isAssignableFrom(Void.class) is true; a null from a getter asked for
        // String.class throws here.
        if (result == null && !tClass.isPrimitive() && !tClass.isAssignableFrom(Void.class)) {
            throw new IllegalArgumentException("Expected a non-null return value of type " + tClass.getName() + " but got null");
        }

        return tClass.cast(result);
    }

    @SuppressWarnings("unused")
    public static Object createInstance(String className, Object[] constructorArgs) {
        try {
            Class<?> clazz = Class.forName(className);
            // Lookup is by exact runtime type: arguments {5} ask for (Integer), so a constructor
            // taking int is not found.
            Constructor<?> constructor = clazz.getDeclaredConstructor(getArgumentTypes(constructorArgs));
            return constructor.newInstance(constructorArgs);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Runtime classes of the arguments; a null array yields no types.
    public static Class<?>[] getArgumentTypes(Object[] constructorArgs) {
        if (constructorArgs == null) {
            return new Class<?>[0];
        }

        Class<?>[] argumentTypes = new Class<?>[constructorArgs.length];
        for (int i = 0; i < constructorArgs.length; i++) {
            // A null element throws NullPointerException, which createInstance does not catch.
            argumentTypes[i] = constructorArgs[i].getClass();
        }
        return argumentTypes;
    }
}
