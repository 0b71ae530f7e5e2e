/*
 * Runs the same checks against Screen501 and Screen601, each started as a live activity from its
 * class name. Handlers are rerouted by rebinding names in the form environment, such as
 * Button1$Click or any$Button$Click, to a Recorder that logs its arguments and may throw. Outcomes
 * are read from started activities, the latest alert dialog or RetValManager. Scheme procedures
 * are reached by reflection as the screen's public ModuleMethod fields and called with apply1,
 * apply2 or apply4, and the screen's queues are read the same way.
 */
package com.calbera.TMD_UNE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;

import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import kawa.lib.misc;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7, 8, 9 and 11 on each running screen: event routing, error reporting and the Scheme procedures. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EventRoutingTest {
    /**
     * One empty array, shared by every dispatch that passes no event arguments.
     */
    private static final Object[] NO_ARGS = new Object[0];

    /**
     * Each array is one constructor argument, and the name pattern puts the screen name into each
     * test's name.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[] {"Screen501"}, new Object[] {"Screen601"});
    }

    private final String screenName;
    private Form form;
    private Button button1;

    public EventRoutingTest(String screenName) {
        this.screenName = screenName;
    }

    @Before
    public void startScreen() throws Exception {
        // The class is loaded by name. A name outside this package fails with
        // ClassNotFoundException, and a class that is not a Form fails with ClassCastException.
        form = Robolectric.buildActivity(Class.forName("com.calbera.TMD_UNE." + screenName).asSubclass(Form.class)).setup().get();
        button1 = (Button) form.lookupInFormEnvironment(sym("Button1"));
    }

    @Test
    public void aClickIsNotHandledWhenItsNameIsBoundToAnotherObject() {
        // Binding the name Button1 to Button2's component leaves button1 without its own name. Its
        // click must then start no activity, and a direct dispatch must return false.
        form.addToFormEnvironment(sym("Button1"), form.lookupInFormEnvironment(sym("Button2")));
        button1.getView().performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.dispatchEvent(button1, "Button1", "Click", NO_ARGS));
    }

    @Test
    public void aRegisteredNameThatIsNotBoundIsDroppedFromDelegation() {
        // Ghost is registered while nothing is bound to it, so the first dispatch fails. The rest
        // of the test expects that failure to drop the registration: binding Ghost and Ghost$Click
        // afterwards still brings no call.
        EventDispatcher.registerEventForDelegation(form, "Ghost", "Click");
        assertFalse(form.dispatchEvent(button1, "Ghost", "Click", NO_ARGS));
        Recorder ghostClick = new Recorder(null);
        form.addToFormEnvironment(sym("Ghost"), button1);
        form.addToFormEnvironment(sym("Ghost$Click"), ghostClick);
        form.addToFormEnvironment(sym("Button1"), "another object");
        button1.getView().performClick();
        assertTrue(ghostClick.calls.isEmpty());
    }

    @Test
    public void aFailingHandlerIsReportedAndTheEventCountsAsUnhandled() {
        // The throwing Recorder replaces the screen's own click handler. The click must raise a
        // Runtime Error alert with the exception's message, and a second, direct dispatch must
        // report the event as unhandled.
        form.addToFormEnvironment(sym("Button1$Click"), new Recorder(new IllegalStateException("boom")));
        button1.getView().performClick();
        assertAlert("Runtime Error", "boom");
        assertFalse(form.dispatchEvent(button1, "Button1", "Click", NO_ARGS));
    }

    @Test
    public void aPermissionExceptionFromAHandlerGoesToPermissionDenied() {
        Recorder denied = new Recorder(null);
        // A generic handler name joins any$, the component type and the event, so for Screen501 it
        // is any$Screen501$PermissionDenied.
        form.addToFormEnvironment(sym("any$" + screenName + "$PermissionDenied"), denied);
        form.addToFormEnvironment(sym("Button1$Click"), new Recorder(new PermissionException("android.permission.CAMERA")));
        button1.getView().performClick();
        // The denied handler must get the form, Boolean.TRUE, the component, the event name and
        // the permission, in that order, and no alert may be shown.
        assertEquals(Collections.singletonList(Arrays.asList(form, Boolean.TRUE, button1, "Click", "android.permission.CAMERA")), denied.calls);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPermissionExceptionFromTheFormsOwnPermissionNeededIsReportedAsAnError() {
        Recorder denied = new Recorder(null);
        form.addToFormEnvironment(sym("any$" + screenName + "$PermissionDenied"), denied);
        form.addToFormEnvironment(sym(screenName + "$PermissionNeeded"), new Recorder(new PermissionException("android.permission.CAMERA")));
        // Here the failing handler is the form's own PermissionNeeded. It must be reported as an
        // ordinary error with the permission in its text, and PermissionDenied must not be called.
        assertFalse(form.dispatchEvent(form, screenName, "PermissionNeeded", NO_ARGS));
        assertAlert("Runtime Error", "The permission android.permission.CAMERA was not granted");
        assertTrue(denied.calls.isEmpty());
    }

    @Test
    public void aGenericHandlerGetsTheComponentWhetherTheEventIsUnhandledAndItsArguments() {
        Recorder anyClick = new Recorder(null);
        // Three calls are recorded in order. The click while Button1 is bound gives FALSE, and the
        // click after rebinding gives TRUE. The direct call passes false and its one argument
        // through after the component.
        form.addToFormEnvironment(sym("any$Button$Click"), anyClick);
        button1.getView().performClick();
        form.addToFormEnvironment(sym("Button1"), "another object");
        button1.getView().performClick();
        form.dispatchGenericEvent(button1, "Click", false, new Object[] {"argument"});
        assertEquals(Arrays.asList(Arrays.asList(button1, Boolean.FALSE), Arrays.asList(button1, Boolean.TRUE),
                Arrays.asList(button1, Boolean.FALSE, "argument")), anyClick.calls);
    }

    @Test
    public void aFailingGenericHandlerIsReported() {
        form.addToFormEnvironment(sym("any$Button$Click"), new Recorder(new IllegalStateException("generic boom")));
        button1.getView().performClick();
        assertAlert("Runtime Error", "generic boom");
    }

    @Test
    public void processExceptionAlertsUnderTheErrorTypeAndItsButtonEndsTheScreen() throws Throwable {
        // YailRuntimeError takes the message first and the error type second, and the alert must
        // use the type as its title.
        procedure("process$Mnexception").apply1(new YailRuntimeError("Width must be a number", "Invalid property setter"));
        AlertDialog alert = assertAlert("Invalid property setter", "Width must be a number");
        // Pressing End Application and draining the main looper must leave the screen finishing.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void sendErrorHandsTheTextToRetValManager() throws Throwable {
        // Emptying the queue first keeps errors from earlier work out of the comparison below.
        RetValManager.takeErrors();
        procedure("send$Mnerror").apply1("no network");
        assertEquals(Collections.singletonList("no network"), RetValManager.takeErrors());
    }

    @Test
    public void eachProcedureReachesItsScreenMethod() throws Throwable {
        SimpleSymbol name = sym("Answer");
        SimpleSymbol unbound = sym("Unbound");
        // Each call goes through the screen's ModuleMethod field rather than a direct Java call.
        assertEquals("Button", procedure("get$Mnsimple$Mnname").apply1(button1));
        procedure("add$Mnto$Mnform$Mnenvironment").apply2(name, 42);
        assertEquals(42, procedure("lookup$Mnin$Mnform$Mnenvironment").apply1(name));
        // The one-argument lookup of an unbound name gives the shared Boolean.FALSE, while the
        // two-argument form gives the supplied default.
        assertSame(Boolean.FALSE, procedure("lookup$Mnin$Mnform$Mnenvironment").apply1(unbound));
        assertEquals("default", procedure("lookup$Mnin$Mnform$Mnenvironment").apply2(unbound, "default"));
        assertSame(Boolean.TRUE, procedure("is$Mnbound$Mnin$Mnform$Mnenvironment").apply1(name));
        assertSame(Boolean.FALSE, procedure("is$Mnbound$Mnin$Mnform$Mnenvironment").apply1(unbound));
        // Must return the very ModuleMethod object stored in the Button1$Click field.
        assertSame(procedure("Button1$Click"), procedure("lookup$Mnhandler").apply2("Button1", "Click"));

        procedure("add$Mnto$Mnglobal$Mnvar$Mnenvironment").apply2(name, 7);
        assertEquals(7, ((Environment) field("globalVarEnvironment")).get(name));
        procedure("add$Mnto$Mnevents").apply2("Button3", "LongClick");
        // The newest entry of eventsToRegister is a pair whose car and cdr are the component name
        // and the event.
        assertEquals(Arrays.asList("Button3", "LongClick"), Arrays.asList(((Pair) first("eventsToRegister")).getCar(), ((Pair) first("eventsToRegister")).getCdr()));
        procedure("add$Mnto$Mncomponents").apply4(sym(screenName), "Button", sym("Button3"), Boolean.FALSE);
        // The newest componentsToCreate entry is a list of the four values in the order given.
        assertEquals(Arrays.asList(sym(screenName), "Button", sym("Button3"), Boolean.FALSE), Arrays.asList(((LList) first("componentsToCreate")).toArray()));
        procedure("add$Mnto$Mnglobal$Mnvars").apply2(name, "thunk");
        assertEquals(Arrays.asList(name, "thunk"), Arrays.asList(((LList) first("globalVarsToCreate")).toArray()));
        procedure("add$Mnto$Mnform$Mndo$Mnafter$Mncreation").apply1("after");
        assertEquals("after", first("formDoAfterCreation"));

        // Button1$Click is still bound normally at this point, so dispatch succeeds and returns
        // the shared Boolean.TRUE.
        assertSame(Boolean.TRUE, procedure("dispatchEvent").apply4(button1, "Button1", "Click", NO_ARGS));
        Recorder anyClick = new Recorder(null);
        form.addToFormEnvironment(sym("any$Button$Click"), anyClick);
        procedure("dispatchGenericEvent").apply4(button1, "Click", Boolean.FALSE, NO_ARGS);
        assertEquals(Collections.singletonList(Arrays.asList(button1, Boolean.FALSE)), anyClick.calls);
    }

    @Test
    public void anArgumentOfTheWrongTypeRaisesWrongTypeNamingTheProcedure() {
        // A String where a Symbol is required must raise WrongType with the procedure's Scheme
        // name quoted in its message, and the same holds for dispatchEvent's first argument.
        WrongType lookup = assertThrows(WrongType.class, () -> procedure("lookup$Mnin$Mnform$Mnenvironment").apply1("Button1"));
        assertTrue(lookup.getMessage().contains("'lookup-in-form-environment'"));
        WrongType dispatch = assertThrows(WrongType.class, () -> procedure("dispatchEvent").apply4("Button1", "Button1", "Click", NO_ARGS));
        assertTrue(dispatch.getMessage().contains("'dispatchEvent'"));
    }

    @Test
    public void symbolAppendJoinsSymbolNamesIntoTheInternedSymbol() throws Throwable {
        // Joining Button1 and Click must give the same symbol object as Button1Click, and a String
        // part must raise WrongType.
        assertSame(sym("Button1Click"), symbolAppend(sym("Button1"), sym("Click")));
        assertThrows(WrongType.class, () -> symbolAppend(sym("Button1"), "Click"));
    }

    private Object symbolAppend(Object... args) throws Throwable {
        try {
            // The cast to Object passes the array as the single varargs parameter instead of
            // spreading it out. The receiver is null because the method is static.
            return form.getClass().getMethod("symbolAppend", Object[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            // Unwrapping lets callers and assertThrows see the WrongType itself rather than the
            // reflective wrapper.
            throw e.getCause();
        }
    }

    private static SimpleSymbol sym(String name) {
        // The assertSame checks rely on equal names giving the same symbol object.
        return misc.string$To$Symbol(name);
    }

    private ModuleMethod procedure(String fieldName) throws Exception {
        return (ModuleMethod) field(fieldName);
    }

    private Object field(String fieldName) throws Exception {
        // getField sees only public fields, so each procedure and queue read here must be public
        // on the screen class.
        return form.getClass().getField(fieldName).get(form);
    }

    /** The newest entry of one of the screen's queues. */
    private Object first(String queue) throws Exception {
        // The cast assumes the queue already holds at least one entry as a Pair.
        return ((Pair) field(queue)).getCar();
    }

    private AlertDialog assertAlert(String title, String message) {
        // Only the most recent dialog is checked, so each test reads it right after the action
        // that should raise it.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        return alert;
    }

    /** A handler that records the arguments of each call, then throws its failure if it has one. */
    private static class Recorder extends Procedure {
        /**
         * One argument list per call, in call order.
         */
        final List<List<Object>> calls = new ArrayList<>();
        /**
         * Null makes the handler return normally.
         */
        private final RuntimeException failure;

        Recorder(RuntimeException failure) {
            this.failure = failure;
        }

        @Override
        public Object applyN(Object[] args) {
            // Arguments are recorded before the failure is thrown, so failing calls still appear
            // in calls.
            calls.add(Arrays.asList(args));
            if (failure != null) {
                throw failure;
            }
            return null;
        }
    }
}
