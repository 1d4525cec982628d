/*
 * Adapts IxveZoApplication.configureContainer to the one-argument function interface, passing the
 * held application and the argument cast to ContainerSpec.
 */
package app.addons;

import com.talmetec.ixvezo.IxveZoApplication;

import container.ContainerSpec;
import functions.OneArgFunction;

public final class ApplicationCallback implements OneArgFunction {
   public final IxveZoApplication app;

   public ApplicationCallback(IxveZoApplication app) {
      this.app = app;
   }

   @Override
   public final Object invoke(Object p0) {
      return IxveZoApplication.configureContainer(this.app, (ContainerSpec)p0);
   }
}
