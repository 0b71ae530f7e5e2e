// Stand-in for the app builder's component runtime (com.google.youngandroid.runtime): the Scheme
// runtime that screens call to set properties, call primitives and open other screens.
package com.google.youngandroid;

import android.content.Intent;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.expr.Language;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import kawa.standard.Scheme;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class runtime implements Runnable {
    public static final runtime $instance = new runtime();
    /** The form that the runtime acts on. */
    public static Object $Stthis$Mnform$St;
    /** TRUE while the companion live-edits the app. */
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;

    private static final Object NOT_COERCED = new Object();

    /** Opens the screen of this name, a class in the current form's package. */
    public static final Procedure open$Mnanother$Mnscreen = new Procedure() {
        @Override
        public Object apply1(Object screenName) {
            Form form = (Form) $Stthis$Mnform$St;
            form.startActivity(new Intent().setClassName(form, form.getClass().getPackage().getName() + "." + screenName));
            return null;
        }
    };

    /** Sets the runtime up: its code is Scheme. */
    @Override
    public void run() {
        Language.setDefaults(Scheme.getInstance());
    }

    public static void initRuntime() {
        setThisForm();
    }

    /** Makes the active form the current one. */
    public static void setThisForm() {
        $Stthis$Mnform$St = Form.getActiveForm();
    }

    /** Sets the property of the component bound under componentName in the current form, coercing the value to type. */
    public static Object setAndCoerceProperty$Ex(Object componentName, Object propertyName, Object value, Object type) throws Throwable {
        Object component = ((Form) $Stthis$Mnform$St).lookupInFormEnvironment((Symbol) componentName);
        if (component == Boolean.FALSE) {
            throw new YailRuntimeError("There is no component named " + componentName, "Invalid property setter");
        }
        for (Method setter : component.getClass().getMethods()) {
            if (setter.getName().equals(propertyName.toString()) && setter.getParameterCount() == 1) {
                Object argument = toParameter(coerce(value, type), setter.getParameterTypes()[0]);
                if (argument == NOT_COERCED) {
                    throw new YailRuntimeError("Property " + propertyName + " of " + componentName + " cannot be set to " + value,
                            "Invalid property setter");
                }
                try {
                    return setter.invoke(component, argument);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new YailRuntimeError(componentName + " has no property " + propertyName, "Invalid property setter");
    }

    /** Applies the procedure to the arguments, each coerced to its type in argTypes. */
    public static Object callYailPrimitive(Object procedure, Object args, Object argTypes, Object codeBlocksName) throws Throwable {
        Object[] values = ((LList) args).toArray();
        Object[] types = ((LList) argTypes).toArray();
        for (int i = 0; i < values.length; i++) {
            values[i] = coerce(values[i], types[i]);
            if (values[i] == NOT_COERCED) {
                throw new YailRuntimeError("The operation " + codeBlocksName + " cannot accept the arguments " + args,
                        "Bad arguments to " + codeBlocksName);
            }
        }
        return ((Procedure) procedure).applyN(values);
    }

    /**
     * In companion mode: creates the component of that class in the current form's container of that
     * name, binds it under its name in the form's environment, then runs its init thunk.
     */
    public static Object addComponentWithinRepl(Object containerName, Object typeName, Object componentName, Object initThunk) throws Throwable {
        Form form = (Form) $Stthis$Mnform$St;
        Object component = Invoke.make.apply2(typeName, form.lookupInFormEnvironment((Symbol) containerName));
        form.addToFormEnvironment((Symbol) componentName, component);
        ((Procedure) initThunk).apply0();
        return component;
    }

    /** Binds the value under the name in the current form's environment. */
    public static void addToCurrentFormEnvironment(Object name, Object value) {
        ((Form) $Stthis$Mnform$St).addToFormEnvironment((Symbol) name, value);
    }

    /** The value as the type names it ('boolean, 'text or 'number), or NOT_COERCED; other types keep the value. */
    private static Object coerce(Object value, Object type) {
        switch (String.valueOf(type)) {
            case "boolean":
                return value instanceof Boolean ? value : NOT_COERCED;
            case "text":
                return value instanceof CharSequence || value instanceof Number ? value.toString() : NOT_COERCED;
            case "number":
                if (value instanceof Number) {
                    return value;
                }
                try {
                    return value instanceof CharSequence ? Double.valueOf(value.toString().trim()) : NOT_COERCED;
                } catch (NumberFormatException e) {
                    return NOT_COERCED;
                }
            default:
                return value;
        }
    }

    /** The coerced value in the setter's parameter type, or NOT_COERCED. */
    private static Object toParameter(Object value, Class<?> parameterType) {
        if (parameterType == int.class) {
            return value instanceof Number ? ((Number) value).intValue() : NOT_COERCED;
        }
        if (parameterType == boolean.class) {
            parameterType = Boolean.class;
        }
        return parameterType.isInstance(value) ? value : NOT_COERCED;
    }
}
