/*
 * Builds and runs one App Inventor screen that holds a web viewer and a horizontal row with two
 * buttons, each of which opens another screen by name. The constructor binds every Scheme-callable
 * entry point to a selector number on one shared frame. run(CallContext) resets the per-form
 * state, then checks whether the runtime reports a REPL: if so, it applies properties and adds
 * components at once; if not, it queues them in lists. $define later drains those queues in a
 * fixed order: it registers events, forces queued promises, creates components inside their
 * containers, evaluates global variables, runs init thunks and finally calls callInitialize on
 * each component. At event time, dispatchEvent and dispatchGenericEvent look handlers up by symbol
 * in the form environment and send failures to processException or PermissionDenied.
 */
package com.calbera.TMD_UNE;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * A Form that is also a Runnable, so that $define can run the screen's module body through run()
 * before building the form.
 */
public class Screen501 extends Form implements Runnable {

   /**
    * Set to null at the start of each run(CallContext) and to this instance in $define only after
    * the body has run, so it stays null while the queues are being filled.
    */
   public static Screen501 Screen501;
   /**
    * Unnamed zero-argument thunks assigned in the constructor. Each construction overwrites these
    * shared statics with methods on the newest instance's frame, which the queues and promises
    * then call back through.
    */
   static ModuleMethod nullValueThunk = null;
   static ModuleMethod screenPropertiesThunk = null;
   static ModuleMethod webViewerReplThunk = null;
   static ModuleMethod webViewerInitThunk = null;
   static ModuleMethod horizontalArrangementReplThunk = null;
   static ModuleMethod horizontalArrangementInitThunk = null;
   static ModuleMethod button1ReplThunk = null;
   static ModuleMethod button1InitThunk = null;
   static ModuleMethod button2ReplThunk = null;
   static ModuleMethod button2InitThunk = null;
   static final SimpleSymbol FORM_NAME;
   static final SimpleSymbol GET_MESSAGE;
   static final SimpleSymbol THE_NULL_VALUE;
   static final SimpleSymbol ACTION_BAR;
   static final SimpleSymbol BOOLEAN_TYPE;
   static final SimpleSymbol APP_NAME;
   static final SimpleSymbol TEXT_TYPE;
   static final SimpleSymbol SCREEN_ORIENTATION;
   static final SimpleSymbol SHOW_LISTS_AS_JSON;
   static final SimpleSymbol TITLE;
   /**
    * Class names held as strings. The non-REPL copy is handed to Invoke.make in $define, and the
    * REPL copy to addComponentWithinRepl.
    */
   static final FString WEB_VIEWER_CLASS_REPL;
   static final SimpleSymbol WEB_VIEWER1;
   static final SimpleSymbol HOME_URL;
   static final SimpleSymbol IGNORE_SSL_ERRORS;
   static final SimpleSymbol PROMPT_FOR_PERMISSION;
   static final SimpleSymbol WIDTH;
   /**
    * Used as the Width of the web viewer, the arrangement and both buttons, and as the Height of
    * both buttons.
    */
   static final IntNum FILL_PARENT;
   static final SimpleSymbol NUMBER_TYPE;
   static final FString WEB_VIEWER_CLASS;
   static final FString HORIZONTAL_ARRANGEMENT_CLASS_REPL;
   static final SimpleSymbol HORIZONTAL_ARRANGEMENT1;
   static final FString HORIZONTAL_ARRANGEMENT_CLASS;
   static final FString BUTTON1_CLASS_REPL;
   static final SimpleSymbol BUTTON1;
   static final SimpleSymbol FONT_BOLD;
   static final SimpleSymbol HEIGHT;
   static final SimpleSymbol TEXT;
   static final FString BUTTON1_CLASS;
   /**
    * A one-element list holding the text type, given to callYailPrimitive as the type of the
    * single screen-name argument in the Button1 click.
    */
   static final PairWithPosition BUTTON1_CLICK_ARG_TYPES;
   static final SimpleSymbol BUTTON1_CLICK;
   static final SimpleSymbol CLICK;
   static final FString BUTTON2_CLASS_REPL;
   static final SimpleSymbol BUTTON2;
   static final FString BUTTON2_CLASS;
   static final PairWithPosition BUTTON2_CLICK_ARG_TYPES;
   static final SimpleSymbol BUTTON2_CLICK;
   static final SimpleSymbol GET_SIMPLE_NAME;
   static final SimpleSymbol ANDROID_LOG_FORM;
   static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT;
   static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT;
   static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT;
   static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT;
   static final SimpleSymbol ADD_TO_EVENTS;
   static final SimpleSymbol ADD_TO_COMPONENTS;
   static final SimpleSymbol ADD_TO_GLOBAL_VARS;
   static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION;
   static final SimpleSymbol SEND_ERROR;
   static final SimpleSymbol DISPATCH_EVENT;
   static final SimpleSymbol DISPATCH_GENERIC_EVENT;
   static final SimpleSymbol LOOKUP_HANDLER;
   public Boolean debugForm;
   /**
    * Component fields are null until $define's creation loop stores each new object by name
    * through set-field!. The component's name symbol must match its field name exactly, as Button1
    * does here.
    */
   public Button Button1;
   public Button Button2;
   public HorizontalArrangement Horizontal_Arrangement1;
   public WebViewer Web_Viewer1;
   /**
    * Each queue is built by consing onto the front, so it holds entries newest first. $define
    * reverses componentsToCreate, formDoAfterCreation and globalVarsToCreate before use, but walks
    * eventsToRegister as it stands.
    */
   public LList componentsToCreate;
   public LList eventsToRegister;
   public LList formDoAfterCreation;
   /**
    * Maps symbols to the form itself, to each created component and to event handler methods such
    * as Button1$Click. Handler lookup and event dispatch both read from it.
    */
   public Environment formEnvironment;
   public Symbol formNameSymbol;
   /**
    * Holds evaluated global variables. $define fills it from globalVarsToCreate, including
    * *the-null-value* bound to whatever nullValueThunk returns.
    */
   public Environment globalVarEnvironment;
   public LList globalVarsToCreate;
   /**
    * Scheme-callable handles for this instance's methods. All of them are built in the constructor
    * on one shared frame and are told apart by selector number.
    */
   public final ModuleMethod get$Mnsimple$Mnname;
   public final ModuleMethod onCreate;
   public final ModuleMethod android$Mnlog$Mnform;
   public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
   public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
   public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
   public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
   public final ModuleMethod add$Mnto$Mnevents;
   public final ModuleMethod add$Mnto$Mncomponents;
   public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
   public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
   public final ModuleMethod send$Mnerror;
   public final ModuleMethod process$Mnexception;
   public final ModuleMethod dispatchEvent;
   public final ModuleMethod dispatchGenericEvent;
   public final ModuleMethod lookup$Mnhandler;
   public final ModuleMethod $define;
   /**
    * Bound in the form environment under the symbol Button1$Click. dispatchEvent finds it only if
    * makeFullEventName, given Button1 and Click, yields a symbol of that same name.
    */
   public final ModuleMethod Button1$Click;
   public final ModuleMethod Button2$Click;


   @Override
   public void $define() {
      try {
         // Makes Scheme the default Kawa language before the body and its Scheme calls are
         // evaluated.
         Language.setDefaults(Scheme.getInstance());

         try {
            // A failure in the body is logged and shown through processException, but $define
            // still goes on with whatever state run(CallContext) managed to set up.
            this.run();
         } catch (Exception exception) {
            this.androidLogForm(exception.getMessage());
            this.processException(exception);
         }

         // Published only after run() finishes, because run(CallContext) clears this static to
         // null.
         Screen501 = this;
         // Binding the form under its own name lets components whose container is FORM_NAME
         // resolve to this form in the creation loop below.
         this.addToFormEnvironment(FORM_NAME, this);

         Pair eventPair;
         // Each entry is a (component . event) pair. Because the list is not reversed, events
         // register newest first, for example Button2 Click before Button1 Click. A tail that is
         // not a pair raises WrongType.
         for (Object rest = this.eventsToRegister; rest != LList.Empty; rest = eventPair.getCdr()) {
            try {
               eventPair = (Pair) rest;
            } catch (ClassCastException e) {
               throw new WrongType(e, "arg0", -2, rest);
            }

            Object eventInfo = eventPair.getCar();
            Object componentName = lists.car.apply1(eventInfo);
            // A null name is passed on as a null string rather than converted.
            String componentNameString = componentName == null ? null : componentName.toString();
            Object eventName = lists.cdr.apply1(eventInfo);
            EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
         }

         try {
            // Reversed once and shared by the three component loops, so each pass sees declaration
            // order: Web_Viewer1, Horizontal_Arrangement1, Button1, Button2.
            LList components = lists.reverse(this.componentsToCreate);
            // Queued here, after run(CallContext) has finished, so here it is the only entry in
            // globalVarsToCreate. If the body had queued other globals, this entry would be at the
            // front and, after the reversal, would be evaluated last.
            this.addToGlobalVars(THE_NULL_VALUE, nullValueThunk);

            Pair thunkPair;
            // Forces each queued item oldest first. In non-REPL mode this list holds the promise
            // wrapping screenPropertiesThunk, so the form's properties are applied before any
            // component exists.
            for (Object rest = lists.reverse(this.formDoAfterCreation); rest != LList.Empty; rest = thunkPair.getCdr()) {
               try {
                  thunkPair = (Pair) rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               misc.force(thunkPair.getCar());
            }

            // Create every component inside its container and bind it to its field.
            Pair componentPair;
            for (Object rest = components; rest != LList.Empty; rest = componentPair.getCdr()) {
               try {
                  componentPair = (Pair) rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               Object componentInfo = componentPair.getCar();
               // Each entry has the shape (container type name init-thunk), as built by
               // addToComponents; this is why the loops use car, cadr, caddr and cadddr.
               Object componentName = lists.caddr.apply1(componentInfo);
               Object componentType = lists.cadr.apply1(componentInfo);
               Object containerName = lists.car.apply1(componentInfo);

               Symbol containerSymbol;
               try {
                  // The container must be a Symbol. Because the lookup below falls back to false,
                  // an entry must come after its container: Horizontal_Arrangement1 is created and
                  // bound before Button1 and Button2, which name it as their container.
                  containerSymbol = (Symbol) containerName;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
               }

               Object componentContainer = this.lookupInFormEnvironment(containerSymbol);
               // Instantiates the class named by the string, passing the container as the single
               // constructor argument.
               Object componentObject = Invoke.make.apply2(componentType, componentContainer);
               // Stores the new object in the Java field of the same name, for example the Button1
               // entry into this.Button1.
               SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);

               Symbol componentSymbol;
               try {
                  componentSymbol = (Symbol) componentName;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "add-to-form-environment", 0, componentName);
               }

               // Binding the component before the next iteration is what lets later entries use it
               // as their container.
               this.addToFormEnvironment(componentSymbol, componentObject);
            }

            Pair varPair;
            // Each entry is (symbol thunk). The thunk is called with no arguments, and its result
            // is bound in globalVarEnvironment under the symbol.
            for (Object rest = lists.reverse(this.globalVarsToCreate); rest != LList.Empty; rest = varPair.getCdr()) {
               try {
                  varPair = (Pair) rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               Object varVal = varPair.getCar();
               Object var = lists.car.apply1(varVal);
               Object valThunk = lists.cadr.apply1(varVal);

               Symbol varSymbol;
               try {
                  varSymbol = (Symbol) var;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "add-to-global-var-environment", 0, var);
               }

               this.addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valThunk));
            }

            Pair initPair;
            // Init thunks run only after every component exists. An entry whose thunk slot is
            // Boolean.FALSE is skipped.
            for (Object rest = components; rest != LList.Empty; rest = initPair.getCdr()) {
               try {
                  initPair = (Pair) rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               Object componentInfo = initPair.getCar();
               Object initThunk = lists.cadddr.apply1(componentInfo);
               if (initThunk != Boolean.FALSE) {
                  Scheme.applyToArgs.apply1(initThunk);
               }
            }

            Pair fieldPair;
            // The last pass reads each component back from its field and hands it to
            // callInitialize, in declaration order.
            for (Object rest = components; rest != LList.Empty; rest = fieldPair.getCdr()) {
               try {
                  fieldPair = (Pair) rest;
               } catch (ClassCastException e) {
                  throw new WrongType(e, "arg0", -2, rest);
               }

               Object componentInfo = fieldPair.getCar();
               Object componentName = lists.caddr.apply1(componentInfo);
               this.callInitialize(SlotGet.field.apply2(this, componentName));
            }

         } catch (YailRuntimeError exception) {
            // Only YailRuntimeError is shown as an alert here. Any other throwable reaches the
            // outer catch and is rethrown unchecked.
            this.processException(exception);
         }
      } catch (Throwable thrown) {
         // Passes the throwable up without wrapping it, checked exceptions included.
         throw rethrow(thrown);
      }
   }

   /**
    * Makes this the runtime's current form, then opens the screen named Screen5 through the
    * open-another-screen primitive, with its argument typed as text by BUTTON1_CLICK_ARG_TYPES.
    */
   public Object Button1$Click() throws Throwable {
      runtime.setThisForm();
      return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Screen5"), BUTTON1_CLICK_ARG_TYPES, "open another screen");
   }

   /**
    * Works the same way as Button1$Click but opens the screen named Screen1, with its argument
    * typed by BUTTON2_CLICK_ARG_TYPES.
    */
   public Object Button2$Click() throws Throwable {
      runtime.setThisForm();
      return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Screen1"), BUTTON2_CLICK_ARG_TYPES, "open another screen");
   }

   /**
    * Prepends, so the newest component comes first until $define reverses the list. A false
    * initThunk makes $define skip that component's init step.
    */
   public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
      this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);
   }

   /**
    * Stores (component . event) pairs without filtering, so a duplicate is kept and $define passes
    * each copy to registerEventForDelegation.
    */
   public void addToEvents(Object componentName, Object eventName) {
      this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
   }

   /**
    * Items queued here are forced in insertion order by $define, because it reverses this list
    * first.
    */
   public void addToFormDoAfterCreation(Object thunk) {
      this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
   }

   /**
    * put replaces any earlier binding of the same symbol, so binding a handler name again swaps
    * the handler that dispatch will find.
    */
   public void addToFormEnvironment(Symbol name, Object object) {
      this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.formEnvironment, object));
      this.formEnvironment.put(name, object);
   }

   /**
    * put replaces any earlier value, so when a global is queued twice, the later one in
    * declaration order wins.
    */
   public void addToGlobalVarEnvironment(Symbol name, Object object) {
      this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.globalVarEnvironment, object));
      this.globalVarEnvironment.put(name, object);
   }

   /**
    * The thunk is not called here; $define calls it later with no arguments.
    */
   public void addToGlobalVars(Object var, Object valThunk) {
      this.globalVarsToCreate = lists.cons(LList.list2(var, valThunk), this.globalVarsToCreate);
   }

   public void androidLogForm(Object message) {
   }

   /**
    * Sets bold text, a fixed label, and FILL_PARENT for both Height and Width on Button1.
    * button1ReplProperties sets the same four properties in the same order, so a change here must
    * be made there too, or the REPL and the built app will differ.
    */
   static Object button1InitProperties() throws Throwable {
      runtime.setAndCoerceProperty$Ex(BUTTON1, FONT_BOLD, Boolean.TRUE, BOOLEAN_TYPE);
      runtime.setAndCoerceProperty$Ex(BUTTON1, HEIGHT, FILL_PARENT, NUMBER_TYPE);
      runtime.setAndCoerceProperty$Ex(BUTTON1, TEXT, "\u0e40\u0e23\u0e14\u0e32\u0e23\u0e4c\u0e15\u0e23\u0e27\u0e08\u0e2d\u0e32\u0e01\u0e32\u0e28", TEXT_TYPE);
      return runtime.setAndCoerceProperty$Ex(BUTTON1, WIDTH, FILL_PARENT, NUMBER_TYPE);
   }

   static Object button1ReplProperties() throws Throwable {
      runtime.setAndCoerceProperty$Ex(BUTTON1, FONT_BOLD, Boolean.TRUE, BOOLEAN_TYPE);
      runtime.setAndCoerceProperty$Ex(BUTTON1, HEIGHT, FILL_PARENT, NUMBER_TYPE);
      runtime.setAndCoerceProperty$Ex(BUTTON1, TEXT, "\u0e40\u0e23\u0e14\u0e32\u0e23\u0e4c\u0e15\u0e23\u0e27\u0e08\u0e2d\u0e32\u0e01\u0e32\u0e28", TEXT_TYPE);
      return runtime.setAndCoerceProperty$Ex(BUTTON1, WIDTH, FILL_PARENT, NUMBER_TYPE);
   }

   /**
    * Same four properties as the Button1 setter but on Button2 with its own label.
    * button2ReplProperties must stay identical to it.
    */
   static Object button2InitProperties() throws Throwable {
      runtime.setAndCoerceProperty$Ex(BUTTON2, FONT_BOLD, Boolean.TRUE, BOOLEAN_TYPE);
      runtime.setAndCoerceProperty$Ex(BUTTON2, HEIGHT, FILL_PARENT, NUMBER_TYPE);
      runtime.setAndCoerceProperty$Ex(BUTTON2, TEXT, "\u0e01\u0e25\u0e31\u0e1a\u0e2b\u0e19\u0e49\u0e32\u0e2b\u0e25\u0e31\u0e01", TEXT_TYPE);
      return runtime.setAndCoerceProperty$Ex(BUTTON2, WIDTH, FILL_PARENT, NUMBER_TYPE);
   }

   static Object button2ReplProperties() throws Throwable {
      runtime.setAndCoerceProperty$Ex(BUTTON2, FONT_BOLD, Boolean.TRUE, BOOLEAN_TYPE);
      runtime.setAndCoerceProperty$Ex(BUTTON2, HEIGHT, FILL_PARENT, NUMBER_TYPE);
      runtime.setAndCoerceProperty$Ex(BUTTON2, TEXT, "\u0e01\u0e25\u0e31\u0e1a\u0e2b\u0e19\u0e49\u0e32\u0e2b\u0e25\u0e31\u0e01", TEXT_TYPE);
      return runtime.setAndCoerceProperty$Ex(BUTTON2, WIDTH, FILL_PARENT, NUMBER_TYPE);
   }

   /**
    * Used by dispatchGenericEvent to build handler names; for a Button component it returns
    * Button. A null object throws NullPointerException.
    */
   public String getSimpleName(Object object) {
      return object.getClass().getSimpleName();
   }

   /**
    * Only the arrangement's Width is set, to FILL_PARENT; the REPL variant below does the same.
    */
   static Object horizontalArrangementInitProperties() throws Throwable {
      return runtime.setAndCoerceProperty$Ex(HORIZONTAL_ARRANGEMENT1, WIDTH, FILL_PARENT, NUMBER_TYPE);
   }

   static Object horizontalArrangementReplProperties() throws Throwable {
      return runtime.setAndCoerceProperty$Ex(HORIZONTAL_ARRANGEMENT1, WIDTH, FILL_PARENT, NUMBER_TYPE);
   }

   /**
    * Unlike lookupInFormEnvironment, this has no null guard on formEnvironment, so it must not be
    * called before run(CallContext) creates the environment.
    */
   public boolean isBoundInFormEnvironment(Symbol name) {
      return this.formEnvironment.isBound(name);
   }

   /**
    * Joins the component and event names into the full event name, turns it into a symbol and
    * looks that up. It returns Boolean.FALSE when no handler is bound, and null names pass through
    * as null strings.
    */
   public Object lookupHandler(Object componentName, Object eventName) {
      return this.lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
   }

   /**
    * Returns defaultValue both while the environment does not yet exist and when the name is
    * unbound. A name actually bound to defaultValue looks the same as a missing one.
    */
   public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
      return (this.formEnvironment != null && this.formEnvironment.isBound(name)) ? this.formEnvironment.get(name) : defaultValue;
   }

   /**
    * Defaults to Boolean.FALSE, which dispatchGenericEvent tests for to skip missing handlers.
    */
   public Object lookupInFormEnvironment(Symbol name) {
      return this.lookupInFormEnvironment(name, Boolean.FALSE);
   }

   @Override
   public void onCreate(Bundle icicle) {
      // Set before super.onCreate, so the setting is already in place when the base class runs its
      // own creation.
      AppInventorCompatActivity.setClassicModeFromYail(true);
      super.onCreate(icicle);
   }

   public void processException(Object ex) {
      try {
         // Calls getMessage on ex through Kawa's named-part lookup, so ex is reached only by that
         // method name and not by a static type.
         Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE));
         // The alert title is the error type for a YailRuntimeError and Runtime Error for anything
         // else. A null message is passed on as null.
         RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error", "End Application");
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void sendError(Object error) {
      // A null error is passed on as a null string.
      RetValManager.sendError(error == null ? null : error.toString());
   }

   @Override
   public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
      boolean handled = true;
      SimpleSymbol registeredObject = misc.string$To$Symbol(registeredComponentName);
      if (this.isBoundInFormEnvironment(registeredObject)) {
         // Identity check: if a different object is bound under the name, this event is left
         // unhandled and the handler is not looked up.
         if (this.lookupInFormEnvironment(registeredObject) == componentObject) {
            Object handler = this.lookupHandler(registeredComponentName, eventName);
            try {
               // The args array becomes a Scheme list whose items are spread as the handler's
               // arguments. The button click handlers here take none, so a Click must arrive with
               // an empty array.
               Scheme.apply.apply2(handler, LList.makeList(args, 0));
            } catch (PermissionException exception) {
               exception.printStackTrace();
               boolean isThisForm = this == componentObject;
               // PermissionDenied is called unless the component is this form and the event is
               // PermissionNeeded; in that case the error goes to processException. For example, a
               // Button1 Click failing for lack of a permission calls PermissionDenied with
               // Button1, Click and the needed permission.
               if (!isThisForm || !IsEqual.apply(eventName, "PermissionNeeded")) {
                  this.PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
               } else {
                  this.processException(exception);
               }
               handled = false;
            } catch (Throwable exception) {
               this.androidLogForm(exception.getMessage());
               exception.printStackTrace();
               this.processException(exception);
               handled = false;
            }
         } else {
            handled = false;
         }
      } else {
         // A name no longer bound in the form environment has its delegation for this event
         // removed.
         EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
         handled = false;
      }

      return handled;
   }

   @Override
   public void dispatchGenericEvent(Component componentObject, String eventName, boolean notAlreadyHandled, Object[] args) {
      SimpleSymbol handlerSymbol = misc.string$To$Symbol(strings.stringAppend("any$", this.getSimpleName(componentObject), "$", eventName));
      Object handler = this.lookupInFormEnvironment(handlerSymbol);
      if (handler != Boolean.FALSE) {
         try {
            Scheme.apply.apply2(handler, lists.cons(componentObject, lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
         } catch (PermissionException exception) {
            exception.printStackTrace();
            boolean isThisForm = this == componentObject;
            if (!isThisForm || !IsEqual.apply(eventName, "PermissionNeeded")) {
               this.PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
            } else {
               this.processException(exception);
            }
         } catch (Throwable exception) {
            this.androidLogForm(exception.getMessage());
            exception.printStackTrace();
            this.processException(exception);
         }
      }
   }

   /**
    * Each selector number here must match a case in Screen501Frame, or calls reach the wrong
    * method or the default.
    */
   public Screen501() {
      // Registers this module instance with Kawa before any method object is built on its frame.
      ModuleInfo.register(this);
      // One frame serves every ModuleMethod below and needs form set to reach this instance.
      Screen501Frame frame = new Screen501Frame();
      frame.form = this;
      this.get$Mnsimple$Mnname = new ModuleMethod(frame, 1, GET_SIMPLE_NAME, 4097);
      this.onCreate = new ModuleMethod(frame, 2, "onCreate", 4097);
      this.android$Mnlog$Mnform = new ModuleMethod(frame, 3, ANDROID_LOG_FORM, 4097);
      this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 4, ADD_TO_FORM_ENVIRONMENT, 8194);
      this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, LOOKUP_IN_FORM_ENVIRONMENT, 8193);
      this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 7, IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
      this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 8, ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
      this.add$Mnto$Mnevents = new ModuleMethod(frame, 9, ADD_TO_EVENTS, 8194);
      this.add$Mnto$Mncomponents = new ModuleMethod(frame, 10, ADD_TO_COMPONENTS, 16388);
      this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 11, ADD_TO_GLOBAL_VARS, 8194);
      this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 12, ADD_TO_FORM_DO_AFTER_CREATION, 4097);
      this.send$Mnerror = new ModuleMethod(frame, 13, SEND_ERROR, 4097);
      this.process$Mnexception = new ModuleMethod(frame, 14, "process-exception", 4097);
      this.dispatchEvent = new ModuleMethod(frame, 15, DISPATCH_EVENT, 16388);
      this.dispatchGenericEvent = new ModuleMethod(frame, 16, DISPATCH_GENERIC_EVENT, 16388);
      this.lookup$Mnhandler = new ModuleMethod(frame, 17, LOOKUP_HANDLER, 8194);
      // Selectors 18 to 30 are zero-argument thunks and handlers.
      ModuleMethod nullValueMethod = new ModuleMethod(frame, 18, null, 0);
      nullValueMethod.setProperty("source-location", "/tmp/runtime4726492528945525567.scm:622");
      nullValueThunk = nullValueMethod;
      this.$define = new ModuleMethod(frame, 19, "$define", 0);
      screenPropertiesThunk = new ModuleMethod(frame, 20, null, 0);
      webViewerReplThunk = new ModuleMethod(frame, 21, null, 0);
      webViewerInitThunk = new ModuleMethod(frame, 22, null, 0);
      horizontalArrangementReplThunk = new ModuleMethod(frame, 23, null, 0);
      horizontalArrangementInitThunk = new ModuleMethod(frame, 24, null, 0);
      button1ReplThunk = new ModuleMethod(frame, 25, null, 0);
      button1InitThunk = new ModuleMethod(frame, 26, null, 0);
      // Named with the event symbol, so the method carries the same name it is bound under in the
      // form environment.
      this.Button1$Click = new ModuleMethod(frame, 27, BUTTON1_CLICK, 0);
      button2ReplThunk = new ModuleMethod(frame, 28, null, 0);
      button2InitThunk = new ModuleMethod(frame, 29, null, 0);
      this.Button2$Click = new ModuleMethod(frame, 30, BUTTON2_CLICK, 0);
   }

   static Object nullValue() {
      return null;
   }

   /**
    * Sets the five form properties. run(CallContext) applies the same five, in the same order and
    * with the same values, directly in the REPL, so both copies must stay in step.
    */
   static Object screenProperties() throws Throwable {
      runtime.setAndCoerceProperty$Ex(FORM_NAME, ACTION_BAR, Boolean.TRUE, BOOLEAN_TYPE);
      runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME, "TMD_UNE", TEXT_TYPE);
      runtime.setAndCoerceProperty$Ex(FORM_NAME, SCREEN_ORIENTATION, "portrait", TEXT_TYPE);
      runtime.setAndCoerceProperty$Ex(FORM_NAME, SHOW_LISTS_AS_JSON, Boolean.TRUE, BOOLEAN_TYPE);
      return runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE, "Screen501", TEXT_TYPE);
   }

   /**
    * Sets the home URL, turns off both ignoring SSL errors and permission prompting, and fills the
    * width. webViewerInitProperties is identical and must stay so.
    */
   static Object webViewerReplProperties() throws Throwable {
      runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, HOME_URL, "http://www.khonkaen.tmd.go.th/radar/kkn_lastest.jpg", TEXT_TYPE);
      runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, IGNORE_SSL_ERRORS, Boolean.FALSE, BOOLEAN_TYPE);
      runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, PROMPT_FOR_PERMISSION, Boolean.FALSE, BOOLEAN_TYPE);
      return runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, WIDTH, FILL_PARENT, NUMBER_TYPE);
   }

   static Object webViewerInitProperties() throws Throwable {
      runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, HOME_URL, "http://www.khonkaen.tmd.go.th/radar/kkn_lastest.jpg", TEXT_TYPE);
      runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, IGNORE_SSL_ERRORS, Boolean.FALSE, BOOLEAN_TYPE);
      runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, PROMPT_FOR_PERMISSION, Boolean.FALSE, BOOLEAN_TYPE);
      return runtime.setAndCoerceProperty$Ex(WEB_VIEWER1, WIDTH, FILL_PARENT, NUMBER_TYPE);
   }

   @Override
   public void run() {
      CallContext context = CallContext.getInstance();
      Consumer consumer = context.consumer;
      context.consumer = VoidConsumer.instance;

      Throwable failure;
      try {
         this.run(context);
         failure = null;
      } catch (Throwable thrown) {
         failure = thrown;
      }

      ModuleBody.runCleanup(context, failure, consumer);
   }

   public final void run(CallContext ctx) throws Throwable {
      // Values produced in REPL mode are written to this consumer, which run() has set to
      // VoidConsumer.
      Consumer result = ctx.consumer;
      runtime.$instance.run();
      this.debugForm = Boolean.FALSE;
      // Both environments are named after the form symbol: Screen501 and Screen501-global-vars.
      this.formEnvironment = Environment.make(misc.symbol$To$String(FORM_NAME));
      FString globalVarsName = strings.stringAppend(misc.symbol$To$String(FORM_NAME), "-global-vars");
      this.globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
      // Cleared so the static reference stays unset until $define publishes the finished form.
      Screen501 = null;
      this.formNameSymbol = FORM_NAME;
      this.eventsToRegister = LList.Empty;
      this.componentsToCreate = LList.Empty;
      this.globalVarsToCreate = LList.Empty;
      this.formDoAfterCreation = LList.Empty;
      runtime.$instance.run();
      // In the REPL properties and components are applied at once; otherwise they are queued for $define.
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.setAndCoerceProperty$Ex(FORM_NAME, ACTION_BAR, Boolean.TRUE, BOOLEAN_TYPE);
         runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME, "TMD_UNE", TEXT_TYPE);
         runtime.setAndCoerceProperty$Ex(FORM_NAME, SCREEN_ORIENTATION, "portrait", TEXT_TYPE);
         runtime.setAndCoerceProperty$Ex(FORM_NAME, SHOW_LISTS_AS_JSON, Boolean.TRUE, BOOLEAN_TYPE);
         // Only the last property call's result is written to the consumer.
         Values.writeValues(runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE, "Screen501", TEXT_TYPE), result);
      } else {
         // Wrapped in a Promise so that forcing it in $define runs screenPropertiesThunk once.
         this.addToFormDoAfterCreation(new Promise(screenPropertiesThunk));
      }

      // Each component field starts null here and is set later, in non-REPL mode by $define's
      // creation loop.
      this.Web_Viewer1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, WEB_VIEWER_CLASS_REPL, WEB_VIEWER1, webViewerReplThunk), result);
      } else {
         this.addToComponents(FORM_NAME, WEB_VIEWER_CLASS, WEB_VIEWER1, webViewerInitThunk);
      }

      this.Horizontal_Arrangement1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, HORIZONTAL_ARRANGEMENT_CLASS_REPL, HORIZONTAL_ARRANGEMENT1, horizontalArrangementReplThunk), result);
      } else {
         this.addToComponents(FORM_NAME, HORIZONTAL_ARRANGEMENT_CLASS, HORIZONTAL_ARRANGEMENT1, horizontalArrangementInitThunk);
      }

      this.Button1 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         // Button1 and Button2 name Horizontal_Arrangement1 as their container, so they are
         // declared and queued after it.
         Values.writeValues(runtime.addComponentWithinRepl(HORIZONTAL_ARRANGEMENT1, BUTTON1_CLASS_REPL, BUTTON1, button1ReplThunk), result);
      } else {
         this.addToComponents(HORIZONTAL_ARRANGEMENT1, BUTTON1_CLASS, BUTTON1, button1InitThunk);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         // The handler is bound in both modes; in the REPL it goes to the runtime's current form
         // environment instead of this form's.
         runtime.addToCurrentFormEnvironment(BUTTON1_CLICK, this.Button1$Click);
      } else {
         this.addToFormEnvironment(BUTTON1_CLICK, this.Button1$Click);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         // In the REPL, registration is immediate and made against the runtime's current form.
         // Otherwise it waits for $define's event loop.
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Button1", "Click");
      } else {
         this.addToEvents(BUTTON1, CLICK);
      }

      this.Button2 = null;
      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         Values.writeValues(runtime.addComponentWithinRepl(HORIZONTAL_ARRANGEMENT1, BUTTON2_CLASS_REPL, BUTTON2, button2ReplThunk), result);
      } else {
         this.addToComponents(HORIZONTAL_ARRANGEMENT1, BUTTON2_CLASS, BUTTON2, button2InitThunk);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         runtime.addToCurrentFormEnvironment(BUTTON2_CLICK, this.Button2$Click);
      } else {
         this.addToFormEnvironment(BUTTON2_CLICK, this.Button2$Click);
      }

      if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
         EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Button2", "Click");
      } else {
         this.addToEvents(BUTTON2, CLICK);
      }

      // Called last, after every component, handler and event has been added or queued.
      runtime.initRuntime();
   }

   /**
    * Converts each argument symbol to its string, joins the strings in argument order and returns
    * the symbol with that name; for example, Button1, $ and Click give Button1$Click. A non-symbol
    * argument raises WrongType naming symbol->string.
    */
   public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
      LList names = LList.Empty;

      Object rest = LList.makeList(argsArray, 0);
      while (rest != LList.Empty) {
         Pair pair;
         try {
            pair = (Pair) rest;
         } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, rest);
         }

         rest = pair.getCdr();
         Object car = pair.getCar();

         Symbol symbol;
         try {
            symbol = (Symbol) car;
         } catch (ClassCastException e) {
            throw new WrongType(e, "symbol->string", 1, car);
         }

         // Prepending builds the names in reverse order, and reverseInPlace below restores
         // argument order before they are joined.
         names = Pair.make(misc.symbol$To$String(symbol), names);
      }

      Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
      CharSequence sequence;
      try {
         sequence = (CharSequence) appended;
      } catch (ClassCastException e) {
         // Raised only if string-append returns something other than a CharSequence.
         throw new WrongType(e, "string->symbol", 1, appended);
      }

      return misc.string$To$Symbol(sequence);
   }

   static {
      // Runs once when the class loads. Any failure escapes through rethrow and leaves the class
      // unusable.
      try {
         LOOKUP_HANDLER = (SimpleSymbol) (new SimpleSymbol("lookup-handler")).readResolve();
         DISPATCH_GENERIC_EVENT = (SimpleSymbol) (new SimpleSymbol("dispatchGenericEvent")).readResolve();
         DISPATCH_EVENT = (SimpleSymbol) (new SimpleSymbol("dispatchEvent")).readResolve();
         SEND_ERROR = (SimpleSymbol) (new SimpleSymbol("send-error")).readResolve();
         ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) (new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
         ADD_TO_GLOBAL_VARS = (SimpleSymbol) (new SimpleSymbol("add-to-global-vars")).readResolve();
         ADD_TO_COMPONENTS = (SimpleSymbol) (new SimpleSymbol("add-to-components")).readResolve();
         ADD_TO_EVENTS = (SimpleSymbol) (new SimpleSymbol("add-to-events")).readResolve();
         ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) (new SimpleSymbol("add-to-global-var-environment")).readResolve();
         IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) (new SimpleSymbol("is-bound-in-form-environment")).readResolve();
         LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) (new SimpleSymbol("lookup-in-form-environment")).readResolve();
         ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) (new SimpleSymbol("add-to-form-environment")).readResolve();
         ANDROID_LOG_FORM = (SimpleSymbol) (new SimpleSymbol("android-log-form")).readResolve();
         GET_SIMPLE_NAME = (SimpleSymbol) (new SimpleSymbol("get-simple-name")).readResolve();
         BUTTON2_CLICK = (SimpleSymbol) (new SimpleSymbol("Button2$Click")).readResolve();
         TEXT_TYPE = (SimpleSymbol) (new SimpleSymbol("text")).readResolve();
         // Built from TEXT_TYPE, so TEXT_TYPE must be assigned first, as it is on the line above.
         // The same holds for BUTTON1_CLICK_ARG_TYPES further down.
         BUTTON2_CLICK_ARG_TYPES = PairWithPosition.make(TEXT_TYPE, LList.Empty, "/tmp/1571738172545_0.39621511767626694-0/youngandroidproject/../src/com/appmaker/TMD_UNE/Screen501.yail", 270414);
         BUTTON2_CLASS = new FString("com.google.appinventor.components.runtime.Button");
         BUTTON2 = (SimpleSymbol) (new SimpleSymbol("Button2")).readResolve();
         BUTTON2_CLASS_REPL = new FString("com.google.appinventor.components.runtime.Button");
         CLICK = (SimpleSymbol) (new SimpleSymbol("Click")).readResolve();
         BUTTON1_CLICK = (SimpleSymbol) (new SimpleSymbol("Button1$Click")).readResolve();
         BUTTON1_CLICK_ARG_TYPES = PairWithPosition.make(TEXT_TYPE, LList.Empty, "/tmp/1571738172545_0.39621511767626694-0/youngandroidproject/../src/com/appmaker/TMD_UNE/Screen501.yail", 208974);
         BUTTON1_CLASS = new FString("com.google.appinventor.components.runtime.Button");
         TEXT = (SimpleSymbol) (new SimpleSymbol("Text")).readResolve();
         HEIGHT = (SimpleSymbol) (new SimpleSymbol("Height")).readResolve();
         FONT_BOLD = (SimpleSymbol) (new SimpleSymbol("FontBold")).readResolve();
         BUTTON1 = (SimpleSymbol) (new SimpleSymbol("Button1")).readResolve();
         BUTTON1_CLASS_REPL = new FString("com.google.appinventor.components.runtime.Button");
         HORIZONTAL_ARRANGEMENT_CLASS = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
         HORIZONTAL_ARRANGEMENT1 = (SimpleSymbol) (new SimpleSymbol("Horizontal_Arrangement1")).readResolve();
         HORIZONTAL_ARRANGEMENT_CLASS_REPL = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
         WEB_VIEWER_CLASS = new FString("com.google.appinventor.components.runtime.WebViewer");
         NUMBER_TYPE = (SimpleSymbol) (new SimpleSymbol("number")).readResolve();
         FILL_PARENT = IntNum.make(-2);
         WIDTH = (SimpleSymbol) (new SimpleSymbol("Width")).readResolve();
         PROMPT_FOR_PERMISSION = (SimpleSymbol) (new SimpleSymbol("PromptforPermission")).readResolve();
         IGNORE_SSL_ERRORS = (SimpleSymbol) (new SimpleSymbol("IgnoreSslErrors")).readResolve();
         HOME_URL = (SimpleSymbol) (new SimpleSymbol("HomeUrl")).readResolve();
         WEB_VIEWER1 = (SimpleSymbol) (new SimpleSymbol("Web_Viewer1")).readResolve();
         WEB_VIEWER_CLASS_REPL = new FString("com.google.appinventor.components.runtime.WebViewer");
         TITLE = (SimpleSymbol) (new SimpleSymbol("Title")).readResolve();
         SHOW_LISTS_AS_JSON = (SimpleSymbol) (new SimpleSymbol("ShowListsAsJson")).readResolve();
         SCREEN_ORIENTATION = (SimpleSymbol) (new SimpleSymbol("ScreenOrientation")).readResolve();
         APP_NAME = (SimpleSymbol) (new SimpleSymbol("AppName")).readResolve();
         BOOLEAN_TYPE = (SimpleSymbol) (new SimpleSymbol("boolean")).readResolve();
         ACTION_BAR = (SimpleSymbol) (new SimpleSymbol("ActionBar")).readResolve();
         THE_NULL_VALUE = (SimpleSymbol) (new SimpleSymbol("*the-null-value*")).readResolve();
         GET_MESSAGE = (SimpleSymbol) (new SimpleSymbol("getMessage")).readResolve();
         FORM_NAME = (SimpleSymbol) (new SimpleSymbol("Screen501")).readResolve();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown unchanged. The
      // RuntimeException return type only lets callers write throw rethrow(...) and satisfy Java's
      // return rules.
      throw (T) thrown;
   }
}
