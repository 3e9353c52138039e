/*
 * Reaches a static resolve(int) method on a separately loaded provider class through reflection,
 * so this code runs whether or not that class is on the classpath. The method is looked up once
 * and cached. Lookup or invocation failures make the call return null, and only the first failure
 * is logged.
 */
package com.bririnia.pearlwindchargeanalysisdebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MainAnalysisBridge {
    private static final String PROVIDER_CLASS = "com.example.pearlwindchargeanalysis.AimTargetProvider";

    private static Method resolveMethod;
    private static boolean lookupAttempted;
    private static boolean failureLogged;

    private MainAnalysisBridge() {
    }

    public static double[] resolveAimTarget(int pearlIndex) {
        Method method = getResolveMethod();
        if (method == null) {
            return null;
        }

        try {
            Object result = method.invoke(null, pearlIndex);
            // Any result that is not a double array with at least two entries is treated as no
            // target; DebugAimController reads index 0 as yaw and index 1 as pitch.
            if (!(result instanceof double[] values) || values.length < 2) {
                return null;
            }
            return values;
        } catch (IllegalAccessException | InvocationTargetException exception) {
            logFailure(exception);
            return null;
        }
    }

    private static Method getResolveMethod() {
        // After a failed lookup, resolveMethod stays null and Class.forName is never retried.
        if (lookupAttempted) {
            return resolveMethod;
        }

        lookupAttempted = true;
        try {
            Class<?> provider = Class.forName(PROVIDER_CLASS);
            resolveMethod = provider.getMethod("resolve", int.class);
        } catch (ClassNotFoundException | NoSuchMethodException exception) {
            logFailure(exception);
        }
        return resolveMethod;
    }

    private static void logFailure(Exception exception) {
        if (failureLogged) {
            return;
        }

        failureLogged = true;
        PearlWindChargeAnalysisDebug.LOGGER.warn("Unable to access PearlWind_chargeAnalysis aim API", exception);
    }
}
