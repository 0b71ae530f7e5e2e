// Stand-in for the app builder's component runtime: what a component is created in.
package com.google.appinventor.components.runtime;

import android.view.ViewGroup;

public interface ComponentContainer {
    Form getForm();

    /** The layout that the views of the components created in this container go into, in creation order. */
    ViewGroup getLayout();
}
