// Stand-in for the app builder's component runtime: passes a component's events to the forms that handle them.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EventDispatcher {
    private record Delegation(HandlesEventDispatching form, String componentName, String eventName) {
    }

    private static final List<Delegation> DELEGATIONS = new ArrayList<>();

    /** Records that the form handles this event of the component it knows under componentName. */
    public static synchronized void registerEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
        Delegation delegation = new Delegation(form, componentName, eventName);
        if (!DELEGATIONS.contains(delegation)) {
            DELEGATIONS.add(delegation);
        }
    }

    public static synchronized void unregisterEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
        DELEGATIONS.remove(new Delegation(form, componentName, eventName));
    }

    /** Drops every event that the form handles. */
    public static synchronized void removeDispatchDelegate(HandlesEventDispatching form) {
        DELEGATIONS.removeIf(delegation -> delegation.form() == form);
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }

    /**
     * Asks each form registered for this event, until one handles it, then hands the event to the
     * component's form as a generic event. Returns whether a form handled it.
     */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        List<Delegation> registered;
        synchronized (EventDispatcher.class) {
            registered = new ArrayList<>(DELEGATIONS);
        }
        boolean handled = false;
        for (Delegation delegation : registered) {
            if (Objects.equals(delegation.eventName(), eventName)
                    && delegation.form().dispatchEvent(component, delegation.componentName(), eventName, args)) {
                handled = true;
                break;
            }
        }
        component.getForm().dispatchGenericEvent(component, eventName, !handled, args);
        return handled;
    }
}
