package app.addons;

import com.talmetec.ixvezo.IxveZoApplication;

import functions.NoArgFunction;

/**
 * Wraps IxveZoApplication.createInstance as a NoArgFunction, and each invoke calls it
 * again.
 */
public final class ApplicationSupplier implements NoArgFunction {
   @Override
   public final Object invoke() {
      return IxveZoApplication.createInstance();
   }
}
