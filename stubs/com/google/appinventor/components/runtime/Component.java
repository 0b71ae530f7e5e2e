// Stand-in for the app builder's component runtime: a component of a screen.
package com.google.appinventor.components.runtime;

public interface Component {
    /** The form that hears this component's events after the forms registered for them. */
    Form getForm();
}
