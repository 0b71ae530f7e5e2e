/*
 * Defines one App Inventor screen that shows a web viewer and, inside a horizontal arrangement,
 * two buttons, one opening Screen6 and the other opening Screen1. run() records the screen's
 * properties, components, click handlers and events. Outside the REPL it queues most of these
 * steps on per-form lists, and $define then replays them in a fixed order: screen properties,
 * component construction, global variables, per-component property thunks, and finally
 * callInitialize. In the REPL, run() applies each step at once through the runtime instead. Every
 * ModuleMethod built in the constructor carries a selector number, and Screen601Frame switches on
 * that number to call back into this instance or its static thunks.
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
 * As a Form it receives component events through dispatchEvent and dispatchGenericEvent. As a
 * Runnable, its run() wraps run(CallContext) so that any values written by the setup are
 * discarded.
 */
public class Screen601 extends Form implements Runnable {
	/**
	 * The frame is created, and its form field is pointed here, before any ModuleMethod is built,
	 * because every call on these methods lands in the frame and the frame forwards it to this
	 * instance. The second constructor argument is the selector the frame's switch statements
	 * test, so adding a method also needs a matching case in the frame's apply and match methods
	 * for that argument count.
	 */
	public Screen601() {
		ModuleInfo.register(this);
		Screen601Frame frame = new Screen601Frame();
		frame.form = this;
		get$Mnsimple$Mnname = new ModuleMethod(frame, 1, getSimpleNameSymbol, 4097);
		onCreate = new ModuleMethod(frame, 2, "onCreate", 4097);
		android$Mnlog$Mnform = new ModuleMethod(frame, 3, androidLogFormSymbol, 4097);
		add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 4, addToFormEnvironmentSymbol, 8194);
		lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, lookupInFormEnvironmentSymbol, 8193);
		is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 7, isBoundInFormEnvironmentSymbol, 4097);
		add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 8, addToGlobalVarEnvironmentSymbol, 8194);
		add$Mnto$Mnevents = new ModuleMethod(frame, 9, addToEventsSymbol, 8194);
		add$Mnto$Mncomponents = new ModuleMethod(frame, 10, addToComponentsSymbol, 16388);
		add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 11, addToGlobalVarsSymbol, 8194);
		add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 12, addToFormDoAfterCreationSymbol, 4097);
		send$Mnerror = new ModuleMethod(frame, 13, sendErrorSymbol, 4097);
		process$Mnexception = new ModuleMethod(frame, 14, "process-exception", 4097);
		dispatchEvent = new ModuleMethod(frame, 15, dispatchEventSymbol, 16388);
		dispatchGenericEvent = new ModuleMethod(frame, 16, dispatchGenericEventSymbol, 16388);
		lookup$Mnhandler = new ModuleMethod(frame, 17, lookupHandlerSymbol, 8194);
		// Selector 18 returns null when called, and $define binds that result to *the-null-value*
		// in the global-variable environment; this thunk also gets a source-location property.
		ModuleMethod method = new ModuleMethod(frame, 18, null, 0);
		method.setProperty("source-location", "/tmp/runtime4726492528945525567.scm:622");
		nullValueThunk = method;
		$define = new ModuleMethod(frame, 19, "$define", 0);
		// Selectors 20 to 30 take no arguments. Selector 20 sets the screen properties. Each
		// component has a REPL property thunk, handed to addComponentWithinRepl, and a queued one,
		// stored in its componentsToCreate entry. Selectors 27 and 30 are the click handlers.
		screenPropertiesThunk = new ModuleMethod(frame, 20, null, 0);
		replWebViewerThunk = new ModuleMethod(frame, 21, null, 0);
		webViewerThunk = new ModuleMethod(frame, 22, null, 0);
		replArrangementThunk = new ModuleMethod(frame, 23, null, 0);
		arrangementThunk = new ModuleMethod(frame, 24, null, 0);
		replButton1Thunk = new ModuleMethod(frame, 25, null, 0);
		button1Thunk = new ModuleMethod(frame, 26, null, 0);
		Button1$Click = new ModuleMethod(frame, 27, button1ClickSymbol, 0);
		replButton2Thunk = new ModuleMethod(frame, 28, null, 0);
		button2Thunk = new ModuleMethod(frame, 29, null, 0);
		Button2$Click = new ModuleMethod(frame, 30, button2ClickSymbol, 0);
	}
	
	/**
	 * Stays null while run() executes; $define sets it to this instance once run() has returned.
	 */
	public static Screen601 Screen601;
	public Boolean debugForm;
	public Symbol formNameSymbol;
	/**
	 * $define assigns these fields reflectively by name through SlotSet, so each field name must
	 * equal the component symbol queued in run(); renaming Button1 here without renaming the
	 * symbol breaks creation.
	 */
	public HorizontalArrangement Horizontal_Arrangement1;
	public WebViewer Web_Viewer1;
	public Button Button1;
	public Button Button2;
	/**
	 * These thunks are assigned only in the constructor, so they stay null until an instance
	 * exists, even though run() reads them as statics.
	 */
	static ModuleMethod nullValueThunk = null;
	static ModuleMethod replWebViewerThunk = null;
	static ModuleMethod screenPropertiesThunk = null;
	static ModuleMethod webViewerThunk = null;
	static ModuleMethod replArrangementThunk = null;
	static ModuleMethod arrangementThunk = null;
	static ModuleMethod replButton1Thunk = null;
	static ModuleMethod button1Thunk = null;
	static ModuleMethod replButton2Thunk = null;
	static ModuleMethod button2Thunk = null;
	/**
	 * Maps symbols to the screen, its components and the click handlers; dispatchEvent and the
	 * container lookups in $define depend on these bindings.
	 */
	public Environment formEnvironment;
	public Environment globalVarEnvironment;
	/**
	 * Each queue is built by consing onto the front, so it holds its entries newest first; $define
	 * reverses every queue except eventsToRegister before using it.
	 */
	public LList eventsToRegister;
	public LList componentsToCreate;
	public LList globalVarsToCreate;
	public LList formDoAfterCreation;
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
	public final ModuleMethod Button1$Click;
	public final ModuleMethod Button2$Click;
	
	/**
	 * These interned symbols serve as Scheme identifiers: property names, component names, type
	 * tags and the names given to the ModuleMethods.
	 */
	static final SimpleSymbol lookupHandlerSymbol;
	
	static final SimpleSymbol dispatchGenericEventSymbol;
	
	static final SimpleSymbol dispatchEventSymbol;
	
	static final SimpleSymbol sendErrorSymbol;
	
	static final SimpleSymbol addToFormDoAfterCreationSymbol;
	
	static final SimpleSymbol addToGlobalVarsSymbol;
	
	static final SimpleSymbol addToComponentsSymbol;
	
	static final SimpleSymbol addToEventsSymbol;
	
	static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
	
	static final SimpleSymbol isBoundInFormEnvironmentSymbol;
	
	static final SimpleSymbol lookupInFormEnvironmentSymbol;
	
	static final SimpleSymbol addToFormEnvironmentSymbol;
	
	static final SimpleSymbol androidLogFormSymbol;
	
	static final SimpleSymbol getSimpleNameSymbol;
	
	static final SimpleSymbol button2ClickSymbol;
	
	static final SimpleSymbol textTypeSymbol;
	
	/**
	 * This one-element list holds the text type symbol and describes the single argument
	 * Button2$Click passes to open another screen; the PairWithPosition also records a source
	 * position.
	 */
	static final PairWithPosition button2ClickArgTypes;
	
	/**
	 * These fully qualified class names are used in two ways: $define passes the queued copy to
	 * Invoke.make to construct the component, and the Repl copy goes to addComponentWithinRepl.
	 */
	static final FString button2Type;
	
	static final SimpleSymbol button2Symbol;
	
	static final FString button2TypeRepl;
	
	static final SimpleSymbol clickSymbol;
	
	static final SimpleSymbol button1ClickSymbol;
	
	static final PairWithPosition button1ClickArgTypes;
	
	static final FString button1Type;
	
	static final SimpleSymbol textSymbol;
	
	static final SimpleSymbol fontBoldSymbol;
	
	static final SimpleSymbol button1Symbol;
	
	static final FString button1TypeRepl;
	
	static final FString arrangementType;
	
	static final SimpleSymbol arrangementSymbol;
	
	static final FString arrangementTypeRepl;
	
	static final FString webViewerType;
	
	static final SimpleSymbol numberTypeSymbol;
	
	/**
	 * Used as the Width value for both the web viewer and the horizontal arrangement.
	 */
	static final IntNum widthValue;
	
	static final SimpleSymbol widthSymbol;
	
	static final SimpleSymbol promptForPermissionSymbol;
	
	static final SimpleSymbol ignoreSslErrorsSymbol;
	
	static final SimpleSymbol homeUrlSymbol;
	
	static final SimpleSymbol webViewer1Symbol;
	
	static final FString webViewerTypeRepl;
	
	static final SimpleSymbol titleSymbol;
	
	static final SimpleSymbol showListsAsJsonSymbol;
	
	static final SimpleSymbol screenOrientationSymbol;
	
	static final SimpleSymbol appNameSymbol;
	
	static final SimpleSymbol booleanTypeSymbol;
	
	static final SimpleSymbol actionBarSymbol;
	
	static final SimpleSymbol theNullValueSymbol;
	
	static final SimpleSymbol getMessageSymbol;
	
	static final SimpleSymbol screenSymbol;
	
	static {
		// Each readResolve call replaces the new SimpleSymbol with the interned symbol of the same
		// name, so these symbols compare by identity with the ones the runtime creates; any
		// failure goes through rethrow.
		try {
			lookupHandlerSymbol = (SimpleSymbol)(new SimpleSymbol("lookup-handler")).readResolve();
			dispatchGenericEventSymbol = (SimpleSymbol)(new SimpleSymbol("dispatchGenericEvent")).readResolve();
			dispatchEventSymbol = (SimpleSymbol)(new SimpleSymbol("dispatchEvent")).readResolve();
			sendErrorSymbol = (SimpleSymbol)(new SimpleSymbol("send-error")).readResolve();
			addToFormDoAfterCreationSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
			addToGlobalVarsSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-global-vars")).readResolve();
			addToComponentsSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-components")).readResolve();
			addToEventsSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-events")).readResolve();
			addToGlobalVarEnvironmentSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment")).readResolve();
			isBoundInFormEnvironmentSymbol = (SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment")).readResolve();
			lookupInFormEnvironmentSymbol = (SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment")).readResolve();
			addToFormEnvironmentSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-form-environment")).readResolve();
			androidLogFormSymbol = (SimpleSymbol)(new SimpleSymbol("android-log-form")).readResolve();
			getSimpleNameSymbol = (SimpleSymbol)(new SimpleSymbol("get-simple-name")).readResolve();
			button2ClickSymbol = (SimpleSymbol)(new SimpleSymbol("Button2$Click")).readResolve();
			textTypeSymbol = (SimpleSymbol)(new SimpleSymbol("text")).readResolve();
			button2ClickArgTypes = PairWithPosition.make(textTypeSymbol, LList.Empty, "/tmp/1571738172545_0.39621511767626694-0/youngandroidproject/../src/com/appmaker/TMD_UNE/Screen601.yail", 237646);
			button2Type = new FString("com.google.appinventor.components.runtime.Button");
			button2Symbol = (SimpleSymbol)(new SimpleSymbol("Button2")).readResolve();
			button2TypeRepl = new FString("com.google.appinventor.components.runtime.Button");
			clickSymbol = (SimpleSymbol)(new SimpleSymbol("Click")).readResolve();
			button1ClickSymbol = (SimpleSymbol)(new SimpleSymbol("Button1$Click")).readResolve();
			button1ClickArgTypes = PairWithPosition.make(textTypeSymbol, LList.Empty, "/tmp/1571738172545_0.39621511767626694-0/youngandroidproject/../src/com/appmaker/TMD_UNE/Screen601.yail", 192590);
			button1Type = new FString("com.google.appinventor.components.runtime.Button");
			textSymbol = (SimpleSymbol)(new SimpleSymbol("Text")).readResolve();
			fontBoldSymbol = (SimpleSymbol)(new SimpleSymbol("FontBold")).readResolve();
			button1Symbol = (SimpleSymbol)(new SimpleSymbol("Button1")).readResolve();
			button1TypeRepl = new FString("com.google.appinventor.components.runtime.Button");
			arrangementType = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
			arrangementSymbol = (SimpleSymbol)(new SimpleSymbol("Horizontal_Arrangement1")).readResolve();
			arrangementTypeRepl = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
			webViewerType = new FString("com.google.appinventor.components.runtime.WebViewer");
			numberTypeSymbol = (SimpleSymbol)(new SimpleSymbol("number")).readResolve();
			widthValue = IntNum.make(-2);
			widthSymbol = (SimpleSymbol)(new SimpleSymbol("Width")).readResolve();
			promptForPermissionSymbol = (SimpleSymbol)(new SimpleSymbol("PromptforPermission")).readResolve();
			ignoreSslErrorsSymbol = (SimpleSymbol)(new SimpleSymbol("IgnoreSslErrors")).readResolve();
			homeUrlSymbol = (SimpleSymbol)(new SimpleSymbol("HomeUrl")).readResolve();
			webViewer1Symbol = (SimpleSymbol)(new SimpleSymbol("Web_Viewer1")).readResolve();
			webViewerTypeRepl = new FString("com.google.appinventor.components.runtime.WebViewer");
			titleSymbol = (SimpleSymbol)(new SimpleSymbol("Title")).readResolve();
			showListsAsJsonSymbol = (SimpleSymbol)(new SimpleSymbol("ShowListsAsJson")).readResolve();
			screenOrientationSymbol = (SimpleSymbol)(new SimpleSymbol("ScreenOrientation")).readResolve();
			appNameSymbol = (SimpleSymbol)(new SimpleSymbol("AppName")).readResolve();
			booleanTypeSymbol = (SimpleSymbol)(new SimpleSymbol("boolean")).readResolve();
			actionBarSymbol = (SimpleSymbol)(new SimpleSymbol("ActionBar")).readResolve();
			theNullValueSymbol = (SimpleSymbol)(new SimpleSymbol("*the-null-value*")).readResolve();
			getMessageSymbol = (SimpleSymbol)(new SimpleSymbol("getMessage")).readResolve();
			screenSymbol = (SimpleSymbol)(new SimpleSymbol("Screen601")).readResolve();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}
	/**
	 * Collects this screen's setup. Outside the REPL every step is only queued for $define. In the
	 * REPL each step is applied at once and its result is written to the context's consumer.
	 */
	public final void run(CallContext ctx) throws Throwable {
		// Only the REPL branches write to this consumer. Because run() installs VoidConsumer
		// before calling this method, values written through that path are dropped.
		Consumer result = ctx.consumer;
		runtime.$instance.run();
		this.debugForm = Boolean.FALSE;
		// For example, symbol->string of screenSymbol gives "Screen601", which names the form
		// environment, and the next line makes the global environment's name
		// "Screen601-global-vars".
		this.formEnvironment = Environment.make(misc.symbol$To$String(screenSymbol));
		FString globVarEnvName = strings.stringAppend(misc.symbol$To$String(screenSymbol), "-global-vars");
		this.globalVarEnvironment = Environment.make(globVarEnvName == null ? null : globVarEnvName.toString());
		Screen601 = null;
		this.formNameSymbol = screenSymbol;
		// Every queue is reset to empty, so a repeated run() does not replay entries left from an
		// earlier pass.
		this.eventsToRegister = LList.Empty;
		this.componentsToCreate = LList.Empty;
		this.globalVarsToCreate = LList.Empty;
		this.formDoAfterCreation = LList.Empty;
		runtime.$instance.run();
		// Outside the REPL, the screen properties are wrapped in a Promise that $define forces in
		// its formDoAfterCreation loop. The REPL path sets the same five properties immediately
		// and writes only the result of setting Title.
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToFormDoAfterCreation(new Promise(screenPropertiesThunk));
		else {
			runtime.setAndCoerceProperty$Ex(screenSymbol, actionBarSymbol, Boolean.TRUE, booleanTypeSymbol);
			runtime.setAndCoerceProperty$Ex(screenSymbol, appNameSymbol, "TMD_UNE", textTypeSymbol);
			runtime.setAndCoerceProperty$Ex(screenSymbol, screenOrientationSymbol, "portrait", textTypeSymbol);
			runtime.setAndCoerceProperty$Ex(screenSymbol, showListsAsJsonSymbol, Boolean.TRUE, booleanTypeSymbol);
			Values.writeValues(runtime.setAndCoerceProperty$Ex(screenSymbol, titleSymbol, "Screen601", textTypeSymbol), result);
		}

		// Each component field is nulled before the component is queued; $define fills the field
		// after it constructs the component.
		this.Web_Viewer1 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToComponents(screenSymbol, webViewerType, webViewer1Symbol, webViewerThunk);
		else {
			Values.writeValues(runtime.addComponentWithinRepl(screenSymbol, webViewerTypeRepl, webViewer1Symbol, replWebViewerThunk), result);
		}
		this.Horizontal_Arrangement1 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToComponents(screenSymbol, arrangementType, arrangementSymbol, arrangementThunk);
		else {
			Values.writeValues(runtime.addComponentWithinRepl(screenSymbol, arrangementTypeRepl, arrangementSymbol, replArrangementThunk), result);
		}
		// The buttons name the arrangement as their container, not the screen, so the arrangement
		// must be created first; it is queued before them, and $define's reversal keeps it ahead
		// of them.
		this.Button1 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToComponents(arrangementSymbol, button1Type, button1Symbol, button1Thunk);
		else {
			Values.writeValues(runtime.addComponentWithinRepl(arrangementSymbol, button1TypeRepl, button1Symbol, replButton1Thunk), result);
		}
		// Unlike the component steps, the handler is bound into a form environment immediately in
		// both branches; only the event registration itself is deferred outside the REPL.
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToFormEnvironment(button1ClickSymbol, Button1$Click);
		else {
			runtime.addToCurrentFormEnvironment(button1ClickSymbol, Button1$Click);
		}
		// Outside the REPL, the (Button1 . Click) pair waits for $define's registration loop; in
		// the REPL, delegation is registered on the runtime's current form immediately.
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToEvents(button1Symbol, clickSymbol);
		else {
			EventDispatcher.registerEventForDelegation(((HandlesEventDispatching) runtime.$Stthis$Mnform$St), "Button1", "Click");
		}
		this.Button2 = null;
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToComponents(arrangementSymbol, button2Type, button2Symbol, button2Thunk);
		else {
			Values.writeValues(runtime.addComponentWithinRepl(arrangementSymbol, button2TypeRepl, button2Symbol, replButton2Thunk), result);
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToFormEnvironment(button2ClickSymbol, Button2$Click);
		else {
			runtime.addToCurrentFormEnvironment(button2ClickSymbol, Button2$Click);
		}
		if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE)
			addToEvents(button2Symbol, clickSymbol);
		else {
			EventDispatcher.registerEventForDelegation(((HandlesEventDispatching) runtime.$Stthis$Mnform$St), "Button2", "Click");
		}
		// initRuntime is called only after every step above has been either queued or applied.
		runtime.initRuntime();
		
	}
	/**
	 * Sets ActionBar, AppName, ScreenOrientation, ShowListsAsJson and Title in that order and
	 * returns the result of the Title set; it runs when $define forces the screen-properties
	 * Promise.
	 */
	static Object setScreenProperties() throws Throwable
	{
		runtime.setAndCoerceProperty$Ex(screenSymbol, actionBarSymbol, Boolean.TRUE, booleanTypeSymbol);
		runtime.setAndCoerceProperty$Ex(screenSymbol, appNameSymbol, "TMD_UNE", textTypeSymbol);
		runtime.setAndCoerceProperty$Ex(screenSymbol, screenOrientationSymbol, "portrait", textTypeSymbol);
		runtime.setAndCoerceProperty$Ex(screenSymbol, showListsAsJsonSymbol, Boolean.TRUE, booleanTypeSymbol);
		return runtime.setAndCoerceProperty$Ex(screenSymbol, titleSymbol, "Screen601", textTypeSymbol);
	}
	/**
	 * The REPL and queued versions of each property thunk have identical bodies; only the code
	 * that calls them differs.
	 */
	static Object setWebViewerPropertiesRepl() throws Throwable
	{
		runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://www.satda.tmd.go.th", textTypeSymbol);
		runtime.setAndCoerceProperty$Ex(webViewer1Symbol, ignoreSslErrorsSymbol, Boolean.FALSE, booleanTypeSymbol);
		runtime.setAndCoerceProperty$Ex(webViewer1Symbol, promptForPermissionSymbol, Boolean.FALSE, booleanTypeSymbol);
		return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, widthSymbol, widthValue, numberTypeSymbol);
	}
	/**
	 * $define's init loop calls this through the cadddr slot of the Web_Viewer1 entry, after every
	 * component already exists.
	 */
	static Object setWebViewerProperties() throws Throwable
	{
		runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "http://www.satda.tmd.go.th", textTypeSymbol);
		runtime.setAndCoerceProperty$Ex(webViewer1Symbol, ignoreSslErrorsSymbol, Boolean.FALSE, booleanTypeSymbol);
		runtime.setAndCoerceProperty$Ex(webViewer1Symbol, promptForPermissionSymbol, Boolean.FALSE, booleanTypeSymbol);
		return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, widthSymbol, widthValue, numberTypeSymbol);
	}
	static Object setArrangementWidthRepl() throws Throwable
	{
		return runtime.setAndCoerceProperty$Ex(arrangementSymbol, widthSymbol, widthValue, numberTypeSymbol);
	}
	static Object setArrangementWidth() throws Throwable
	{
		return runtime.setAndCoerceProperty$Ex(arrangementSymbol, widthSymbol, widthValue, numberTypeSymbol);
	}
	/**
	 * Sets FontBold and then Text; the value returned is that of the last property set.
	 */
	static Object setButton1PropertiesRepl() throws Throwable
	{
		runtime.setAndCoerceProperty$Ex(button1Symbol, fontBoldSymbol, Boolean.TRUE, booleanTypeSymbol);
		return runtime.setAndCoerceProperty$Ex(button1Symbol, textSymbol, "ภาพถ่ายดาวเทียม", textTypeSymbol);
	}
	static Object setButton1Properties() throws Throwable
	{
		runtime.setAndCoerceProperty$Ex(button1Symbol, fontBoldSymbol, Boolean.TRUE, booleanTypeSymbol);
		return runtime.setAndCoerceProperty$Ex(button1Symbol, textSymbol, "ภาพถ่ายดาวเทียม", textTypeSymbol);
	}
	/**
	 * setThisForm runs first so that this screen is the runtime's current form when the primitive
	 * executes. The single argument "Screen6" is checked against button1ClickArgTypes, a list of
	 * one text type.
	 */
	public Object Button1$Click() throws Throwable
	{
		runtime.setThisForm();
		return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Screen6"), button1ClickArgTypes, "open another screen");
	}
	static Object setButton2PropertiesRepl() throws Throwable
	{
		runtime.setAndCoerceProperty$Ex(button2Symbol, fontBoldSymbol, Boolean.TRUE, booleanTypeSymbol);
		return runtime.setAndCoerceProperty$Ex(button2Symbol, textSymbol, "กลับหน้าหลัก", textTypeSymbol);
	}
	static Object setButton2Properties() throws Throwable
	{
		runtime.setAndCoerceProperty$Ex(button2Symbol, fontBoldSymbol, Boolean.TRUE, booleanTypeSymbol);
		return runtime.setAndCoerceProperty$Ex(button2Symbol, textSymbol, "กลับหน้าหลัก", textTypeSymbol);
	}
	/**
	 * Works like Button1$Click, but its single text argument is "Screen1".
	 */
	public Object Button2$Click() throws Throwable
	{
		runtime.setThisForm();
		return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Screen1"), button2ClickArgTypes, "open another screen");
	}
	/**
	 * Feeds the generic-handler names: for example, a Button component yields "Button", which
	 * dispatchGenericEvent builds into any$Button$Click.
	 */
	public String getSimpleName(Object component)
	{
		return component.getClass().getSimpleName();
	}
	/**
	 * Classic mode is set before super.onCreate, so the setting is already in place while the base
	 * form's creation runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		AppInventorCompatActivity.setClassicModeFromYail(true);
		super.onCreate(savedInstanceState);
	}
	public void androidLogForm(Object message)
	{}
	/**
	 * A later put with the same symbol replaces the earlier value.
	 */
	public void addToFormEnvironment(Symbol name, Object val)
	{
		androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.formEnvironment, val));
		this.formEnvironment.put(name, val);
	}
	/**
	 * Returns defaultValue when the environment is still null, as it is before run(), or when the
	 * name is unbound.
	 */
	public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
	{
		return (this.formEnvironment != null && this.formEnvironment.isBound(name)) ? this.formEnvironment.get(name) : defaultValue;
	}
	/**
	 * Boolean.FALSE acts as the not-found marker, and dispatchGenericEvent and lookupHandler
	 * callers test for it.
	 */
	public Object lookupInFormEnvironment(Symbol name)
	{
		return lookupInFormEnvironment(name, Boolean.FALSE);
	}
	/**
	 * Reads formEnvironment directly, so this method expects run() to have created it.
	 */
	public boolean isBoundInFormEnvironment(Symbol name)
	{
		return this.formEnvironment.isBound(name);
	}
	public void addToGlobalVarEnvironment(Symbol name, Object val)
	{
		androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.globalVarEnvironment, val));
		this.globalVarEnvironment.put(name, val);
	}
	/**
	 * Stores a (component . event) pair at the front of the queue.
	 */
	public void addToEvents(Object component, Object eventName)
	{
		this.eventsToRegister = lists.cons(lists.cons(component, eventName), this.eventsToRegister);
	}
	/**
	 * Each entry has the layout (container type name init), which $define reads with car, cadr,
	 * caddr and cadddr.
	 */
	public void addToComponents(Object container, Object componentType, Object componentName, Object init)
	{
		this.componentsToCreate = lists.cons(LList.list4(container, componentType, componentName, init), this.componentsToCreate);
	}
	/**
	 * Each entry has the layout (name thunk); $define calls the thunk and binds the value it
	 * returns.
	 */
	public void addToGlobalVars(Object name, Object value_thunk)
	{
		this.globalVarsToCreate = lists.cons(LList.list2(name, value_thunk), this.globalVarsToCreate);
	}
	/**
	 * $define forces these in the order they were added, because it reverses this list first.
	 */
	public void addToFormDoAfterCreation(Object thunk)
	{
		this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
	}
	/**
	 * A null error is passed on as null rather than converted to a string.
	 */
	public void sendError(Object error)
	{
		RetValManager.sendError((error == null ? null : error.toString()));
	}
	/**
	 * Calls the exception's getMessage through Kawa's named-part lookup. The alert's error type is
	 * "Runtime Error" unless the exception is a YailRuntimeError, which supplies its own type, and
	 * the alert's button reads "End Application".
	 */
	public void processException(Object exception)
	{
		try {
			Object messageValue = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol));
			String errorType = "Runtime Error";
			String message = (messageValue == null ? null : messageValue.toString());
			if (exception instanceof YailRuntimeError) {
				errorType = ((YailRuntimeError) exception).getErrorType();
			}
			RuntimeErrorAlert.alert(this, message, errorType, "End Application");
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}
	/**
	 * Returns true only when the named component is bound to this exact object and its handler
	 * runs without throwing. An unbound name unregisters the delegation and returns false; a bound
	 * name holding a different object returns false without calling any handler.
	 */
	@Override
	public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
	{
		boolean result = true;
		// The component name becomes a symbol, the same kind of key $define uses when it binds
		// components.
		SimpleSymbol registeredObject = misc.string$To$Symbol(componentName);
		if (isBoundInFormEnvironment(registeredObject))
		{
			// This is an identity comparison, so a different object bound under the same name is
			// rejected.
			if ((lookupInFormEnvironment(registeredObject) == component))
			{
				// run() binds the handlers under symbols such as Button1$Click, so this lookup
				// finds a handler only when the name built from the event matches one of them.
				Object handler = lookupHandler(componentName, eventName);
				try {
					// The event arguments are turned into a Scheme list and applied as the
					// handler's parameters.
					Scheme.apply.apply2(handler, LList.makeList(args, 0));
				} catch (PermissionException pe) {
					pe.printStackTrace();
					// Only a failing PermissionNeeded handler of the form itself is reported as an error.
					boolean isError = (this == component) ? IsEqual.apply(eventName, "PermissionNeeded") : false;
					if (isError)
						processException(pe);
					else {
						PermissionDenied(component, eventName, pe.getPermissionNeeded());
					}
					// Any caught exception, whether a permission failure or another error, makes
					// the method return false.
					result = false;
				} catch (Throwable exception) {
					this.androidLogForm(exception.getMessage());
					exception.printStackTrace();
					processException(exception);
					result = false;
				}
			}
			else
			{
				result = false;
			}
		}
		else
		{
			EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
			result = false;
		}
		return result;
	}
	/**
	 * Builds the handler symbol from the component's class simple name; for example, a Button
	 * firing Click gives any$Button$Click. A bound handler receives the component,
	 * notAlreadyHandled as a Boolean, and then the event arguments; exceptions are handled as in
	 * dispatchEvent, but no result is returned.
	 */
	@Override
	public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args)
	{
		SimpleSymbol handlerSymbol = misc.string$To$Symbol(strings.stringAppend("any$", getSimpleName(component), "$", eventName));
		Object handler = lookupInFormEnvironment(handlerSymbol);
		// Boolean.FALSE is the one-argument lookup's default, so it means no generic handler is
		// bound.
		if (handler != Boolean.FALSE) {
			try {
				Scheme.apply.apply2(handler, lists.cons(component, lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
			} catch (PermissionException pe) {
				pe.printStackTrace();
				boolean isError = (this == component) ? IsEqual.apply(eventName, "PermissionNeeded") : false;
				if (isError)
					processException(pe);
				else {
					PermissionDenied(component, eventName, pe.getPermissionNeeded());
				}
			} catch (Throwable exception) {
				this.androidLogForm(exception.getMessage());
				exception.printStackTrace();
				processException(exception);
			}
		}
	}
	/**
	 * Returns the handler bound under the name EventDispatcher.makeFullEventName builds, or
	 * Boolean.FALSE if none is bound; null names are passed to it as null.
	 */
	public Object lookupHandler(Object componentName, Object eventName)
	{
		return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName((componentName == null ? null : componentName.toString()), (eventName != null ? eventName.toString() : null))));
	}
	/**
	 * Runs run() and then replays its queues. The screen is bound under its own symbol before
	 * components are created, because entries naming Screen601 as their container look it up. An
	 * Exception from run() is reported and setup continues; a YailRuntimeError in the later loops
	 * is reported and stops them; other throwables propagate through rethrow.
	 */
	@Override
	public void $define()
	{
		try {
			// Makes Scheme the default language for the Kawa calls that follow.
			Language.setDefaults(Scheme.getInstance());
			try {
				run();
			} catch (Exception ex) {
				androidLogForm(ex.getMessage());
				processException(ex);
			}
			Screen601 = this;
			addToFormEnvironment(screenSymbol, this);
			
			// Register event handlers
			Pair eventPair;
			// eventsToRegister is not reversed, so events are registered newest first: Button2
			// Click before Button1 Click.
			for (Object rest = this.eventsToRegister; rest != LList.Empty; rest = eventPair.getCdr()) {
				try {
					// A tail that is not a Pair raises WrongType instead of ClassCastException,
					// and every loop below uses the same guard.
					eventPair = (Pair) rest;
				} catch (ClassCastException cce) {
					throw new WrongType(cce, "arg0", -2, rest);
				}
				Object eventInfo = eventPair.getCar();
				Object componentName = lists.car.apply1(eventInfo);
				String componentNameString = componentName == null ? null : componentName.toString();
				Object event = lists.cdr.apply1(eventInfo);
				EventDispatcher.registerEventForDelegation(this, componentNameString, event == null ? null : event.toString());
				
			}
			try {
				// This reversed list is computed once and reused by the creation loop, the init
				// loop and the Initialize loop.
				LList reversedComponentsToCreate = lists.reverse(this.componentsToCreate);
				// run() queues no globals, so this is the only global variable, and
				// *the-null-value* ends up bound to the null that the thunk returns.
				addToGlobalVars(theNullValueSymbol, nullValueThunk);
				
				// Reversed form thunks list
				Pair thunkPair;
				// Forces each Promise in queue order; after run() outside the REPL, the only one
				// is the screen-properties Promise.
				for (Object rest = lists.reverse(this.formDoAfterCreation); rest != LList.Empty; rest = thunkPair.getCdr()) {
					try {
						thunkPair = (Pair) rest;
					} catch (ClassCastException cce) {
						throw new WrongType(cce, "arg0", -2, rest);
					}
					misc.force(thunkPair.getCar());
				}
				
				// Create components
				Pair componentPair;
				// For example, run() queued Web_Viewer1, Horizontal_Arrangement1, Button1 and
				// Button2. Consing stored them in reverse, and reversing restores that order, so
				// Horizontal_Arrangement1 is bound before Button1 looks it up as its container.
				for (Object rest = reversedComponentsToCreate; rest != LList.Empty; rest = componentPair.getCdr()) {
					try {
						componentPair = (Pair) rest;
					} catch (ClassCastException cce) {
						throw new WrongType(cce, "arg0", -2, rest);
					}
					Object componentInfo = componentPair.getCar();
					Object component_name = lists.caddr.apply1(componentInfo);
					Object type = lists.cadr.apply1(componentInfo);
					Object container_name = lists.car.apply1(componentInfo);
					Symbol containerSymbol;
					try {
						containerSymbol = (Symbol) container_name;
					} catch (ClassCastException cce) {
						throw new WrongType(cce, "lookup-in-form-environment", 0, container_name);
					}
					Object container = lookupInFormEnvironment(containerSymbol);
					// Constructs the class named by type, passing the container as the constructor
					// argument.
					Object new_component = Invoke.make.apply2(type, container);
					// Writes the new component into the field whose name matches the component
					// symbol.
					SlotSet.set$Mnfield$Ex.apply3(this, component_name, new_component);
					
					Symbol componentSymbol;
					try {
						componentSymbol = (Symbol) component_name;
					} catch (ClassCastException cce) {
						throw new WrongType(cce, "add-to-form-environment", 0, component_name);
					}
					// Binding the component here lets later entries use it as a container and lets
					// dispatchEvent match it by identity.
					addToFormEnvironment(componentSymbol, new_component);
					
				}
				Pair varPair;
				for (Object rest = lists.reverse(this.globalVarsToCreate); rest != LList.Empty; rest = varPair.getCdr()) {
					try {
						varPair = (Pair) rest;
					} catch (ClassCastException cce) {
						throw new WrongType(cce, "arg0", -2, rest);
					}
					Object nameAndThunk = varPair.getCar();
					Object name = lists.car.apply1(nameAndThunk);
					Object thunk = lists.cadr.apply1(nameAndThunk);
					Symbol nameSymbol;
					try {
						nameSymbol = (Symbol) name;
					} catch (ClassCastException cce) {
						throw new WrongType(cce, "add-to-global-var-environment", 0, name);
					}
					// Calls the thunk with no arguments and binds its value under the symbol.
					addToGlobalVarEnvironment(nameSymbol, Scheme.applyToArgs.apply1(thunk));
					
				}
				// Initialize components
				Pair initPair;
				// Property thunks run only after every component and global variable exists, so a
				// thunk may refer to any of them.
				for (Object rest = reversedComponentsToCreate; rest != LList.Empty; rest = initPair.getCdr()) {
					try {
						initPair = (Pair) rest;
					} catch (ClassCastException cce) {
						throw new WrongType(cce, "arg0", -2, rest);
					}
					Object componentInfo = initPair.getCar();
					Object initThunk = lists.cadddr.apply1(componentInfo);
					// A FALSE init slot means the entry has no property thunk; every entry queued
					// by run() has one.
					if (initThunk != Boolean.FALSE)
						Scheme.applyToArgs.apply1(initThunk);
					
				}
				// Call Initialize procedure for the stuff that needs it:
				Pair initializePair;
				// Reads each component back from its field and passes it to the inherited
				// callInitialize, again in creation order.
				for (Object rest = reversedComponentsToCreate; rest != LList.Empty; rest = initializePair.getCdr()) {
					try {
						initializePair = (Pair) rest;
					} catch (ClassCastException cce) {
						throw new WrongType(cce, "arg0", -2, rest);
					}
					Object componentInfo = initializePair.getCar();
					Object component_name = lists.caddr.apply1(componentInfo);
					Object component = SlotGet.field.apply2(this, component_name);
					callInitialize(component);
					
				}
			} catch (YailRuntimeError exception) {
				processException(exception);
				
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}
	/**
	 * Concatenates symbol names; for example, (Button1, Click) gives the symbol Button1Click.
	 * Names are consed in reverse, then reverseInPlace restores argument order before
	 * string-append; an argument that is not a symbol raises WrongType.
	 */
	public static SimpleSymbol symbolAppend(Object[] args) throws Throwable
	{
		LList names = LList.Empty;
		Object rest = LList.makeList(args, 0);
		while (rest != LList.Empty) {
			Pair pair;
			try {
				pair = (Pair) rest;
			} catch (ClassCastException cce) {
				throw new WrongType(cce, "arg0", -2, rest);
			}
			rest = pair.getCdr();
			Object car = pair.getCar();
			Symbol symbol;
			try {
				symbol = (Symbol) car;
			} catch (ClassCastException cce) {
				throw new WrongType(cce, "symbol->string", 1, car);
			}
			names = Pair.make(misc.symbol$To$String(symbol), names);
		}
		Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
		CharSequence sequence;
		try {
			sequence = (CharSequence) appended;
		} catch (ClassCastException cce) {
			throw new WrongType(cce, "string->symbol", 1, appended);
		}
		return misc.string$To$Symbol(sequence);
	}
	/**
	 * This is the body of the null-value thunk, selector 18.
	 */
	static Object returnNull()
	{
		return null;
	}
	/**
	 * Swaps the context's consumer for VoidConsumer, captures any throwable instead of letting it
	 * escape, and hands the failure and the saved consumer to ModuleBody.runCleanup.
	 */
	@Override
	public void run()
	{
		CallContext instance = CallContext.getInstance();
		Consumer consumer = instance.consumer;
		instance.consumer = VoidConsumer.instance;
		Throwable failure;
		try {
			run(instance);
			failure = null;
		} catch (Throwable thrown) {
			failure = thrown;
		}
		ModuleBody.runCleanup(instance, failure, consumer);
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast lets T be inferred as an unchecked type at each call site, so checked
		// throwables pass without a throws clause. The RuntimeException return type exists only so
		// callers can write throw rethrow(e); the method never returns normally.
		throw (T) thrown;
	}
	
}
