package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

// Fixed service lists for kotlinx.coroutines, used in place of ServiceLoader lookups.
public final class CoroutineServices {
   /**
    * Returns a one-element iterator holding an AndroidExceptionPreHandler. Any failure while
    * building it is rethrown as ServiceConfigurationError, the same error type ServiceLoader
    * throws.
    */
   public static Iterator loadExceptionHandlers() {
      try {
         return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   /**
    * Same pattern as above: a single AndroidDispatcherFactory, with failures wrapped in
    * ServiceConfigurationError.
    */
   public static Iterator loadMainDispatcherFactories() {
      try {
         return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }
}
