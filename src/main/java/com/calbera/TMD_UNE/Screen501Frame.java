/*
 * Exposes the Screen501 form's methods as Kawa procedure calls, grouped by argument count. A
 * matchN method checks the N arguments for a selector. It then stores them in the CallContext with
 * pc set to N and returns 0, or returns a negative code when an argument is rejected. The applyN
 * method with the same N switches on the same selector numbers, casts the arguments and calls the
 * form. Selectors not listed go to the ModuleBody versions, form methods without a result give
 * Values.empty, and a failed cast becomes a WrongType naming the procedure and the argument
 * position.
 */
package com.calbera.TMD_UNE;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Routes each ModuleMethod of Screen501 to its Java method by selector. The form field is set by the
 * Screen501 constructor, and the selectors must match the ones assigned there.
 */
public class Screen501Frame extends ModuleBody {
   /**
    * Read only by apply cases that call instance methods. In apply0, selectors 18, 20 to 26, 28
    * and 29 call static Screen501 methods and do not touch this field.
    */
   Screen501 form;

   /**
    * pc records how many arguments were stored: 0 here, then 1, 2 and 4 in the other match
    * methods. No three-argument match is overridden, so three-argument calls go only to
    * ModuleBody.
    */
   @Override
   public int match0(ModuleMethod proc, CallContext context) {
      // Selectors 18 to 30 take no arguments. Accepting one returns 0 with pc 0, and any other
      // selector goes to ModuleBody.
      int result = 0;
      switch(proc.selector) {
      case 18:
         context.proc = proc;
         context.pc = 0;
         break;
      case 19:
         context.proc = proc;
         context.pc = 0;
         break;
      case 20:
         context.proc = proc;
         context.pc = 0;
         break;
      case 21:
         context.proc = proc;
         context.pc = 0;
         break;
      case 22:
         context.proc = proc;
         context.pc = 0;
         break;
      case 23:
         context.proc = proc;
         context.pc = 0;
         break;
      case 24:
         context.proc = proc;
         context.pc = 0;
         break;
      case 25:
         context.proc = proc;
         context.pc = 0;
         break;
      case 26:
         context.proc = proc;
         context.pc = 0;
         break;
      case 27:
         context.proc = proc;
         context.pc = 0;
         break;
      case 28:
         context.proc = proc;
         context.pc = 0;
         break;
      case 29:
         context.proc = proc;
         context.pc = 0;
         break;
      case 30:
         context.proc = proc;
         context.pc = 0;
         break;
      default:
         // The superclass result is returned unchanged, so for unlisted selectors its code, not 0,
         // decides the outcome.
         result = super.match0(proc, context);
      }

      return result;
   }

   /**
    * Selectors 2 and 14 require a Screen501 instance. A failed check returns before anything is
    * written, so a rejected one-argument call leaves the context untouched.
    */
   @Override
   public int match1(ModuleMethod proc, Object value1, CallContext context) {
      // Selectors 5 and 7 reject a non-Symbol argument with a negative code before storing it.
      // Selectors 1, 3, 12 and 13 accept any value.
      int result = 0;
      switch(proc.selector) {
      case 1:
         context.value1 = value1;
         context.proc = proc;
         context.pc = 1;
         break;
      case 2:
         if (!(value1 instanceof Screen501)) {
            return -786431;
         }

         context.value1 = value1;
         context.proc = proc;
         context.pc = 1;
         break;
      case 3:
         context.value1 = value1;
         context.proc = proc;
         context.pc = 1;
         break;
      // The default sits mid-switch, but cases below it are still chosen by value.
      default:
         result = super.match1(proc, value1, context);
         break;
      case 5:
         if (!(value1 instanceof Symbol)) {
            return -786431;
         }

         context.value1 = value1;
         context.proc = proc;
         context.pc = 1;
         break;
      case 7:
         if (!(value1 instanceof Symbol)) {
            return -786431;
         }

         context.value1 = value1;
         context.proc = proc;
         context.pc = 1;
         break;
      case 12:
         context.value1 = value1;
         context.proc = proc;
         context.pc = 1;
         break;
      case 13:
         context.value1 = value1;
         context.proc = proc;
         context.pc = 1;
         break;
      case 14:
         if (!(value1 instanceof Screen501)) {
            return -786431;
         }

         context.value1 = value1;
         context.proc = proc;
         context.pc = 1;
      }

      return result;
   }

   /**
    * Selectors 9, 11 and 17 store both values without any check, and apply2 does not cast them
    * either, so their types are left to the form methods.
    */
   @Override
   public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
      // Selector 5 also appears in match1. This is its two-argument form, which takes a default
      // value. Selectors 4, 5 and 8 need a Symbol as the first argument.
      int result = 0;
      switch(proc.selector) {
      case 4:
         if (!(value1 instanceof Symbol)) {
            return -786431;
         }

         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         break;
      case 5:
         if (!(value1 instanceof Symbol)) {
            return -786431;
         }

         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         break;
      case 8:
         if (!(value1 instanceof Symbol)) {
            return -786431;
         }

         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         break;
      case 9:
         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         break;
      case 11:
         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         break;
      case 17:
         context.value1 = value1;
         context.value2 = value2;
         context.proc = proc;
         context.pc = 2;
         break;
      default:
         result = super.match2(proc, value1, value2, context);
      }

      return result;
   }

   /**
    * For 15 and 16 the checks run in argument order and each value is stored before the next
    * check. A rejection at a later argument therefore leaves the earlier values already written.
    * Selector 16 checks only the first three values.
    */
   @Override
   public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
      // Selector 10 accepts any four values. For 15 and 16 each failed check has its own code:
      // -786431 for the first argument, -786430 for the second, and so on.
      int result = 0;
      switch(proc.selector) {
      case 10:
         context.value1 = value1;
         context.value2 = value2;
         context.value3 = value3;
         context.value4 = value4;
         context.proc = proc;
         context.pc = 4;
         break;
      case 15:
         if (!(value1 instanceof Screen501)) {
            return -786431;
         }

         context.value1 = value1;
         if (!(value2 instanceof Component)) {
            return -786430;
         }

         context.value2 = value2;
         if (!(value3 instanceof String)) {
            return -786429;
         }

         context.value3 = value3;
         if (!(value4 instanceof String)) {
            return -786428;
         }

         context.value4 = value4;
         context.proc = proc;
         context.pc = 4;
         break;
      case 16:
         if (!(value1 instanceof Screen501)) {
            return -786431;
         }

         context.value1 = value1;
         if (!(value2 instanceof Component)) {
            return -786430;
         }

         context.value2 = value2;
         if (!(value3 instanceof String)) {
            return -786429;
         }

         context.value3 = value3;
         context.value4 = value4;
         context.proc = proc;
         context.pc = 4;
         break;
      default:
         result = super.match4(proc, value1, value2, value3, value4, context);
      }

      return result;
   }

   /**
    * Selectors 27 and 30 run form instance methods and pass their results through. The other
    * listed selectors, except 19, return the result of a static Screen501 method.
    */
   @Override
   public Object apply0(ModuleMethod method) throws Throwable {
      // Selector 19 runs $define and returns Values.empty, since $define has no result.
      Object result;
      switch(method.selector) {
      case 18:
         result = Screen501.nullValue();
         break;
      case 19:
         // Goes through the form field, so it acts on the linked instance rather than on a new
         // Screen501.
         this.form.$define();
         result = Values.empty;
         break;
      case 20:
         result = Screen501.screenProperties();
         break;
      case 21:
         result = Screen501.webViewerReplProperties();
         break;
      case 22:
         result = Screen501.webViewerInitProperties();
         break;
      case 23:
         result = Screen501.horizontalArrangementReplProperties();
         break;
      case 24:
         result = Screen501.horizontalArrangementInitProperties();
         break;
      case 25:
         result = Screen501.button1ReplProperties();
         break;
      case 26:
         result = Screen501.button1InitProperties();
         break;
      case 27:
         result = this.form.Button1$Click();
         break;
      case 28:
         result = Screen501.button2ReplProperties();
         break;
      case 29:
         result = Screen501.button2InitProperties();
         break;
      case 30:
         result = this.form.Button2$Click();
         break;
      default:
         result = super.apply0(method);
      }

      return result;
   }

   @Override
   public Object apply1(ModuleMethod method, Object arg) throws Throwable {
      // Void methods return Values.empty so every selector yields a value.
      Object result;
      // Shared by cases 5 and 7, and each assigns it before use.
      Symbol symbol;
      switch(method.selector) {
      case 1:
         result = this.form.getSimpleName(arg);
         break;
      case 2:
         Bundle bundle;
         try {
            // A null argument passes this cast, so onCreate can receive null. Only a non-Bundle
            // object throws, and it is rewrapped as a WrongType for argument 1 of onCreate.
            bundle = (Bundle) arg;
         } catch (ClassCastException e) {
            throw new WrongType(e, "onCreate", 1, arg);
         }

         this.form.onCreate(bundle);
         result = Values.empty;
         break;
      case 3:
         this.form.androidLogForm(arg);
         result = Values.empty;
         break;
      // As in match1, the default sits mid-switch, and the cases below it are still reached by
      // their values.
      default:
         result = super.apply1(method, arg);
         break;
      case 5:
         try {
            symbol = (Symbol) arg;
         } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 1, arg);
         }

         // One-argument lookup. The form that also takes a value for unbound names is selector 5
         // in apply2.
         result = this.form.lookupInFormEnvironment(symbol);
         break;
      case 7:
         try {
            symbol = (Symbol) arg;
         } catch (ClassCastException e) {
            throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
         }

         // The boolean is mapped to the shared Boolean objects, which other code compares by
         // identity, as in != Boolean.FALSE.
         result = this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
         break;
      case 12:
         this.form.addToFormDoAfterCreation(arg);
         result = Values.empty;
         break;
      case 13:
         this.form.sendError(arg);
         result = Values.empty;
         break;
      case 14:
         this.form.processException(arg);
         result = Values.empty;
      }

      return result;
   }

   @Override
   public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
      Object result;
      // Reused by cases 4, 5 and 8, the only cases here that cast their first argument.
      Symbol symbol;
      switch(method.selector) {
      case 4:
         try {
            symbol = (Symbol) arg1;
         } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 1, arg1);
         }

         this.form.addToFormEnvironment(symbol, arg2);
         result = Values.empty;
         break;
      case 5:
         try {
            symbol = (Symbol) arg1;
         } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
         }

         // The second argument is the value to give back when the symbol is unbound.
         // EventRoutingTest checks that an unbound name returns it.
         result = this.form.lookupInFormEnvironment(symbol, arg2);
         break;
      case 8:
         try {
            symbol = (Symbol) arg1;
         } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
         }

         this.form.addToGlobalVarEnvironment(symbol, arg2);
         result = Values.empty;
         break;
      case 9:
         this.form.addToEvents(arg1, arg2);
         result = Values.empty;
         break;
      default:
         // The default sits mid-switch, but cases 11 and 17 below it are still chosen by value.
         result = super.apply2(method, arg1, arg2);
         break;
      case 11:
         this.form.addToGlobalVars(arg1, arg2);
         result = Values.empty;
         break;
      case 17:
         // Returned as is. EventRoutingTest expects the ModuleMethod stored for that component and
         // event.
         result = this.form.lookupHandler(arg1, arg2);
      }

      return result;
   }

   @Override
   public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
      // Arguments are cast one by one, and WrongType names the position that failed.
      Object result;
      // Shared by cases 15 and 16.
      Component component;
      switch(method.selector) {
      case 10:
         // All four values are passed uncast, so this selector raises no WrongType here.
         this.form.addToComponents(arg1, arg2, arg3, arg4);
         result = Values.empty;
         break;
      case 15:
         try {
            component = (Component) arg1;
         } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 1, arg1);
         }

         String componentName;
         try {
            componentName = (String) arg2;
         } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 2, arg2);
         }

         String eventName;
         try {
            eventName = (String) arg3;
         } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 3, arg3);
         }

         Object[] args;
         try {
            // The value must already be an Object[]; any other object, such as a list, fails this
            // cast.
            args = (Object[]) arg4;
         } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchEvent", 4, arg4);
         }

         // Mapped to the shared Boolean objects, as for selector 7.
         result = this.form.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
         break;
      case 16:
         try {
            component = (Component) arg1;
         } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
         }

         String genericEventName;
         try {
            genericEventName = (String) arg2;
         } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
         }

         // Only Boolean.FALSE gives false. Any other value, null included, counts as true.
         boolean notAlreadyHandled = arg3 != Boolean.FALSE;

         Object[] genericArgs;
         try {
            genericArgs = (Object[]) arg4;
         } catch (ClassCastException e) {
            throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
         }

         // Any result of dispatchGenericEvent is dropped, and the call yields Values.empty.
         this.form.dispatchGenericEvent(component, genericEventName, notAlreadyHandled, genericArgs);
         result = Values.empty;
         break;
      default:
         result = super.apply4(method, arg1, arg2, arg3, arg4);
      }

      return result;
   }
}
