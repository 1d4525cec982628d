/*
 * Resolves every definition in the app's Koin module inside the started test app, so a binding
 * whose dependencies cannot be built fails here.
 */
package app.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talmetec.ixvezo.AppTestCase;

import org.junit.Test;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;

public class AppModuleTest extends AppTestCase {

    @Test
    public void everyBindingResolvesInTheStartedApp() {
        Koin koin = GlobalContext.INSTANCE.get();
        // Requiring over thirty mappings keeps an empty or wrongly loaded module from passing the
        // loop with nothing checked.
        assertTrue(AppModuleKt.getModule().getMappings().size() > 30);
        for (InstanceFactory<?> factory : AppModuleKt.getModule().getMappings().values()) {
            BeanDefinition<?> definition = factory.getBeanDefinition();
            assertNotNull(definition.toString(), koin.get(definition.getPrimaryType(), definition.getQualifier(), null));
        }
    }
}
